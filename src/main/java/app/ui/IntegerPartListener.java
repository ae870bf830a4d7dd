/*
 * Records the integer picker's newest value into the fragment's pendingInteger, which the OK
 * handler copies into integerPart unless it is still -1.
 */
package app.ui;

import android.widget.NumberPicker;

final class IntegerPartListener implements NumberPicker.OnValueChangeListener {

    private DistanceFragment fragment;

    IntegerPartListener(DistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fragment.pendingInteger = newVal;
    }

}
