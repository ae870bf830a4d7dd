/*
 * Inflates the version layout and keeps its two TextViews in public fields for the host activity
 * to fill. The fields are set only once onCreateView has run and are null before then.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * Body of VersionInfoActivity: the app's version name and a second line the activity fills.
 */
public class VersionFragment extends Fragment {

    public TextView bounceView;
    public TextView tiltView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version, container, false);
        bounceView = (TextView) view.findViewById(R.id.version_name);
        tiltView = (TextView) view.findViewById(R.id.version_detail);
        return view;
    }
}
