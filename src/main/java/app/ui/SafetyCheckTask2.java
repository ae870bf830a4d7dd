package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * A GIO FCF 1 request: the switch on/off, or action 1 rocker up, 2 rocker down, 3 rocker stop,
 * 4 push button pressed, 5 push button released (other actions send nothing).
 */
public final class SafetyCheckTask2 extends ActivityTask {
    private static final GioFcfCommand[] ACTIONS = {GioFcfCommand.GIO_FCF_1_ROCKER_SWITCH_REQUEST_UP,
            GioFcfCommand.GIO_FCF_1_ROCKER_SWITCH_REQUEST_DOWN, GioFcfCommand.GIO_FCF_1_ROCKER_SWITCH_REQUEST_STOP,
            GioFcfCommand.GIO_FCF_1_PUSH_BUTTON_REQUEST_ACTIVATE, GioFcfCommand.GIO_FCF_1_PUSH_BUTTON_REQUEST_DEACTIVATE};
    private int action;
    private boolean on;

    public SafetyCheckTask2(BaseActivity activity, boolean on) {
        super(activity);
        this.on = on;
    }

    public SafetyCheckTask2(BaseActivity activity, int action) {
        super(activity);
        this.action = action;
    }

    @Override
    protected void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            if (action == 0) {
                activity.getConnector().saveFcfOneSettings(on);
            } else if (action <= ACTIONS.length) {
                activity.getConnector().sendData(ACTIONS[action - 1].payload);
            }
        }
    }
}
