/*
 * Shows a named value whose text showValue sets from an int code. The name and value views are
 * marked selected, which lets long text scroll where the layout enables marquee.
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

public class ValueFragment extends Fragment {

    private TextView valueText;
    private ImageView icon;

    public ValueFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_value, container, false);

        TextView eventName = (TextView) rootView.findViewById(R.id.objectName);

        valueText = (TextView) rootView.findViewById(R.id.objectValue);
        icon = (ImageView) rootView.findViewById(R.id.objectImage);

        eventName.setSelected(true);
        valueText.setSelected(true);

        return rootView;
    }

    /**
     * 0 shows off, 1 shows on, and any other value shows two dashes. Requires onCreateView to have
     * run first, since valueText is set there.
     */
    public final void showValue(final int value) {
        switch(value) {
            case 0:
                valueText.setText(R.string.off);
                break;
            case 1:
                valueText.setText(R.string.on);
                break;
            default:
                valueText.setText("--");
        }
    }


}
