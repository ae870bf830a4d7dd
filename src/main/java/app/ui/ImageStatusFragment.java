/*
 * Shows an object image, a status image and an action grid. Once its views exist, it hands itself
 * to the hosting activity's TrailerListener. Taps are reported through the base fragment's
 * callbacks with the object_uid argument. Android runs onAttach before onCreateView, so the
 * listener is known by the time the views are built.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class ImageStatusFragment extends BaseFragment {

    private View rootView;
    private TrailerListener listener;
    public ImageView primaryImage;
    public ImageView secondaryImage;
    public IndicatorGrid actionView;

    public ImageStatusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // find the delegate views
        rootView = inflater.inflate(R.layout.fragment_image_status_icon, null);
        this.primaryImage = (ImageView) rootView.findViewById(R.id.objectImage);
        this.secondaryImage = (ImageView) rootView.findViewById(R.id.statusImage);
        this.actionView = (IndicatorGrid) rootView.findViewById(R.id.actionsGrid);

        // synchronize views with listener
        if (this.listener != null) {
            // The listener gets the fragment only after the three view fields are set, so it can
            // fill them.
            listener.onFragmentAttached(this);
        }

        // set onclick listener for master-detail interface
        final ImageStatusFragment self = ImageStatusFragment.this;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callbacks comes from BaseFragment; while it is null, a tap does nothing.
                if (null != self.callbacks) {
                    // Contacts the activity through the callback interface
                    long id = self.getArguments().getLong("object_uid");
                    self.callbacks.onObjectSelected(id);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that is not a TrailerListener leaves listener null, so onCreateView
            // skips the notification.
            listener = (TrailerListener) activity;
        } catch (ClassCastException e) {
            String name = activity.getLocalClassName();
        }
    }

    /**
     * Type 1 shows the green antenna; 0 and any other value clear the status image. Call only
     * after onCreateView, since secondaryImage is set there.
     */
    public final void setIconDrawable(final int type) {
        Drawable drawable = null;
        switch(type) {
            case 0:
                drawable = null;
                break;
            case 1:
                drawable = ByteFormatter.getDrawable(getActivity(), R.drawable.antenna_green_48);
                break;
        }
        this.secondaryImage.setImageDrawable(drawable);
    }
}
