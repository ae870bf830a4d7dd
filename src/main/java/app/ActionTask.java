package app;

import app.ui.ActivityTask;
import app.ui.GioFcf2Command;
import com.oblabex.optilink.controller.BaseActivity;

/**
 * A GIO FCF 2 request: the switch on/off, or action 1 rocker up, 2 rocker down, 3 rocker stop,
 * 4 push button pressed, 5 push button released (other actions send nothing).
 */
public final class ActionTask extends ActivityTask {
    private static final GioFcf2Command[] ACTIONS = {GioFcf2Command.GIO_FCF_2_ROCKER_SWITCH_REQUEST_UP,
            GioFcf2Command.GIO_FCF_2_ROCKER_SWITCH_REQUEST_DOWN, GioFcf2Command.GIO_FCF_2_ROCKER_SWITCH_REQUEST_STOP,
            GioFcf2Command.GIO_FCF_2_PUSH_BUTTON_REQUEST_ACTIVATE, GioFcf2Command.GIO_FCF_2_PUSH_BUTTON_REQUEST_DEACTIVATE};
    private int action;
    private boolean on;

    public ActionTask(BaseActivity activity, boolean on) {
        super(activity);
        this.on = on;
    }

    public ActionTask(BaseActivity activity, int action) {
        super(activity);
        this.action = action;
    }

    @Override
    protected void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            if (action == 0) {
                activity.getConnector().saveFcfTwoMode(on);
            } else if (action <= ACTIONS.length) {
                activity.getConnector().sendData(ACTIONS[action - 1].bytes);
            }
        }
    }
}
