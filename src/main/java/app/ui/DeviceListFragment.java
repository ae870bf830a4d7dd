/*
 * Fragment that shows a list with no dividers, whose adapter comes from the hosting activity.
 * onAttach captures the activity as a DeviceListProvider, and onCreateView asks it for the
 * adapter.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.oblabex.optilink.R;

public class DeviceListFragment extends Fragment 
{
	private DeviceListProvider listener = null;
	
	/**
	 * Implemented by the host activity; createAdapter is called on each view creation.
	 */
	public interface DeviceListProvider
	{
		TireListAdapter createAdapter();
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// A host that doesn't implement the interface fails at once with a ClassCastException
			// naming the activity.
			listener = (DeviceListProvider) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException("Handler isn't implemented in " + activity.toString());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_tire_list, container, false);
		ListView tireList = (ListView) rootView.findViewById(R.id.device_list);
		if (listener != null)
		{
			tireList.setAdapter(listener.createAdapter());
		}
		tireList.setDivider(null);
		tireList.setDividerHeight(0);
		
		return rootView;
	}
}
