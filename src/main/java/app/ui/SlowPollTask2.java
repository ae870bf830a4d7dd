package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Runs the slow poll every 600 ms while the activity reports a connection.
 */
public final class SlowPollTask2 extends PeriodicTask {

    public SlowPollTask2(BaseActivity activity) {
        super(activity, 600);
    }

    @Override
    protected final void onTick() {
        // Ticking continues while disconnected, so polling resumes after a reconnect without
        // restarting the task.
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().pollSlow();
        }
    }
}
