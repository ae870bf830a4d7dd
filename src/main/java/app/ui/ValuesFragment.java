/*
 * Inflates the seat values layout and keeps its seven text views in public fields, so the host can
 * write speed, distance, value, state, range, position and caption text once onCreateView has run.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class ValuesFragment extends Fragment {

    public TextView captionView;
    public TextView statusView;
    public TextView unitView;
    public TextView labelView;
    public TextView distanceView;
    public TextView speedView;
    public TextView valueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are null until this runs and keep pointing at the old views after this view
        // is destroyed.
        View root = inflater.inflate(R.layout.seat_values, container, false);
        this.speedView = root.findViewById(R.id.footer_speed);
        this.distanceView = root.findViewById(R.id.footer_distance);
        this.valueView = root.findViewById(R.id.seat_value);
        this.statusView = root.findViewById(R.id.seat_state);
        this.unitView = root.findViewById(R.id.seat_range);
        this.labelView = root.findViewById(R.id.seat_currentpos);
        this.captionView = root.findViewById(R.id.seat_caption);

        return root;
    }

}
