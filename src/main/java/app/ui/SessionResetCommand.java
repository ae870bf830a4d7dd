package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Asks the connector to reset the session once the activity is ready, but only while it is
 * connected to the vehicle.
 */
public final class SessionResetCommand extends ActivityAwaitTask {
    public SessionResetCommand(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle())
            activity.getConnector().resetSession();
    }
}
