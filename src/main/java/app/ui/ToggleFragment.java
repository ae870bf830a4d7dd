/*
 * Shows a single on/off row whose value comes from the public state field and reports taps to the
 * hosting activity. The activity must implement ToggleListener, enforced in onAttach. A tap does
 * not change state itself; it asks the listener for the opposite value, and the owner is expected
 * to set state and call refreshView to update the row.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.oblabex.optilink.R;

public class ToggleFragment extends Fragment {

	public SettingRowView toggleView;
	private View rootView;
	/**
	 * Null means unknown: the row shows the default label and off, and taps are ignored.
	 */
	public Boolean state = null;
	private String onLabel;
	private String offLabel;
	private String defaultLabel;
	private ToggleListener listener;
	private Handler handler = new Handler();

	public interface ToggleListener {
		public void onToggled(boolean newState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate against container for layout params without attaching to it.
		rootView = inflater.inflate(R.layout.lift_toggle, container, false);

		onLabel = getString(R.string.toggle_on_text);
		offLabel = getString(R.string.toggle_off_text);
		defaultLabel = getString(R.string.default_value);
		toggleView = (SettingRowView) rootView.findViewById(R.id.toggle);
		refreshView();

		// Acts on ACTION_DOWN only and returns true for every event, consuming all touches so the
		// row's own toggle handling never runs.
		toggleView.toggle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (listener != null && state != null) {
						listener.onToggled(!state);
					}
				}
				return true;
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a ClassCastException naming the activity when it doesn't implement
		// ToggleListener.
		try {
			listener = (ToggleListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Handler isn't implemented in "
					+ activity.toString());
		}
	}

	/**
	 * Needs toggleView, so it is only usable after onCreateView has run.
	 */
	public void refreshView() {
		if (state == null) {
			toggleView.setValue(defaultLabel);
			toggleView.setOnOffState(false);
		} else {
			String status = state ? onLabel : offLabel;
			toggleView.setValue(status);
			toggleView.setOnOffState(state);
		}
	}

}
