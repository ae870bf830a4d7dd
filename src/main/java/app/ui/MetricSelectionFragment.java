/*
 * Fragment showing a spinner filled from the unit_measures array. It reports each selection to the
 * host activity through OnMetricSelectedListener with the id "metricSelection". onAttach wires the
 * listener, and onCreateView builds the spinner whose callback uses it.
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

public class MetricSelectionFragment extends Fragment {

    public Spinner unitSpinner;
    public int selectedPosition;
    public TextView unitLabel;
    private OnMetricSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_assistant_pin_input, container, false);
        this.unitSpinner = (Spinner) view.findViewById(R.id.unit_measure);
        this.unitLabel = (TextView) view.findViewById(R.id.unit_label);

        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.unit_measures, R.layout.unit_spinner_item);
        unitAdapter.setDropDownViewResource(R.layout.unit_spinner_item);
        unitSpinner.setAdapter(unitAdapter);

        // Captured once when the view is created; later selections do not update it.
        this.selectedPosition = unitSpinner.getSelectedItemPosition();

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is read back from the spinner rather than taken from the argument.
                // Android also calls this for the spinner's initial selection after layout.
                listener.onAlertChanged(unitSpinner.getSelectedItemPosition(), "metricSelection");
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host activity implements the interface. Otherwise the
        // cast failure is ignored and the field keeps its previous value.
        try {
            this.listener = (OnMetricSelectedListener) activity;
        }
        catch (ClassCastException e) {
            return;
        }
    }

    public interface OnMetricSelectedListener {
        void onAlertChanged(int position, String fragmentId);
    }

}
