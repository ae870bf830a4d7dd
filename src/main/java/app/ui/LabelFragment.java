/*
 * Inflates a grid label item and exposes its `TextView` as `label`, which stays null until
 * `onCreateView` has run.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class LabelFragment extends Fragment {

	public TextView label;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.grid_label_item, container, false);
		label = (TextView) view.findViewById(R.id.grid_label_item_label);
		return view;
	}

}
