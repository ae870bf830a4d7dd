package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Switches bounce control on or off, sent after the safety lock was passed.
 */
public final class SafetyCheckTask extends ActivityTask {
    private final boolean on;

    public SafetyCheckTask(BaseActivity activity, boolean on) {
        super(activity);
        this.on = on;
    }

    @Override
    protected void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().setBounceControl(on);
        }
    }
}
