/*
 * Builds one axle row from a shared layout, showing name, id and icon plus either a text value or
 * a display-only switch. Both constructors first inflate and bind the child views through
 * initViews, because every setter writes to those fields. The code constructor always shows the
 * switch, while the XML constructor shows it only when its boolean attribute is set. Callers then
 * push live data through setValue and setOnOffState.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.optilink.util.Switch;
import com.oblabex.optilink.R;

/**
 * Displays an axle's name, id and icon together with either a value or a switch.
 */
public final class AxleStatusView extends LinearLayout {
    private TextView nameView, valueView, axleIdView;
    private ImageView iconView;
    private boolean useSwitch;
    private Switch toggle;

    /**
     * Used when rows are created in code; downwardsState is passed to setIcon as its second flag,
     * so it also chooses the icon variant.
     */
    public AxleStatusView(Context context, int axleId, String label, boolean downwardsState,
                    int iconType) {
        super(context);

        initViews(context);

        useSwitch = true;
        toggle.setVisibility(View.VISIBLE);
        valueView.setVisibility(View.GONE);

        setAxleId(axleId);
        setIcon(context, iconType, downwardsState);
        setName(label);
    }

    public AxleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);

        // Load attributes
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ResourceArrays.STYLE_ATTRS, 0, 0);

        // Attribute indices read here: 3 is the name, 4 the value text, 5 the switch flag (default
        // false) and 0 the axle id (default 0).
        setName(a.getString(3));

        String valueText = a.getString(4);
        setValue(valueText);

        useSwitch = a.getBoolean(5, false);
        if (useSwitch) {
            toggle.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        }

        setAxleId(a.getInt(0, 0));

        // Recycling must come after the last attribute read, because the array cannot be used
        // afterwards.
        a.recycle();
    }

    private void initViews(Context context) {
        // Load layout
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        // With attachToRoot true, the inflater adds the layout under this view and returns this
        // view as the root, so the lookups below search this row.
        View v = li.inflate(R.layout.axle_control, this, true);

        nameView = (TextView) v.findViewById(R.id.tv_title);
        valueView = (TextView) v.findViewById(R.id.mainTextView);
        axleIdView = (TextView) v.findViewById(R.id.axleId);
        iconView = (ImageView) v.findViewById(R.id.iv_icon);
        toggle = v.findViewById(R.id.switchControlRG);
        // The switch neither takes focus nor handles clicks, so it only shows state and touches go
        // to the row.
        toggle.setFocusable(false);
        toggle.setClickable(false);

    }

    /**
     * Sets the icon for the given axle type and state
     */
    public final void setIcon(Context context, int code, boolean simpleView) {

        Resources res = context.getResources();
        Drawable iconImg;

        // For codes 2 and 3, a true flag picks the highlighted air icon; for 4 and 5, a true flag
        // picks the plain electric icon and false the highlighted one; any other code gets the
        // plain air icon whatever the flag.
        switch (code) {
            case 3:
                iconImg = simpleView ? res.getDrawable(R.drawable.air_axle_info_highlighed) :
                        res.getDrawable(R.drawable.air_axle_info);
                break;
            case 2:
                iconImg = simpleView ? res.getDrawable(R.drawable.air_axle_info_highlighed) :
                        res.getDrawable(R.drawable.air_axle_info);
                break;
            case 5:
                iconImg = simpleView ? res.getDrawable(R.drawable.elec_axle_info) :
                        res.getDrawable(R.drawable.elec_axle_info_highlighed);
                break;
            case 4:
                iconImg = simpleView ? res.getDrawable(R.drawable.elec_axle_info) :
                        res.getDrawable(R.drawable.elec_axle_info_highlighed);
                break;
            default:
                iconImg = res.getDrawable(R.drawable.air_axle_info);
        }

        iconView.setImageDrawable(iconImg);
    }

    public final void setName(String name) {
        nameView.setText(name);
    }

    public final void setAxleId(int s) {
        String text = String.valueOf(s);
        axleIdView.setText(text);
    }

    public final void setValue(String s) {
        valueView.setText(s);
    }

    public final void setOnOffState(boolean value, boolean hasDownwardState) {

        // Opacity is reset to full on every call, so any alpha set on the value text elsewhere is
        // undone here.
        valueView.setAlpha(1f);

        if (useSwitch) toggle.setEnabled(true);

        // Without a downward state the switch is hidden and value is ignored; this method never
        // makes the switch visible again.
        if (hasDownwardState) {
            toggle.setChecked(value);
        } else {
            toggle.setVisibility(View.GONE);
        }
    }
}
