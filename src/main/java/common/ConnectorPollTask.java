package common;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Runs the connector's poll through the ActivityTimerTask base, created with an interval argument
 * of 1000.
 */
public final class ConnectorPollTask extends ActivityTimerTask {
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
