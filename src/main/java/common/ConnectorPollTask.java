package common;

import com.oblabex.optilink.controller.BaseActivity;

import app.ui.PeriodicTask;

/**
 * Runs the connector's poll through the PeriodicTask base, created with an interval argument
 * of 1000.
 */
public final class ConnectorPollTask extends PeriodicTask {
    public ConnectorPollTask(final BaseActivity activity) {
        super(activity, 1000);
    }

    /**
     * polling is skipped entirely while no vehicle is connected, so the connector is never polled
     * offline
     */
    @Override
    protected final void onTick() {
        if (this.activity.isConnectedToVehicle()) {
            this.activity.getConnector().poll();
        }
    }
}
