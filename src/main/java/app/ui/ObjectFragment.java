/*
 * Shows one object row, tells a TrailerListener host that it is attached when its view is created,
 * and reports a tap as the object_uid argument to callbacks.onObjectSelected.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class ObjectFragment extends BaseFragment {

    private TrailerListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_object, null);
        if (listener != null) {
            listener.onFragmentAttached(this);
        }

        final ObjectFragment fragment = this;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while callbacks is null. If object_uid is missing from the
                // arguments, getLong gives 0.
                if (null == fragment.callbacks) {
                    return;
                }
                long uid = fragment.getArguments().getLong("object_uid");
                fragment.callbacks.onObjectSelected(uid);
            }
        });
        return rootView;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that is not a TrailerListener leaves listener null, so onCreateView skips the
            // attach notice.
            listener = (TrailerListener) context;
        } catch (ClassCastException ignore) {
        }
    }

}
