/*
 * When the activity reports a vehicle connection, asks its connector to run the controller action;
 * otherwise does nothing.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ControllerActionTask extends ActivityTask {
    public ControllerActionTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if(this.activity.isConnectedToVehicle()) {
            this.activity.getConnector().runControllerAction();
        }

    }
}
