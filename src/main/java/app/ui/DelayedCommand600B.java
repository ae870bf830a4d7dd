/*
 * Each tick of a periodic task built with interval 600 requests slow poll B, skipping ticks while
 * the vehicle is not connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DelayedCommand600B extends PeriodicTask {
    public DelayedCommand600B(BaseActivity activity) {
        super(activity, 600);
    }

    @Override
    protected final void onTick() {
        // send commands
        if (activity.isConnectedToVehicle())
            activity.getConnector().pollSlowB();
    }
}
