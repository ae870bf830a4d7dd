/*
 * Periodic task, built with interval argument 500, that requests a fast poll from the connector on
 * each tick while connected to the vehicle.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class FastPollTask3 extends PeriodicTask {
    public FastPollTask3(BaseActivity activity) {
        super(activity, 500);
    }

    @Override
    protected final void onTick() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().requestFastPoll();
        }
    }
}
