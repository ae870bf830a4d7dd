/*
 * Shows a status text and a switch, and sends the switch's changes as action codes to the hosting
 * activity through TailguardListener. The listener is captured in onAttach, which runs before
 * onCreateView, and stays unset when the host does not implement the interface.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblabex.optilink.util.Switch;
import com.oblabex.optilink.R;

public class TailguardFragment extends Fragment {

    public TextView statusText;
    public Switch toggle;
    private TailguardListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated against the container to get its layout parameters but not attached to it,
        // since the fragment manager adds the returned view.
        View v = inflater.inflate(R.layout.simple_alert_layout, container, false);

        toggle = (Switch) v.findViewById(R.id.enableAlertsSwitch);
        statusText = (TextView) v.findViewById(R.id.mainTextView);

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sends action 100 and unchecking sends 101, both with the identifier
                // TailguardPrefs.
                if (isChecked) {
                    listener.onAlertChanged(100, "TailguardPrefs");
                } else {
                    listener.onAlertChanged(101, "TailguardPrefs");
                }
            }
        });

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TailguardListener) activity;
        } catch (ClassCastException e) {
            // Host activity does not implement the listener; it stays unset
        }
    }

    /**
     * A callback interface to be implemented by containers of this fragment
     */
    public interface TailguardListener {
        /**
         * Receives 100 or 101 from this fragment's switch, together with the identifier that was
         * passed.
         */
        void onAlertChanged(int action, String idenitifer);
    }
}
