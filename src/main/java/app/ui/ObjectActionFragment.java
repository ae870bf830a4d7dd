package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.oblabex.optilink.R;
import common.BaseFragment;

/**
 * Grid tile for one object. A tap reports the object id from the fragment arguments to the host's
 * callbacks.
 */
public class ObjectActionFragment extends BaseFragment {

    private View rootView;
    private TrailerListener listener;
    public ImageView image;
    public IndicatorGrid actionView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ObjectActionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // find the delegate views
        rootView = inflater.inflate(R.layout.fragment_object_action, null);
        this.image = (ImageView) this.rootView.findViewById(R.id.objectImage);
        this.actionView = (IndicatorGrid) rootView.findViewById(R.id.actionsGrid);

        // synchronize views with the listener
        if(this.listener != null) {
            // onAttach runs before onCreateView, so listener is already resolved here. It is null
            // when the host does not implement TrailerListener.
            this.listener.onFragmentAttached(this);
        }

        // set onclick listener for master-detail interface
        final ObjectActionFragment self = ObjectActionFragment.this;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != self.callbacks) {
                    // Contacts the activity through the callback interface
                    long id = self.getArguments().getLong("object_uid");
                    // The fragment must carry an arguments bundle. A missing "object_uid" key
                    // reads as 0.
                    self.callbacks.onObjectSelected(id);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Hosts without TrailerListener are accepted. The listener stays null and registration
            // is skipped.
            listener = (TrailerListener) activity;
        } catch (ClassCastException e) {
            // fail silently
        }
    }
}
