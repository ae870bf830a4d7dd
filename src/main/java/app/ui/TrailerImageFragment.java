/*
 * Shows one trailer grid item: it binds the image, indicator grid and badge views, hands itself to
 * the activity's TrailerListener once those views exist, and on a tap passes the "object_uid" long
 * from its arguments to callbacks.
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

/**
 * A fragment representing a grid view item.
 */
public final class TrailerImageFragment extends BaseFragment {

	/**
	 * Listener of the attached activity.
	 */
	private TrailerListener listener;

	public IndicatorGrid actionView;

        private ImageView badgeView;
        
	public ImageView thumbnailView;
	
	public TrailerImageFragment() {

	}

	/**
	 * Views are bound before onFragmentAttached so the listener can use thumbnailView and
	 * actionView at once. A tap needs arguments holding "object_uid" and does nothing while
	 * callbacks is null.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// create view from layout
		final View view = inflater.inflate(R.layout.view_trailer_image, null);
		thumbnailView = (ImageView) view.findViewById(R.id.image);
		actionView = (IndicatorGrid) view.findViewById(R.id.action_view);
                badgeView = (ImageView) view.findViewById(R.id.badge_new);

		// notify listener
		if (this.listener != null) {
			this.listener.onFragmentAttached(this);
		}

		// on click, trigger callback
		final TrailerImageFragment fragment = this;
		view.setOnClickListener(new View.OnClickListener() {

			/**
			 * @see View.OnClickListener#onClick(View)
			 */
			@Override
			public final void onClick(final View v) {
				if (null == callbacks) {
					return;
				}
				// trigger callback
				final long object_uid = fragment.getArguments().getLong(
						"object_uid");
				callbacks.onObjectSelected(object_uid);
			}
		});
		return view;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// find interface
		try {
			// If the activity does not implement TrailerListener, listener keeps its old value.
			listener = (TrailerListener) activity;
		} catch (ClassCastException e) {
			activity.getLocalClassName();
		}
	}
}
