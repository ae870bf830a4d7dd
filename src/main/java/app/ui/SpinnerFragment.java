/*
 * Fragment that fills a Spinner from an array resource and forwards each selection to its host
 * activity through SelectionListener. The listener is taken from the host in onAttach, which the
 * lifecycle calls before onCreateView builds the spinner.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerFragment extends Fragment
{
	private SelectionListener listener;
	
	public Spinner  spinner;
	public TextView label;		
	public int      selectedPosition;
	
    public interface SelectionListener
    {
    	void onPositionSelected(int position);
    }
    
	@Override public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			listener = (SelectionListener) activity;
		}
		catch (ClassCastException e)
		{
			// leaves the listener unset
		}
	}
	
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    { 
    	final SpinnerFragment fragment;      	
    	
        View view = inflater.inflate(2132869131, container, false);
        
        spinner = (Spinner) view.findViewById(2131230760);
        label   = (TextView) view.findViewById(2131231319);
        
        fragment = this;
        
        // The closed item and the drop-down rows use the same layout resource.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), 2130837504, 2132803708);
        adapter.setDropDownViewResource(2132803708);
        
        spinner.setAdapter(adapter);
        
        // Captured once, right after the adapter is attached; later selections go to the listener
        // instead of this field.
        selectedPosition = spinner.getSelectedItemPosition();
        
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            	// Reports the spinner's current selection to the host activity through the
            	// captured fragment reference.
            	fragment.listener.onPositionSelected(fragment.spinner.getSelectedItemPosition());
            }

			@Override public final void onNothingSelected(AdapterView<?> parent) {}
        });
        
        return view;
    }
}
