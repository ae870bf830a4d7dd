/*
 * Records the decimal picker's newest value into the fragment's pendingDecimal, which the dialog's
 * OK handler later copies into decimalPart.
 */
package app.ui;

import android.widget.NumberPicker;

final class DecimalPartListener implements NumberPicker.OnValueChangeListener {

    private DistanceFragment fragment;

    DecimalPartListener(DistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fragment.pendingDecimal = newVal;
    }

}
