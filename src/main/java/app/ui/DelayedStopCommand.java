/*
 * Each tick of a periodic task built with interval 600 sends stop-all, skipping ticks while the
 * vehicle is not connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DelayedStopCommand extends PeriodicTask {
    public DelayedStopCommand(BaseActivity activity) {
        super(activity, 600);
    }

    @Override
    protected final void onTick() {
        // send commands
        if (activity.isConnectedToVehicle())
            activity.getConnector().stopAll();
    }
}
