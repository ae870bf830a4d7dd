/*
 * Turns the battery switch's state into selections reported to the fragment's listener under the
 * key androidNotificationSelection: 100 when enabled, 101 when disabled. Turning it on may first
 * go through a confirmation dialog. The dialog's outcome arrives through onClick, onDismiss and
 * the positive button's own handler, which share the positiveChosen flag.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.oblabex.optilink.service.ConnectionHelper;
import com.oblabex.optilink.R;

/**
 * Handles the battery switch and the dialog it may open. Both the cancel button and dismissal
 * without the positive button turn the switch back off.
 */
final class SettingsFragmentListener implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener, DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    /**
     * Set by the positive button and cleared on every dismissal, so each dialog starts with it
     * false.
     */
    private boolean positiveChosen;

    SettingsFragmentListener(SettingsFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The dialog appears only on API 23 or later, when isBatteryOptimizationIgnored
                // returns true and the stored selection is 101; in every other case turning the
                // switch on reports 100 at once.
                if (ConnectionHelper.isBatteryOptimizationIgnored(fragment.getActivity()) && fragment.getActivity().getSharedPreferences("Position", 0).getInt("androidNotificationSelection", 0) == 101) {

                    new AlertDialog.Builder(fragment.getContext()).setTitle(fragment.getString(2133065937))
                            .setMessage(fragment.getString(R.string.usePermission))
                            .setPositiveButton(2133065734, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    // Set before the dialog dismisses itself after this click, so
                                    // onDismiss leaves the switch on.
                                    positiveChosen = true;
                                    fragment.startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), 0);
                                    fragment.listener.notifySelection(100, "androidNotificationSelection");
                                }
                            }).setNegativeButton(2131558427, SettingsFragmentListener.this)
                            .setOnDismissListener(SettingsFragmentListener.this).show();
                } else {
                    fragment.listener.notifySelection(100, "androidNotificationSelection");
                }

            } else {
                fragment.listener.notifySelection(100, "androidNotificationSelection");
            }
        } else {
            fragment.listener.notifySelection(101, "androidNotificationSelection");
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A dismissal not preceded by the positive button unchecks the switch. That calls
        // onCheckedChanged again with false, which reports 101.
        if (!positiveChosen) {
            fragment.batterySwitch.setChecked(false);
        }
        positiveChosen = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unchecking fires onCheckedChanged with false, which reports 101; the dismissal that
        // follows calls setChecked(false) again, which fires nothing because the state is
        // unchanged.
        fragment.batterySwitch.setChecked(false);
    }

}
