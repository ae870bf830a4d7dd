/*
 * Adapts a tire model into list rows, where each row shows up to four tire channels with an icon,
 * a colour and a text value. getView reads the row's axle state from model.getTireSensors(). It
 * looks up channels 10, 11, 13 and 12, in that order, for the first to fourth slot, and hides any
 * slot whose channel is missing. fillCell chooses the text and the view's state flags from the
 * current mode. In mode 14, cellIndex maps the row and channel to an index in
 * model.getTirePressures(). updateSelection can swap the mode or model and redraw.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblabex.optilink.contract.OptiTireModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.oblabex.optilink.R;

public class TireListAdapter extends BaseAdapter
{
    Context context;
    OptiTireModel model;
    /**
     * One of 11, 12, 13 or 14, as handled in fillCell; any other value leaves the cells showing
     * "--".
     */
    int mode; //determines which value is shown in the view
    /**
     * One decimal place, at least one integer digit, rounded half-up once the constructor sets it:
     * 31.96 formats as "32.0".
     */
    DecimalFormat format = new DecimalFormat("#0.0");

    public TireListAdapter(Context context, OptiTireModel model, int fieldToShow)
    {
        this.context = context;
        this.model = model;
        mode = fieldToShow;
        format.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public int getCount()
    {
        // Row count follows the sensor collection size, including entries that getView later finds
        // null and hides.
        return model.getTireSensors().size();
    }

    @Override
    public Object getItem(int position)
    {
        return model.getTireSensors().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Rows are display-only and cannot be clicked or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Read by index with valueAt, while getItem uses get(position) on the same collection.
        AxleState newDtc = model.getTireSensors().valueAt(position);
        // A recycled row is reused as is, so each branch below must set visibility and state for
        // every slot to clear leftovers from the previous row.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_tire_status, parent, false);
        }

        // A null entry keeps the row's place in the list but draws nothing.
        if (newDtc == null)
        {
            convertView.setVisibility(View.INVISIBLE);
            return convertView;
        }

        // Needed because a recycled view may have been hidden for an earlier null row.
        convertView.setVisibility(View.VISIBLE);

        //first value
        ChannelState firstValuePairState1 = newDtc.getSensorData().get(10);
        // Slot one shows channel 10. Slots two to four follow the same pattern with channels 11,
        // 13 and 12.
        TireStateView pairOne1 = (TireStateView) convertView.findViewById(R.id.first_tire_state);
        if (firstValuePairState1 != null)
        {
            //set the mode state
            TireStateImageView tireIcon1 = (TireStateImageView) convertView.findViewById(R.id.first_tire);
            tireIcon1.setVisibility(View.VISIBLE);
            pairOne1.setVisibility(View.VISIBLE);
            setIndicatorState(firstValuePairState1.resolveMode(), tireIcon1);

            // Channels in mode 22 are drawn with light gray text, and others with dark gray.
            if(firstValuePairState1.resolveMode() == 22)
            {
                pairOne1.setTextColor(Color.LTGRAY);
            }
            else
            {
                pairOne1.setTextColor(0xFF4B4B4B);
            }
            //set the text
            fillCell(firstValuePairState1, pairOne1, newDtc, position);
        }
        else
        {
            pairOne1.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.first_tire).setVisibility(View.INVISIBLE);
        }

        //second value
        ChannelState firstValuePairState2 = newDtc.getSensorData().get(11);
        TireStateView pairOne2 = (TireStateView) convertView.findViewById(R.id.second_tire_state);
        if (firstValuePairState2 != null)
        {
            //set the mode state
            TireStateImageView tireIcon2 = (TireStateImageView) convertView.findViewById(R.id.second_tire);
            tireIcon2.setVisibility(View.VISIBLE);
            pairOne2.setVisibility(View.VISIBLE);
            setIndicatorState(firstValuePairState2.resolveMode(), tireIcon2);

            if(firstValuePairState2.resolveMode() == 22)
            {
                pairOne2.setTextColor(Color.LTGRAY);
            }
            else
            {
                pairOne2.setTextColor(0xFF4B4B4B);
            }
            //set the text
            fillCell(firstValuePairState2, pairOne2, newDtc, position);
        }
        else
        {
            pairOne2.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.second_tire).setVisibility(View.INVISIBLE);
        }

        //third value
        ChannelState firstValuePairState3 = newDtc.getSensorData().get(13);
        TireStateView pairOne3 = (TireStateView) convertView.findViewById(R.id.third_tire_state);
        if (firstValuePairState3 != null)
        {
            //set the mode state
            TireStateImageView tireIcon3 = (TireStateImageView) convertView.findViewById(R.id.third_tire);
            tireIcon3.setVisibility(View.VISIBLE);
            pairOne3.setVisibility(View.VISIBLE);
            setIndicatorState(firstValuePairState3.resolveMode(), tireIcon3);

            if(firstValuePairState3.resolveMode() == 22)
            {
                pairOne3.setTextColor(Color.LTGRAY);
            }
            else
            {
                pairOne3.setTextColor(0xFF4B4B4B);
            }
            //set the text
            fillCell(firstValuePairState3, pairOne3, newDtc, position);
        }
        else
        {
            pairOne3.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.third_tire).setVisibility(View.INVISIBLE);
        }

        //fourth value
        ChannelState secondaryValuePairState = newDtc.getSensorData().get(12);
        TireStateView pairTwo = (TireStateView) convertView.findViewById(R.id.fourth_tire_state);
        if (secondaryValuePairState != null)
        {
            //set the mode state
            TireStateImageView tireIcon4 = (TireStateImageView) convertView.findViewById(R.id.fourth_tire);
            tireIcon4.setVisibility(View.VISIBLE);
            pairTwo.setVisibility(View.VISIBLE);
            setIndicatorState(secondaryValuePairState.resolveMode(), tireIcon4);
            if(secondaryValuePairState.resolveMode() == 22)
            {
                pairTwo.setTextColor(Color.LTGRAY);
            }
            else
            {
                // The fourth slot uses a lighter gray than the other three for non-22 channels.
                pairTwo.setTextColor(0xFF6E6E6E);
            }
            //set the text
            fillCell(secondaryValuePairState, pairTwo, newDtc, position);
        }
        else
        {
            pairTwo.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.fourth_tire).setVisibility(View.INVISIBLE);
        }
        // getPosition is treated as a string resource id, and the resolved text becomes the row's
        // tag.
        convertView.setTag(context.getString(newDtc.getPosition()));
        return convertView;
    }

    private void fillCell(ChannelState state, TireStateView view, AxleState dtc, int position)
    {
        // Stays "--" if the mode matches none of the branches, and no state flags are changed in
        // that case.
        String cellValue = "--";
        if (mode == 11)
        {
            // The maximum is converted from Celsius to Fahrenheit and rounded to a whole number:
            // 30 becomes 86.
            cellValue = (state.getMaxValue() == null) ? "--" : Integer.toString(Math.round(UnitConverter.celsiusToFahrenheit(state.getMaxValue())));
            setPressureState(view, state.getModeC());
        }
        else if (mode == 12)
        {
            // The minimum is converted from bar to psi and shown with one decimal.
            cellValue = (state.getMinValue() == null) ? "--" : format.format(UnitConverter.barToPsi(state.getMinValue()));
            setPressureState(view, state.getModeB());
        }
        else if (mode == 13)
        {
            // Mode 13 shows no text, only the value state drawn from modeA.
            cellValue = "";
            setValueState(view, state.getModeA());
        }
        else if (mode == 14) //pressure mode
        {
            //cell value has the value for the paired pressure
            //the row position (0-4) is mapped to the pressure index (0-9)
            AxleState pressureResult = model.getTirePressures().valueAt(cellIndex(state, dtc, position));
            // The pressure entry comes from the separate pressures collection. For example, row 2
            // on channel 11 reads index 5.
            cellValue = (pressureResult.getScale() == null) ? "--" : format.format(UnitConverter.barToPsi(pressureResult.getScale()));
            setNormalState(view);
        }

        view.setText(cellValue);
    }

    private int cellIndex(ChannelState state, AxleState dtc, int position)
    {
        // Stays 0 for a position outside 0 to 4, or for a state that matches none of the four
        // channels.
        int baseValue = 0;
        // Matches by object identity against the row's own channel entries. Channels 12 and 11 get
        // odd indices (2 × position + 1), so position 3 gives 7.
        if (state == dtc.getSensorData().get(12)
            || state == dtc.getSensorData().get(11))
        {
            if (position == 0)
            {
                baseValue = 1;
            }
            else if (position == 1)
            {
                baseValue = 3;
            }
            else if (position == 2)
            {
                baseValue = 5;
            }
            else if (position == 3)
            {
                baseValue = 7;
            }
            else if (position == 4)
            {
                baseValue = 9;
            }
        }
        else if (state == dtc.getSensorData().get(10)
                 || state == dtc.getSensorData().get(13))
        {

            // Channels 10 and 13 get even indices (2 × position), so position 3 gives 6.
            if (position == 0)
            {
                baseValue = 0;
            }
            else if (position == 1)
            {
                baseValue = 2;
            }
            else if (position == 2)
            {
                baseValue = 4;
            }
            else if (position == 3)
            {
                baseValue = 6;
            }
            else if (position == 4)
            {
                baseValue = 8;
            }
        }
        return baseValue;
    }

    private void setNormalState(TireStateView view)
    {
        view.setStateTireProblem(false);
        view.setStateTireNormal(true);
    }

    private void setPressureState(TireStateView value, int modeparam)
    {
        // Mode 21 sets the problem flag and leaves the normal flag untouched. Any other mode
        // clears the problem flag and sets normal.
        int resolvedMode = modeparam;
        if (resolvedMode == 21)
        {
            value.setStateTireProblem(true);
            value.setStateTirePositive(false);
        }
        else
        {
            value.setStateTireProblem(false);
            value.setStateTireNormal(true);
            value.setStateTirePositive(false);
        }
    }

    private void setIndicatorState(int state, TireStateImageView faultyDisplay)
    {
        // The icon has three outcomes: 21 shows a problem, 20 shows normal, and any other value
        // clears both flags.
        if (state == 21)
        {
            faultyDisplay.setStateTireProblem(true);
        }
        else if (state == 20)
        {
            faultyDisplay.setStateTireProblem(false);
            faultyDisplay.setStateTireNormal(true);
        }
        else
        {
            // Covers values such as 22, the same mode that getView draws with light gray text.
            faultyDisplay.setStateTireProblem(false);
            faultyDisplay.setStateTireNormal(false);
        }
    }

    private void setValueState(TireStateView value, int modeparam)
    {
        int resolvedMode = modeparam;
        // Mode 20 sets the positive flag here instead of normal, unlike setPressureState.
        if (resolvedMode == 21)
        {
            value.setStateTireProblem(true);
            value.setStateTirePositive(false);

        }
        else if (resolvedMode == 20)
        {
            value.setStateTirePositive(true);
            value.setStateTireNormal(false);
            value.setStateTireProblem(false);
        }
        else
        {
            value.setStateTirePositive(false);
            value.setStateTireNormal(false);
            value.setStateTireProblem(false);
        }
    }

    public void updateSelection(int newMode, OptiTireModel newModel)
    {
        // -1 keeps the current mode and a null model keeps the current one, so either can be
        // changed alone.
        if (newMode != -1)
        {
            this.mode = newMode;
        }
        if (newModel != null)
        {
            this.model = newModel;
        }
        // Redraws every visible row with the new mode or model.
        notifyDataSetChanged();
    }

}
