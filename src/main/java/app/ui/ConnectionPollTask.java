package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Polls the currently connected device (if any) and waits 100 ms after each poll.
 */
public final class ConnectionPollTask extends PeriodicTask {

    /**
     * Constructs new Connection Poll Task.
     *
     * @param activity parent activity (must not be null)
     */
    public ConnectionPollTask(BaseActivity activity) {
        super(activity);
    }

    /**
     * @see PeriodicTask#onTick()
     */
    @Override
    protected final void onTick() {
        // Polls only while connected, but the 100 ms sleep runs on every tick, so each tick takes
        // at least 100 ms either way.
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().pollIncomingData();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
