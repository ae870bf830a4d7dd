/*
 * Task that shuts down the vehicle connector once its activity is ready, and skips it when no
 * vehicle is connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ShutdownTask extends ActivityTask {

    public ShutdownTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if(activity.isConnectedToVehicle()) {
            activity.getConnector().shutdown();
        }
    }
}
