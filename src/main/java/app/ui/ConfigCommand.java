/*
 * Once the activity is ready and connected to the vehicle, runs one configuration call on the
 * connector, chosen by a mode number fixed at construction.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ConfigCommand  extends ActivityAwaitTask {
    /**
     * Read only in mode 1; the int constructor leaves it false.
     */
    private boolean flag;
    private int mode;


    public ConfigCommand(BaseActivity activity, boolean blendedEnabled) {
        super(activity);

        mode = 1;
        flag = blendedEnabled;
    }

    public ConfigCommand(BaseActivity activity, int config) {
        super(activity);

        mode = config;
    }
    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            // Modes 1 to 3 each pick one apply call, and any other value sends nothing.
            if (2 == mode) {
                activity.getConnector().applyConfig2();
            }
            if (3 == mode) {
                activity.getConnector().applyConfig3();
            }
            if(1 == mode) {
                activity.getConnector().applyConfig1(flag);
            }

        }
    }
}
