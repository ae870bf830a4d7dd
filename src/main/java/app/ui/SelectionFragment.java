/*
 * Shows a spinner of entries from the tire_metrics array and tells the hosting activity when the
 * user picks a different entry. onCreateView builds the spinner and records its starting position.
 * The item listener compares each callback with that stored position, so the listener fires only
 * on a real change. onAttach supplies the listener from the activity, so the activity must
 * implement OnPositionSelectedListener for notifications to reach it.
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
import com.oblabex.optilink.R;

public class SelectionFragment extends Fragment
{

    /**
     * Stays null when the hosting activity does not implement the interface.
     */
    private OnPositionSelectedListener listener;
    public Spinner spinner;
    public TextView summaryView;

    /**
     * Recorded at view creation and updated whenever a different item is selected.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_selection, container, false);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        summaryView = (TextView) view.findViewById(R.id.selection_summary);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
            this.getActivity(), R.array.tire_metrics, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);

        // Taken right after the adapter is set, so it holds the spinner's initial selection,
        // usually 0.
        selectedPosition = spinner.getSelectedItemPosition();

        final SelectionFragment fragment = this;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                //notify listener that selection position has changed
                if(fragment.selectedPosition != position)
                {
                    fragment.selectedPosition = position;
                    // Passes the spinner's current selected position, which in this callback
                    // matches the position just stored.
                    fragment.listener.onPositionSelected2(fragment.spinner.getSelectedItemPosition());
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (OnPositionSelectedListener) activity;
        }
        catch (ClassCastException e)
        {
            //activity does not implement the listener
        }
    }

    public interface OnPositionSelectedListener
    {
        void onPositionSelected2(int position);
    }
}
