package app;

import app.ui.ActivityTask;
import com.oblabex.optilink.controller.BaseActivity;

/**
 * Switches the generic I/O output on or off, sent after the safety lock was passed.
 */
public final class SafetyTask extends ActivityTask {
    private final boolean on;

    public SafetyTask(BaseActivity activity, boolean on) {
        super(activity);
        this.on = on;
    }

    @Override
    protected void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().setGenericMode(on);
        }
    }
}
