package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Requests a status update from the currently connected device, using an
 * interval of 1000.
 */
public final class SlowPollTask extends PeriodicTask {

    /**
     * Constructs new Slow Poll Task.
     *
     * @param activity parent activity (must not be null)
     */
    public SlowPollTask(BaseActivity activity) {
        // Passes a 1000 interval to the timer; unlike the 100 ms poll tasks, onTick does no
        // sleeping of its own.
        super(activity, 1000);
    }

    /**
     * @see PeriodicTask#onTick()
     */
    @Override
    protected final void onTick() {
        // if connected to currently active trailer
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().requestStatusUpdate();
        }
    }
}
