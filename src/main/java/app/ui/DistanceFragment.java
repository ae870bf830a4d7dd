/*
 * Shows a toggle row and a value row, lets the user pick the value as a whole part and a one-digit
 * fraction in a dialog, and reports each action to the host activity through DistanceCallback. A
 * touch on the toggle does not flip it; it only sends a request. The host pushes the state back by
 * setting enabledState and calling updateToggle, and refreshes the shown value through setValue.
 * Picker listeners write pendingInteger and pendingDecimal. On OK the dialog merges them into
 * integerPart and decimalPart, converts and clamps the result, and then calls onValueChosen.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import com.oblabex.optilink.R;

public class DistanceFragment extends Fragment {

    /**
     * The host activity implements this, and onAttach picks it up by casting.
     */
    public interface DistanceCallback {
        void onToggled(boolean value);
        void onValueChosen(float value);
        void onReset();
        void onSave();
    }

    private DistanceCallback callback;

    // UI
    private SettingRowView toggle;
    private TextItemView valuePicker;
    private ImageButton resetButton;
    private ImageButton saveButton;
    private AlertDialog.Builder dialogBuilder;

    // State
    private String onLabel, offLabel, unsetLabel;
    /**
     * Null means the state is not known yet: the toggle shows the unset label and tapping the
     * value row does not open the dialog.
     */
    public Boolean enabledState = null;
    /**
     * -1 marks an unset part, and refreshValue shows the unset label while either part is -1.
     */
    private int integerPart = -1;
    private int decimalPart = -1;
    // Pending selected values from the picker.
    // Will be set to the real value when the user presses OK.
    int pendingInteger = -1;
    /**
     * Both pending values are reset to -1 each time the dialog opens. A -1 at OK therefore means
     * that picker was not moved, and the stored part is kept.
     */
    int pendingDecimal = -1;
    // These are needed to re-launch the dialog.
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_distance, container, false);
        this.inflater = inflater;
        this.container = container;

        onLabel = getString(R.string.toggle_on_label);
        offLabel = getString(R.string.toggle_off_label);
        unsetLabel = getString(R.string.setting_value_unset);
        toggle = (SettingRowView) rootView.findViewById(R.id.settingToggle);
        valuePicker = (TextItemView) rootView.findViewById(R.id.settingValue);
        valuePicker.setDimmed(false);
        resetButton = (ImageButton) rootView.findViewById(R.id.resetButton);
        saveButton = (ImageButton) rootView.findViewById(R.id.saveButton);

        // Set the distance unit.
        SharedPreferences prefs = getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE);
        // The description under the value comes from ByteFormatter.format, given the stored
        // metricSelection, which is 0 when the Position preferences hold none.
        int metric = prefs.getInt("metricSelection", 0);
        String distanceValue = ByteFormatter.format(metric, getString(R.string.metric_distance_description), getString(R.string.imperial_distance_description));
        valuePicker.setDescription(distanceValue);

        // Runs here so the toggle shows enabledState, or the unset label, as soon as the view
        // exists.
        updateToggle();

        final DistanceFragment fragment = this;

        toggle.toggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN sends a request, once per press. It asks for the opposite of
                // enabledState, so a null state asks for true.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (fragment.callback != null) {
                        fragment.callback.onToggled(fragment.enabledState == null || !fragment.enabledState);
                    }
                }
                // Returning true consumes every touch, so the switch never flips on its own. Its
                // look changes only when updateToggle runs.
                return true;
            }
        });

        String title = getResources().getString(R.string.dialog_title_distance_warning);
        Bitmap largeIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon)).getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(largeIcon, (int) getResources().getDimension(R.dimen.dialog_icon_height), (int) getResources().getDimension(R.dimen.dialog_icon_width), true));
        // Built once and reused: each time the dialog opens it gets a fresh picker view, and
        // show() creates a new dialog. Cancel has no listener, so it closes the dialog and leaves
        // integerPart and decimalPart unchanged.
        dialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setIcon(drawable)
                .setPositiveButton(R.string.done_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copy the pending values.
                        if (pendingInteger != -1) {
                            integerPart = pendingInteger;
                        }
                        if (pendingDecimal != -1) {
                            decimalPart = pendingDecimal;
                        }

                        // If either part is still -1, OK does nothing. This happens, for example,
                        // when no value was ever set and only one picker was moved.
                        if (integerPart == -1 || decimalPart == -1) {
                            // Do nothing.
                        } else {
                            try {
                                // The parts are joined as text, so integerPart 3 and decimalPart 7
                                // give "3.7", which parses to 3.7f.
                                Float result = Float.parseFloat(integerPart + "." + decimalPart);
                                // Convert the picked value and cap it to the limits.
                                result = UnitConverter.psiToBar(result);
                                // The limits 6.5 and 0.7 apply after psiToBar. A result outside
                                // them is replaced by the limit, and a toast shows that limit
                                // converted back with barToPsi, followed by the unit label.
                                if (result > 6.5F) {
                                    result = 6.5F;
                                    Toast.makeText(getActivity(), String.format(getString(R.string.toast_distance_maximum_warning), UnitConverter.barToPsi(6.5F) + " " + ByteFormatter.format(getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE).getInt("metricSelection", 0), getString(R.string.metric_distance), getString(R.string.imperial_distance))), Toast.LENGTH_SHORT).show();
                                }
                                else if (result < 0.7F) {
                                    result = 0.7F;
                                    Toast.makeText(getActivity(), String.format(getString(R.string.toast_distance_minimum_warning), UnitConverter.barToPsi(0.7F) + " " + ByteFormatter.format(getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE).getInt("metricSelection", 0), getString(R.string.metric_distance), getString(R.string.imperial_distance))), Toast.LENGTH_SHORT).show();
                                }

                                // The shown value is not refreshed here. It changes only when the
                                // host calls setValue.
                                fragment.callback.onValueChosen(result);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_button, null);

        // Fills the value row with the current parts, or with the unset label.
        refreshValue();

        valuePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If we're still greyed out, do nothing
                if (fragment.enabledState == null) {
                    return;
                }

                // Clearing the pending values stops moves made in an earlier, cancelled dialog
                // from counting at OK.
                fragment.pendingInteger = -1;
                fragment.pendingDecimal = -1;
                // Inflate a new picker view holding the current values.
                View pickerView = fragment.inflater.inflate(R.layout.distance_picker, fragment.container, false);
                NumberPicker integerPicker = (NumberPicker) pickerView.findViewById(R.id.integerPicker);
                NumberPicker decimalPicker = (NumberPicker) pickerView.findViewById(R.id.decimalPicker);
                TextView unitLabel = (TextView) pickerView.findViewById(R.id.pickerDistanceLabel);
                SharedPreferences prefs = getActivity().getSharedPreferences("Position", Context.MODE_PRIVATE);
                int metric = prefs.getInt("metricSelection", 0);
                String distanceLabel = ByteFormatter.format(metric, getString(R.string.metric_distance), getString(R.string.imperial_distance));
                unitLabel.setText(distanceLabel);

                // Convert the maximum and minimum values for the picker.
                integerPicker.setMaxValue(UnitConverter.barToPsi(6.5F).intValue());
                // The whole-number range runs from barToPsi(0) to barToPsi(6.5), each truncated by
                // intValue. Values below the 0.7 minimum are still offered; OK clamps them.
                integerPicker.setMinValue(UnitConverter.barToPsi(0.0F).intValue());
                // Blocking descendant focus keeps the picker's text field from taking focus, so
                // the value changes through the wheel.
                integerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                integerPicker.setValue(fragment.integerPart);
                integerPicker.setOnValueChangedListener(new IntegerPartListener(fragment));

                // A single digit from 0 to 9, so every picked value has exactly one fractional
                // digit.
                decimalPicker.setMaxValue(9);
                decimalPicker.setMinValue(0);
                decimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                decimalPicker.setValue(fragment.decimalPart);
                decimalPicker.setOnValueChangedListener(new DecimalPartListener(fragment));

                // setView replaces the view from the previous opening, since the builder is
                // shared.
                fragment.dialogBuilder.setView(pickerView);
                fragment.dialogBuilder.show();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset and save go straight to the host, with no local state change.
                fragment.callback.onReset();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.callback.onSave();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement DistanceCallback is ignored, which leaves callback
            // null.
            callback = (DistanceCallback) activity;
        } catch (ClassCastException ignore) {
        }
    }

    /**
     * Shows integerPart, the decimal_point string and decimalPart joined together, so 3 and 7
     * appear as 3, the separator, then 7. If either part is -1, the row shows the unset label
     * instead.
     */
    private void refreshValue() {
        if (integerPart == -1 || decimalPart == -1) {
            valuePicker.setValue(unsetLabel);
            return;
        }
        valuePicker.setValue(integerPart + getString(R.string.decimal_point) + decimalPart);
    }

	/*
	 * Public methods for controlling this fragment.
	 */

    public final void updateToggle() {
        // With a null state the row shows the unset label and the switch is drawn off.
        if (enabledState != null) {
            String label;
            label = enabledState ? onLabel : offLabel;
            toggle.setValue(label);
            toggle.setOnOffState(enabledState);
        } else {
            toggle.setValue(unsetLabel);
            toggle.setOnOffState(Boolean.FALSE);
        }
    }

    /**
     * Splits the float's string form at the point. decimalPart takes the fraction digits when
     * there are at most two and the first is not 0; otherwise it takes only the first digit. For
     * example, 2.5 gives 2 and 5, and 3.04 gives 3 and 0. A null or unparsable value sets
     * integerPart to -1, so the row shows the unset label.
     */
    public final void setValue(Float value) {
        String[] split;
        if (value == null) {
            integerPart = -1;
            decimalPart = 1;
        } else {
            split = Float.toString(value).split("\\.");
            try {
                integerPart = Integer.parseInt(split[0]);
                if (split[1].length() <= 2 && !split[1].startsWith("0")) {
                    decimalPart = Integer.parseInt(split[1]);
                } else {
                    // Otherwise keep only the first digit of the fraction.
                    decimalPart = Integer.parseInt(split[1].substring(0, 1));
                }
            } catch (NumberFormatException nfe) {
                integerPart = -1;
                decimalPart = 1;
            }
        }
        refreshValue();
    }


    /**
     * Disables the value row, its inner value view, the switch and both buttons, and swaps the
     * buttons to greyed-out images.
     */
    public final void disableControls() {
        valuePicker.setEnabled(false);
        valuePicker.valueView.setEnabled(false);

        toggle.toggle.setEnabled(false);

        resetButton.setEnabled(false);
        resetButton.setImageResource(R.drawable.greyout_undo);

        saveButton.setEnabled(false);
        saveButton.setImageResource(R.drawable.greyout_save);
    }
}
