package core;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * Shows the trip number the host activity sets into tripNumberText.
 */
public class TripNumberFragment extends Fragment {

    public interface Callback {
    }

    public TextView tripNumberText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_number, container, false);
        tripNumberText = (TextView) view.findViewById(R.id.tripNumberText);
        return view;
    }
}
