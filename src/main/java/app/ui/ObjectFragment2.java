/*
 * Shows a trailer item and tells an optional TrailerListener from the activity each time its view
 * is built. When the whole view is clicked, it reports the long stored under "object_uid" in the
 * fragment's arguments to the inherited callbacks.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class ObjectFragment2 extends BaseFragment {

    private TrailerListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trailer, null);
        // onAttach runs before onCreateView, so listener is already set here when the activity
        // implements TrailerListener.
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
        final ObjectFragment2 fragment = this;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View itemView) {
                if (null == fragment.callbacks) {
                    return;
                }
                Bundle arguments = fragment.getArguments();
                // A Bundle without that key yields 0.
                long objectId = arguments.getLong("object_uid");
                fragment.callbacks.onObjectSelected(objectId);
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TrailerListener)activity;
        } catch (ClassCastException cce) {
            // activity does not provide the listener
        }
    }

}
