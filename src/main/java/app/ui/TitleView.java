/*
 * Builds a vertical LinearLayout from two plain TextViews created in code, with setters for each
 * line's text and for the title's colour.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title line above a value line.
 */
public class TitleView extends LinearLayout {

    private final TextView titleText;
    private final TextView valueText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        valueText = new TextView(context);
        // Adding the title first is what places it above the value in the vertical layout.
        addView(titleText);
        addView(valueText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setValue(String value) {
        valueText.setText(value);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }
}
