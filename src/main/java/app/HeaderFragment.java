package app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * The generic output's name and state.
 */
public class HeaderFragment extends Fragment {

    public TextView titleView;
    private TextView valueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_value, container, false);
        titleView = (TextView) rootView.findViewById(R.id.objectName);
        valueView = (TextView) rootView.findViewById(R.id.objectValue);
        return rootView;
    }

    /**
     * The state as GenericioModel keeps it: 0 on, 1 off, any other value "--". Call only after onCreateView.
     */
    public final void setCount(int count) {
        if (count == 0) {
            valueView.setText(R.string.on);
        } else if (count == 1) {
            valueView.setText(R.string.off);
        } else {
            valueView.setText("--");
        }
    }
}
