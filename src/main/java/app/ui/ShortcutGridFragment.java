/*
 * Inflates a grid layout with two icons, reports itself to a host TrailerListener once its views
 * exist, and turns a tap on its root view into an object selection. The host listener is captured
 * in onAttach, which runs before onCreateView.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblabex.optilink.R;

import common.BaseFragment;

public final class ShortcutGridFragment extends BaseFragment {

    public IndicatorGrid itemList;
    public ImageView rightIcon;
    private ImageView leftIcon;
    private View v;
    private TrailerListener callback;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root gets no layout parameters from a container until
        // the host adds it.
        v = inflater.inflate(R.layout.simple_alert_grid_layout, null);

        rightIcon = (ImageView)v.findViewById(R.id.tv_program_name);
        itemList = (IndicatorGrid)v.findViewById(R.id.gridViewWeek);
        leftIcon = (ImageView) v.findViewById(R.id.tv_program_time);

        if (callback != null) callback.onFragmentAttached(this);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The id comes from the fragment arguments under object_uid, so arguments must
                // have been set; Bundle.getLong returns 0 when the key is absent.
                if (null == callbacks) return;
                Bundle args = getArguments();
                long id = args.getLong("object_uid");
                callbacks.onObjectSelected(id);
            }
        });

        return v;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (TrailerListener) activity;
        } catch (ClassCastException e) {
            // Host activity does not implement the listener; it stays unset
        }
    }

    /**
     * True shows the red box and false the green one; call this only after onCreateView, because
     * leftIcon is bound there.
     */
    public final void setStateIcon(boolean state) {
        if (state) {
            leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.red_trigger_box));
        } else {
            leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.green_trigger_box));
        }
    }
}
