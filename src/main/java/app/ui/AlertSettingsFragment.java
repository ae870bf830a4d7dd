/*
 * Shows an alert on/off switch and reports each flip to the host activity through
 * OnAlertChangeListener, as a numeric state plus a preference key. onAttach takes the activity as
 * the listener, and onCreateView, which Android runs after attaching, inflates the layout and
 * connects the switch to that listener.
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

public class AlertSettingsFragment extends Fragment {
    public Switch alertSwitch;
    public TextView statusText;
    private AlertSettingsFragment.OnAlertChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2132803638, container, false);
        this.alertSwitch = (Switch)view.findViewById(2131230757);
        this.statusText = (TextView)view.findViewById(2131231183);
        AlertSettingsFragment fragment = this;
        this.alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Checked sends state 100 and unchecked sends 101, both under the same key. The
                // listener is read through the captured fragment at each change, so whichever
                // activity attached last receives it.
                if(isChecked) {
                    fragment.listener.onAlertChanged(100, "alertIssuesPrefs");
                } else {
                    fragment.listener.onAlertChanged(101, "alertIssuesPrefs");
                }

            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (AlertSettingsFragment.OnAlertChangeListener)activity;
        } catch (ClassCastException e) {
            // the listener stays null when the activity does not implement it
        }

    }

    public interface OnAlertChangeListener {
        void onAlertChanged(int state, String preferenceKey);
    }
}
