/*
 * A compound row view that inflates its layout into itself and fills an icon, a name, a
 * description and a value from XML attributes. An attribute can show a switch in place of the
 * value. The switch is display-only: it takes no focus or clicks, and setOnOffState drives it,
 * dimming the row when the state is unknown.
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

public class TextItemView extends LinearLayout {
   private ImageView icon;
   public TextView valueView;
   private TextView descriptionView;
   private TextView nameView;
   private Switch toggle;
   private boolean switchVisible;

   public TextItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      View root = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2132869152, this, true);
      this.icon = (ImageView)root.findViewById(2131231179);
      this.nameView = (TextView)root.findViewById(2131231180);
      this.descriptionView = (TextView)root.findViewById(2131231178);
      this.valueView = (TextView)root.findViewById(2131231183);
      this.toggle = (Switch)root.findViewById(2131231181);
      // Selected so that long name and description text can scroll as a marquee when the layout
      // enables it.
      this.nameView.setSelected(true);
      this.descriptionView.setSelected(true);
      // The switch ignores focus and clicks, so touches go to the row instead.
      this.toggle.setFocusable(false);
      this.toggle.setClickable(false);
      // Reads this view's custom attributes by index within STYLE_ATTRS; the TypedArray is
      // recycled once all values are read.
      TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.ResourceArrays.STYLE_ATTRS, 0, 0);
      this.icon.setImageDrawable(attributes.getDrawable(2));
      this.setName(attributes.getString(3));
      this.setDescription(attributes.getString(1));
      this.setValue(attributes.getString(4));
      // When the attribute is true, the switch becomes VISIBLE and the value text GONE; otherwise
      // the layout's own visibility stands.
      if (this.switchVisible = attributes.getBoolean(5, false)) {
         this.toggle.setVisibility(0);
         this.valueView.setVisibility(8);
      }

      attributes.recycle();
   }

   public void setName(String name) {
      this.nameView.setText(name);
   }

   public void setDescription(String description) {
      this.descriptionView.setText(description);
   }

   public void setValue(String value) {
      this.valueView.setText(value);
   }

   /**
    * Acts only when the switch is shown. Null means unknown and only dims the row, leaving the
    * switch's checked state as it was.
    */
   public void setOnOffState(Boolean state) {
      if (this.switchVisible) {
         if (state == null) {
            this.setDimmed(true);
         } else {
            this.setDimmed(false);
            this.toggle.setChecked(state);
         }
      }
   }

   public final void setDimmed(boolean dimmed) {
      // The value text drops to half opacity when dimmed; the switch is disabled too, but only
      // when it is shown.
      float alpha = dimmed ? 0.5F : 1.0F;
      this.valueView.setAlpha(alpha);
      if (this.switchVisible) {
         this.toggle.setEnabled(!dimmed);
      }

   }
}
