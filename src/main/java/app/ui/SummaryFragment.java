package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.oblabex.optilink.R;

/**
 * Shows an icon together with a text.
 */
public class SummaryFragment extends Fragment {

    public ImageView iconView;
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout takes its layout parameters from the container without being attached to it;
        // the inflated layout is returned and the host attaches it.
        View v = inflater.inflate(R.layout.detail_item,
                container, false);

        iconView = (ImageView) v.findViewById(R.id.icon_image);
        titleView = (TextView) v.findViewById(R.id.icon_text);
        return v;
    }
}
