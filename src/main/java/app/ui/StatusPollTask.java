package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Polls the status of the currently connected device (if any) and waits
 * 100 ms after each poll.
 */
public final class StatusPollTask extends PeriodicTask {

    /**
     * Constructs new Status Poll Task.
     *
     * @param activity parent activity (must not be null)
     */
    public StatusPollTask(BaseActivity activity) {
        super(activity);
    }

    /**
     * @see PeriodicTask#onTick()
     */
    @Override
    protected final void onTick() {
        // Status is polled only while connected, and the 100 ms sleep runs on every tick
        // regardless, so ticks never run faster.
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().pollStatus();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
