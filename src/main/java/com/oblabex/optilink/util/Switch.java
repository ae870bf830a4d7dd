package com.oblabex.optilink.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the settings and option rows.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
