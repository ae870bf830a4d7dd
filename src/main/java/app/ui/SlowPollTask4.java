/*
 * Periodic task, built with interval argument 1000, that requests a slow poll from the connector
 * on each tick while connected to the vehicle.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class SlowPollTask4 extends PeriodicTask {
    public SlowPollTask4(BaseActivity activity) {
        super(activity, 1000);
    }

    @Override
    protected final void onTick() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().requestSlowPoll();
        }
    }
}
