/*
 * Every tick of the PeriodicTask (built with 100 * 2) asks the activity's connector for actual
 * values, but only while the activity is connected to the vehicle.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class HeartbeatTask extends PeriodicTask {

    public HeartbeatTask(BaseActivity activity) {
        super(activity, 100 * 2);
    }

    @Override
    protected void onTick() {
        if (this.activity.isConnectedToVehicle()) {
            this.activity.getConnector().sendActualValueRequest();
        }
    }

}
