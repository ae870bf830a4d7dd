/*
 * Settings screen with a battery switch and a status text. onAttach stores the activity as its
 * SelectionListener. onCreateView wires the switch to a SettingsFragmentListener, which reads
 * batterySwitch and listener from this fragment to uncheck the switch and report choices.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.util.Switch;
import com.oblabex.optilink.R;

public class SettingsFragment extends Fragment {

    public Switch batterySwitch;
    public TextView statusText;
    /**
     * Package-private so SettingsFragmentListener can call it; null when the activity does not
     * implement SelectionListener.
     */
    SelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        batterySwitch = (Switch) view.findViewById(R.id.batterySwitch);
        statusText = (TextView) view.findViewById(R.id.statusTextView);

        batterySwitch.setOnCheckedChangeListener(new SettingsFragmentListener(this));

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            listener = (SelectionListener) context;
        } catch (ClassCastException e) {
        }
    }

    public interface SelectionListener {
        void notifySelection(final int selection, final String key);
    }

}
