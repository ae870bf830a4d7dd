package core;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * Shows the trip number the host activity sets into tripNumberText; its photo button asks the host
 * (a Callback) for a new trailer photo.
 */
public class TripNumberFragment extends Fragment {

    public interface Callback {
        void onAxleLoadSaved();
    }

    public TextView tripNumberText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_number, container, false);
        tripNumberText = (TextView) view.findViewById(R.id.tripNumberText);
        view.findViewById(R.id.tripPhotoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof Callback) ((Callback) getActivity()).onAxleLoadSaved();
            }
        });
        return view;
    }
}
