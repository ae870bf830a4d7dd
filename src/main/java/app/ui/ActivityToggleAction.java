/*
 * When onActivityReady runs, passes the stored enabled flag to the activity's connector, but only
 * if the activity reports a vehicle connection.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ActivityToggleAction extends ActivityAwaitTask {
    private boolean enabled;

    public ActivityToggleAction(final BaseActivity activity, boolean enabled) {
        super(activity);
        this.enabled = enabled;
    }

    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().setEnabled(enabled);
        }
    }
}
