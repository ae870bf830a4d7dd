/*
 * Inflates a toggle grid item with icon, title, subtitle and an image button. `updateIcon` sets
 * the button's drawable from a three-way state. A button click reaches the `ActionListener` host
 * only while a drawable is shown.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class ToggleFragment2 extends Fragment {

	public static interface ActionListener {

		public void onAxleLoadSaved();

	}

	public TextView title;
	public TextView subtitle;
	public ImageView icon;

	ActionListener listener;
	ImageButton button;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.grid_toggle_item2, container, false);
		icon = (ImageView) view.findViewById(R.id.toggle_item_icon);
		title = (TextView) view.findViewById(R.id.toggle_item_title);
		subtitle = (TextView) view.findViewById(R.id.toggle_item_subtitle);
		button = (ImageButton) view.findViewById(R.id.toggle_item_button);
		title.setSelected(true);
		subtitle.setSelected(true);
		final ToggleFragment2 fragment = this;
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View v) {
				// `updateIcon(null)` clears the drawable, so clicks do nothing while the state is
				// unknown.
				if (null != fragment.listener && fragment.button.getDrawable() != null) {
					fragment.listener.onAxleLoadSaved();
				}
			}

		});
		return view;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement `ActionListener` leaves `listener` null, and clicks
			// are ignored.
			listener = (ActionListener) activity;
		} catch (final ClassCastException e) {
		}
	}

	/**
	 * Must be called after `onCreateView`, since `button` is null before then. True shows
	 * `circleorange`, false shows `circleredx`, and null shows nothing.
	 */
	public final void updateIcon(final Boolean state) {
		if (state == null) {
			button.setImageDrawable(null);
		} else {
			final Drawable _icon = (state) ? getResources().getDrawable(R.drawable.circleorange) : getResources().getDrawable(R.drawable.circleredx);
			button.setImageDrawable(_icon);
		}
	}

}
