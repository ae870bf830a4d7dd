/*
 * Status panel fragment that inflates its layout, fills in the fixed header and subheader strings,
 * and shows "--" in the value field. The owner writes the real value through the public valueView,
 * which is set only once onCreateView has run.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class StatusFragment3 extends Fragment {

    public TextView valueView;
    private TextView titleView;
    private TextView subtitleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status3, container, false);
        this.titleView = (TextView) rootView.findViewById(R.id.status_title);
        this.subtitleView = (TextView) rootView.findViewById(R.id.status_subtitle);
        this.valueView = (TextView) rootView.findViewById(R.id.status_value);
        titleView.setText(getString(R.string.status_header));
        subtitleView.setText(getString(R.string.status_subheader));
        valueView.setText("--");
        return rootView;
    }

}
