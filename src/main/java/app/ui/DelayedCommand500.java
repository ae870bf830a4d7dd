/*
 * Each tick of a periodic task built with interval 500 sends mode 7, skipping ticks while the
 * vehicle is not connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DelayedCommand500 extends PeriodicTask {
    public DelayedCommand500(BaseActivity activity) {
        super(activity, 500);
    }

    @Override
    protected final void onTick() {
        // send commands
        if(activity.isConnectedToVehicle())
            activity.getConnector().setMode7();
    }
}
