package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.oblabex.optilink.R;

/**
 * A row with a label plus either an image or a text value. The constructor from attributes and the
 * setValue/setImage setters keep only one of the two visible.
 */
public class StatusRowView extends LinearLayout {
    public TextView label;
    public ImageView image;
    public TextView value;

    /**
     * A row built in code gets only the label size here. Text, typeface and the image or value
     * come later through the setters.
     */
    public StatusRowView(Context context) {
        super(context);
        // Inflate view from xml layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's views become children of this LinearLayout, and root
        // is this view itself.
        View root = inflater.inflate(R.layout.widget_status_row, this, true);

        // Get the label, image and value
        label = (TextView) root.findViewById(R.id.state_preview_label_text);
        image = (ImageView) root.findViewById(R.id.state_preview_tile_image);
        value = (TextView) root.findViewById(R.id.state_preview_tile_value);

        // Set the default size
        int size = (int) getResources().getDimension(R.dimen.text_label);
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX. Plain
        // setTextSize(float) would read it as sp and scale it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public StatusRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load attributes
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.viewColorComponents, 0, 0);
        String _label = array.getString(1);
        Drawable _image = array.getDrawable(0);
        String _value = array.getString(2);
        array.recycle();

        // Inflate view from xml layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.widget_status_row, this, true);

        // Get the label, image and value
        label = (TextView) root.findViewById(R.id.state_preview_label_text);
        image = (ImageView) root.findViewById(R.id.state_preview_tile_image);
        value = (TextView) root.findViewById(R.id.state_preview_tile_value);

        // Apply the default values
        label.setText(_label);
        int size = (int) getResources().getDimension(R.dimen.text_label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        label.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);

        // A non-empty value wins over the image. A null or empty value falls back to the drawable,
        // which may itself be null.
        if (_value != null && _value.length() > 0) {
            // Use value
            value.setText(_value);
            image.setVisibility(View.GONE);
        } else {
            // Use image
            image.setImageDrawable(_image);
            value.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the label in bold while the state control is active
     *
     * @param active whether the state control is active
     */
    public void setStateControlActive(boolean active) {
        if (active)
            label.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        else
            label.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
    }

    /**
     * Sets the label for this option
     *
     * @param label Label for the option
     */
    public void setText(String label) {
        this.label.setText(label);
    }

    /**
     * Sets the value for this option
     *
     * @param value Value for the option
     */
    public void setValue(String value) {
        // Visibility is switched together with the content so the row never shows both image and
        // value.
        this.image.setVisibility(View.GONE);
        this.value.setVisibility(View.VISIBLE);
        this.value.setText(value);
    }

    /**
     * Sets the image for this option
     *
     * @param image Image for the option
     */
    public void setImage(Drawable image) {
        this.value.setVisibility(View.GONE);
        this.image.setVisibility(View.VISIBLE);
        this.image.setImageDrawable(image);
    }

    /**
     * Both children get the selected state, so a selector drawable follows whichever child is
     * visible.
     */
    public void setSelectedHighlight(boolean selected) {
        this.image.setSelected(selected);
        this.value.setSelected(selected);
    }
}
