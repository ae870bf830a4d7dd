/*
 * Builds a list row by inflating a layout into this LinearLayout, then filling its icon, name and
 * description from XML attributes and exposing the switch and action button as public fields. The
 * constructor must finish its child lookups before any setter runs, since every setter writes into
 * a child view found there. Switch visibility is read once into switchVisible, which later gates
 * setOnOffState.
 */
package com.oblabex.optilink.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.oblabex.optilink.util.Switch;

import app.ui.ResourceIds;

public class ListOptionLiftAxleView extends LinearLayout {

    /**
     * Set only in the constructor; when false, both controls keep their layout-defined visibility
     * and setOnOffState does nothing.
     */
    private boolean switchVisible;

    private TextView nameView;
    private TextView descriptionView;
    private ImageView iconView;
    public Switch stateSwitch;
    public Button actionButton;
    private int position;

    public ListOptionLiftAxleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(unscramble(new char[]{}).intern());

        // With attachToRoot true the inflated children join this view and inflate returns this
        // view, so the lookups below search within it.
        View parentView = inflater.inflate(R.layout.list_option_liftaxle_view, this, true);

        iconView = (ImageView)parentView.findViewById(R.id.list_option_view_icon);
        nameView = (TextView)parentView.findViewById(R.id.list_option_view_name);
        descriptionView = (TextView)parentView.findViewById(R.id.list_option_view_description);
        actionButton = (Button)parentView.findViewById(R.id.list_option_view_action_button);
        stateSwitch = (Switch)parentView.findViewById(R.id.list_option_view_state_switch);

        // set autoscroll marquee
        nameView.setSelected(true);

        // Values are read by position in STYLE_ATTRS, so reordering that array changes which value
        // each setter receives.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.ResourceArrays.STYLE_ATTRS, 0, 0);
        setIcon(attributes.getDrawable(2));
        setName(attributes.getString(3));
        setDescription(attributes.getString(1));
        // Defaults to false when the attribute is absent.
        switchVisible = attributes.getBoolean(5, false);
        if (switchVisible) {
            stateSwitch.setVisibility(LinearLayout.VISIBLE);
            actionButton.setVisibility(LinearLayout.VISIBLE);
        }
        // Recycled after the last read; the TypedArray must not be used afterwards.
        attributes.recycle();

    }

    /**
     * XOR key shared by every unscramble call.
     */
    private static long sKeyMask = -1685957672562912880L;

    // Decodes a 15-character string: the first char is the seed, each following char is XORed with its index times the seed and the key.
    private static String unscramble(char[] array) {
        char seed = array[0];
        char[] result = new char[15];

        for (int i = 1; i < 16; i++) {
            result[i - 1] = (char) (int) (array[i] ^ i * seed ^ sKeyMask);
        }

        return new String(result);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * When the switch is visible, a null state fails while unboxing for setChecked.
     */
    public void setOnOffState(Boolean state) {
        if (switchVisible) {
            stateSwitch.setChecked(state);
        }
    }

    /**
     * True and false each pick a text colour; null instead disables the button and leaves its
     * colour unchanged.
     */
    public final void setHighlighted(Boolean positive) {
        if (null != positive) {
            if (positive) {
                getResources();
                actionButton.setTextColor(-16738126);
            } else {
                getResources();
                actionButton.setTextColor(-16777216);
            }
        } else {
            actionButton.setEnabled(false);
        }
    }
}
