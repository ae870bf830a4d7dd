/*
 * Once the activity is ready, asks its connector to connect, but only when the activity reports it
 * is connected to a vehicle.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ConnectIfReadyTask extends ActivityTask {

    public ConnectIfReadyTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().connect();
        }
    }
}
