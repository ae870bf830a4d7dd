/*
 * Once the activity is ready, asks its connector for the immobilizer state, but only if the
 * activity is connected to the vehicle.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class StatusCheckTask extends ActivityAwaitTask {

    public StatusCheckTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void onActivityReady() {
        if (this.activity.isConnectedToVehicle()) {
            this.activity.getConnector().requestImmobilizerState();
        }
    }

}
