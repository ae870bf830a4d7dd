/*
 * On attach, takes the shortcut list adapter from the host activity, which must implement
 * ShortcutAdapterProvider or a ClassCastException is thrown; subclasses read adapter.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;

import com.oblabex.optilink.contract.ShortcutAdapterProvider;

public abstract class AdapterFragment extends Fragment{

	ShortcutListAdapter adapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			adapter = ((ShortcutAdapterProvider)getActivity()).getShortcutAdapter();
		} catch (ClassCastException e) {
			throw new ClassCastException();
		}
	}
}
