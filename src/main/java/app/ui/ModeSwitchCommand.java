/*
 * Once the activity is ready and connected to the vehicle, calls the connector mode setter
 * matching the code given at construction.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ModeSwitchCommand extends ActivityAwaitTask {
    private int code;

    public ModeSwitchCommand(BaseActivity activity, int code) {
        super(activity);

        this.code = code;
    }

    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            // Codes 0 to 12 each map to the setter with the same number; the checks are
            // independent, so at most one matches, and any other code sends nothing.
            if (10 == code) {
                activity.getConnector().setMode10();
            }
            if (11 == code) {
                activity.getConnector().setMode11();
            }
            if (0 == code) {
                activity.getConnector().setMode0();
            }
            if (1 == code) {
                activity.getConnector().setMode1();
            }
            if (2 == code) {
                activity.getConnector().setMode2();
            }
            if (3 == code) {
                activity.getConnector().setMode3();
            }
            if (4 == code) {
                activity.getConnector().setMode4();
            }
            if (5 == code) {
                activity.getConnector().setMode5();
            }
            if (6 == code) {
                activity.getConnector().setMode6();
            }
            if (7 == code) {
                activity.getConnector().setMode7();
            }
            if (8 == code) {
                activity.getConnector().setMode8();
            }
            if (9 == code) {
                activity.getConnector().setMode9();
            }
            if (12 == code) {
                activity.getConnector().setMode12();
            }

        }
    }

}
