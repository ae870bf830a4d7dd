/*
 * Shows a protocol title, a status line and a status icon. setStatus maps a numeric state to the
 * status text and needs onCreateView to have run first, since the views are looked up there.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class StatusFragment extends Fragment {

    public TextView titleView;
    private TextView statusView;
    private ImageView icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        this.titleView = (TextView)rootView.findViewById(R.id.protocol_name_label);
        this.statusView = (TextView)rootView.findViewById(R.id.status_label);
        this.icon = (ImageView)rootView.findViewById(R.id.status_icon_bg);
        // Both labels are marked selected, which a TextView needs for marquee scrolling when its
        // layout asks for it.
        titleView.setSelected(true);
        statusView.setSelected(true);
        return rootView;
    }

    //* UI */

    public final void setStatus(final int stateCode) {
        // Only 10 and 11 map to string resources; every other code, 0 and negative values
        // included, falls back to the literal "--".
        switch (stateCode) {
            case 10:
                statusView.setText(R.string.status_line_error_label);
                break;
            case 11:
                statusView.setText(R.string.status_line_idle_label);
                break;
            default:
                statusView.setText("--");
                break;
        }
    }

}
