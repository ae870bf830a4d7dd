/*
 * Inflates a seat progress view, looks up its title, percent text, bar and icon, and exposes them
 * as public fields for the host to update. The bar's maximum is fixed at 33280, so progress values
 * set later must use that scale. The attached activity becomes the DialogListener when it
 * implements the interface. showProgressDialog opens a separate cancelable ProgressDialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class ProgressFragment extends Fragment {
    public TextView titleView;
    public TextView percentView;
    public ProgressBar progressBar;
    public int currentProgress;
    public int progressStep;
    public int totalProgress;
    public ProgressDialog progressDialog;
    public DialogListener listener;
    /**
     * Static, so one value is shared by every instance and is rewritten each time a view is
     * created.
     */
    public static int barOffset;
    public ImageView iconView;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.seat_progress, container, false);
        barOffset = ((int) this.getActivity().getResources().getDimension(R.dimen.font_title));
        // Ends up as twice the font_title dimension, each half truncated to int separately.
        barOffset += ((int) this.getActivity().getResources().getDimension(R.dimen.font_title));
        this.iconView = this.rootView.findViewById(R.id.icon_center);
        this.progressBar = this.rootView.findViewById(R.id.progress_bar);
        this.titleView = this.rootView.findViewById(R.id.progress_title);
        this.percentView = this.rootView.findViewById(R.id.progress_percent);
        this.titleView.setText(this.getResources().getString(R.string.progress_seat_head));
        this.percentView.setText("");
        // Values given to progressBar must be on this 0 to 33280 scale.
        this.progressBar.setMax(33280);
        return this.rootView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The listener stays null if the activity does not implement DialogListener.
            this.listener = (DialogListener) context;
        } catch (ClassCastException cce) {
            context.getLocalClassName();
        }
    }

    public final void showProgressDialog(String content) {
        // Each call builds a new dialog and replaces the stored reference. getActivity must be
        // non-null, so the fragment has to be attached.
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.progressDialog.setMessage(content);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    public interface DialogListener {
        void onAxleLoadSaved();
    }


}
