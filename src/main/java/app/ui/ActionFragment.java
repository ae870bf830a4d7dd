/*
 * Fragment holding a single save button whose clicks go to the host activity through
 * ActionListener. onAttach casts the activity to that interface and keeps it in handler, and the
 * click listener set in onCreateView calls it. An activity that does not implement ActionListener
 * therefore fails when the fragment attaches, not on the first click.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.oblabex.optilink.R;

public class ActionFragment extends Fragment {

	private Button button;
	private ActionListener handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// The layout is inflated without attaching; the fragment manager adds it to viewGroup.
		View view = inflater.inflate(R.layout.action_layout, viewGroup, false);
		button = (Button) view.findViewById(R.id.saveAxle);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				handler.onAxleLoadSaved();
			}
		});
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			handler = (ActionListener) activity;
		} catch (ClassCastException e) {
			// The exception is rethrown with the activity's description so the failing host is
			// named.
			throw new ClassCastException("Handler isn't implemented in " + activity.toString());
		}
	}
	
	public interface ActionListener {
		void onAxleLoadSaved();
	}
}
