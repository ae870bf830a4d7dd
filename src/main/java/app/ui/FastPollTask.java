package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Runs the fast poll every 250 ms while the activity reports a connection.
 */
public final class FastPollTask extends PeriodicTask {

    public FastPollTask(BaseActivity activity) {
        super(activity, 250);
    }

    @Override
    protected final void onTick() {
        // Ticking continues while disconnected, so polling resumes after a reconnect without
        // restarting the task.
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().pollFast();
        }
    }
}
