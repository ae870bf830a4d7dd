/*
 * Shows a unit choice card with metric, default and imperial buttons, a spinner and a summary
 * line, and reports each choice to the host activity through UnitSelectionListener. onAttach
 * checks that the host implements that interface. Metric and imperial hide the spinner, call their
 * callback, mark only their own button as selected and set the summary. Default goes through
 * showSpinner, which shows the spinner and reports position 0. The metric and default summaries
 * read the int "metricSelection" from the "Position" preferences to pick between two unit strings.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblabex.optilink.R;
import common.TireProblemButton;

public class UnitSelectFragment extends Fragment {

    private UnitSelectionListener listener;
    public Spinner unitSpinner;
    public TireProblemButton metricButton, defaultButton, imperialButton;
    private TextView summaryText;

    /**
     * The host activity implements this. onSpinnerSelected receives a spinner position,
     * getLeftAdapter runs on the imperial button and onAxleLoadSaved runs on the metric button.
     */
    public interface UnitSelectionListener {
        void onSpinnerSelected(int position);

        void getLeftAdapter();

        void onAxleLoadSaved();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails at attach time with a message naming it, rather
            // than later at the first callback.
            this.listener = (UnitSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Handler isn't implemented in " + activity.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unit_card_manual, container, false);
        summaryText = view.findViewById(R.id.summary_text);
        unitSpinner = view.findViewById(R.id.unit_spinner);
        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.unit_values,
                R.layout.spinner_item_with_arrow);
        unitAdapter.setDropDownViewResource(R.layout.spinner_item_with_arrow);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current position, which equals the position argument here.
                listener.onSpinnerSelected(unitSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        metricButton = view.findViewById(R.id.metric_btn_manual);
        metricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while no listener is set.
                if (listener == null)
                    return;
                unitSpinner.setVisibility(View.GONE);
                listener.onAxleLoadSaved();
                metricButton.setSelected(true);
                imperialButton.setSelected(false);
                defaultButton.setSelected(false);
                // ByteUtils.formatByUnit picks between the per-km and per-mile load formats from
                // the stored selection, which is 0 when never saved.
                summaryText.setText(
                        Html.fromHtml("" + ByteUtils.formatByUnit(getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE)
                                .getInt("metricSelection", 0), getString(R.string.load_format_tonns_km), getString(R.string.load_format_tonns_mile)) + ""));
            }
        });

        defaultButton = view.findViewById(R.id.default_btn_manual);
        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    return;
                showSpinner();
            }
        });

        imperialButton = view.findViewById(R.id.imperial_btn_manual);
        imperialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    return;
                unitSpinner.setVisibility(View.GONE);
                listener.getLeftAdapter();
                metricButton.setSelected(false);
                imperialButton.setSelected(true);
                defaultButton.setSelected(false);
                // The imperial summary is fixed HTML: two coloured unit labels separated by a grey
                // bar.
                summaryText.setText(
                        Html.fromHtml("<b><font color=#8ebe3f>" + getString(R.string.field_load_additional_unit_lb) + "</font>" +
                                "<font color=#6e6e6e> | </font>" +
                                "<font color=#dc002e>" + getString(R.string.field_load_additional_unit_lb_f) + "</font></b>"));
            }
        });
        return view;
    }

    /**
     * Public so the host can restore the default state. It needs onCreateView to have run and a
     * listener to be set, since it uses both without null checks. It reports position 0 whatever
     * the spinner currently shows.
     */
    public final void showSpinner() {
        unitSpinner.setVisibility(View.VISIBLE);
        listener.onSpinnerSelected(0);
        metricButton.setSelected(false);
        imperialButton.setSelected(false);
        defaultButton.setSelected(true);
        summaryText.setText(
                Html.fromHtml("" + ByteUtils.formatByUnit(getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE)
                        .getInt("metricSelection", 0), getString(R.string.unit_kilogramm), getString(R.string.unit_libre)) + ""));
    }
}
