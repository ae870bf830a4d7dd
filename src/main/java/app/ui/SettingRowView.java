/*
 * Custom row view that inflates its own layout into itself and fills the icon, name, description
 * and value from XML attributes. A boolean attribute swaps the value text for a switch, which
 * setOnOffState then drives, dimming the row when the state is null.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.optilink.util.Switch;
import com.oblabex.optilink.R;

public class SettingRowView extends LinearLayout
{

    private ImageView iconView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView valueView;
    public Switch toggle;
    private boolean toggleVisible;

    public SettingRowView(Context context,
                          AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2132869154, this, true);

        this.iconView = ((ImageView) view.findViewById(R.id.settingRowIcon));
        this.nameView = ((TextView) view.findViewById(R.id.settingRowName));
        this.descriptionView = ((TextView) view.findViewById(R.id.settingRowDescription));
        this.valueView = ((TextView) view.findViewById(R.id.settingRowValue));
        this.toggle = ((Switch) view.findViewById(R.id.navigation_drawer_data_traffic_usage_toggle));

        this.nameView.setSelected(true);
        this.descriptionView.setSelected(true);

        // The switch takes no focus or clicks, so taps fall through to the row and its checked
        // state changes only through setOnOffState.
        this.toggle.setFocusable(false);
        this.toggle.setClickable(false);

        // Values are read by index into STYLE_ATTRS: 2 is the icon, 3 the name, 1 the description,
        // 4 the value and 5 the toggle flag; the array must be recycled after use.
        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.ResourceArrays.STYLE_ATTRS, 0, 0);

        this.iconView.setImageDrawable(arr.getDrawable(2));

        setName(arr.getString(3));
        setDescription(arr.getString(1));
        setValue(arr.getString(4));

        toggleVisible = arr.getBoolean(5, false);
        if (toggleVisible)
        {
            toggle.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        }

        arr.recycle();
    }

    public void setName(String name)
    {
        nameView.setText(name);
    }

    public void setDescription(String description)
    {
        descriptionView.setText(description);
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }

    /**
     * Does nothing when the switch is hidden. A null state dims the row and disables the switch
     * without changing its checked state, while a non-null value undims it and sets the switch.
     */
    public void setOnOffState(Boolean newStateOn)
    {
        if (toggleVisible)
        {
            if (newStateOn == null)
            {
                setDimmed(true);
            }
            else
            {
                setDimmed(false);
                toggle.setChecked(newStateOn);
            }
        }
    }

    private void setDimmed(boolean dimmed)
    {
        // Half opacity when dimmed, full opacity otherwise.
        float dimValue = dimmed ? 0.5f : 1f;
        valueView.setAlpha(dimValue);
        if (toggleVisible)
        {
            toggle.setEnabled(!dimmed);
        }
    }
}
