/*
 * Shows one status line whose text and color setStatus picks from a small integer code.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class StatusTextFragment extends Fragment {

    private TextView statusText;

    public StatusTextFragment () {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        return rootView;
    }

    /**
     * Code 1 picks the green ready string, 2 the yellow ready string, and any other value,
     * including 0, the red ready string, each with its own color. Call only after onCreateView,
     * since statusText is set there.
     */
    public final void setStatus(final int statusColor) {
        if(statusColor == 1) { // green
            statusText.setTextColor(-13856180);
            statusText.setText(getResources().getString(R.string.tab_ready_systems_green));
        } else if (statusColor == 2 ) { // red
            statusText.setTextColor(-2359250);
            statusText.setText(getResources().getString(R.string.tab_ready_systems_yellow));
        } else { // grey
            statusText.setTextColor(-9539986);
            statusText.setText(getResources().getString(R.string.tab_ready_systems_red));
        }

    }
}
