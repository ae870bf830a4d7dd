/*
 * Each tick of a periodic task built with interval 200 requests a fast poll, skipping ticks while
 * the vehicle is not connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DelayedCommand200 extends PeriodicTask {
    public DelayedCommand200(BaseActivity activity) {
        super(activity, 200);
    }

    @Override
    protected final void onTick() {
        // send commands
        if (activity.isConnectedToVehicle())
            activity.getConnector().pollFast();
    }
}
