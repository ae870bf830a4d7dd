/*
 * Each tick of a periodic task built with interval 600 sends start-all, skipping ticks while the
 * vehicle is not connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DelayedStartCommand extends PeriodicTask {
    public DelayedStartCommand(BaseActivity activity) {
        super(activity, 600);
    }

    @Override
    protected final void onTick() {
        // send commands
        if (activity.isConnectedToVehicle())
            activity.getConnector().startAll();
    }
}
