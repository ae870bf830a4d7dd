package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * The axle load screen's poll of the second axle's load, beside DelayedCommand600A (axle 1),
 * DelayedCommand600B (axle 3), DelayedStopCommand (axle 4) and DelayedStartCommand (axle 5).
 */
public final class AlarmLoader extends PeriodicTask {
    public AlarmLoader(BaseActivity activity) {
        super(activity, 600);
    }

    @Override
    protected final void onTick() {
        if (activity.isConnectedToVehicle())
            activity.getConnector().pollSecondAxleLoad();
    }
}
