/*
 * Inflates a lift-axle grid item, exposes its icon and indicator grid, tells a `TrailerListener`
 * host once these views exist, and on a click forwards the fragment's `object_uid` argument to
 * `callbacks`.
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

public final class LiftAxleFragment extends BaseFragment {

	public IndicatorGrid switchView;
	public ImageView icon;

	private View view;
	private TrailerListener listener;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.grid_switch_item_lift_axle, null);
		icon = (ImageView) view.findViewById(R.id.liftaxle_trailer_icon);
		switchView = (IndicatorGrid) view.findViewById(R.id.liftaxle_indicatorgrid);
		// `onAttach` runs before `onCreateView`, so a host that implements the listener is
		// notified here with the views already found.
		if (null != listener) {
			listener.onFragmentAttached(this);
		}
		final LiftAxleFragment fragment = this;
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View v) {
				if (null == fragment.callbacks) {
					return;
				}
				// The fragment needs an arguments bundle; a missing `object_uid` key yields 0 from
				// `getLong`.
				final long uid = fragment.getArguments().getLong("object_uid");
				fragment.callbacks.onObjectSelected(uid);
			}

		});
		return view;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement `TrailerListener` leaves `listener` null, so
			// attachment notices are skipped.
			listener = (TrailerListener) activity;
		} catch (final ClassCastException e) {
		}
	}

}
