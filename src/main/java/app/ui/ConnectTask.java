/*
 * When the activity is ready and connected to a vehicle, starts a session on its connector and
 * then sends six requests in a fixed order; when it is not connected, nothing is sent.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ConnectTask extends ActivityTask {

    public ConnectTask(BaseActivity activity){
        super(activity);
    }

    @Override
    protected final void onActivityReady() {

        if (!activity.isConnectedToVehicle()) {
            return;
        }

        activity.getConnector().startSession();
        activity.getConnector().requestVersion();
        activity.getConnector().requestStatus();
        activity.getConnector().requestConfig();
        activity.getConnector().requestLevels();
        activity.getConnector().requestSensors();
        activity.getConnector().requestDiagnostics();
    }

}
