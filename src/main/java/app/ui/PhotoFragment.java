/*
 * Drives one photo cell: onCreateView inflates cell_photo_view, caches the icon and control grid,
 * and reports the fragment to the activity's TrailerListener, which onAttach stored earlier. A
 * click forwards the "object_uid" argument to the inherited callbacks, and clicks are ignored
 * while those callbacks are null.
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

public class PhotoFragment extends BaseFragment {

	private View rootView;
	public IndicatorGrid controlPanel;
	public ImageView iconView;
	private TrailerListener activityCallback;
	public PhotoFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the container's layout params are not applied to the root.
		rootView = inflater.inflate(R.layout.cell_photo_view, null);
		iconView = (ImageView)rootView.findViewById(R.id.photoicon);
		controlPanel = (IndicatorGrid)rootView.findViewById(R.id.controlbutton);
		
		if (this.activityCallback != null) {
			this.activityCallback.onFragmentAttached(this);
		}
		
		final PhotoFragment fragment = this;
		
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		try {
			// Activities not implementing TrailerListener make the cast throw. The exception is
			// caught, and no attach report is sent.
			activityCallback = (TrailerListener) activity;
		} catch (ClassCastException e) {
			activity.getLocalClassName();
		}
	}
}
