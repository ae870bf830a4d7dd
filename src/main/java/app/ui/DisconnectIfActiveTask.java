/*
 * Once the activity is ready, disconnects the activity's connector if it has one; a null connector
 * makes the task do nothing.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DisconnectIfActiveTask extends ActivityTask {

    public DisconnectIfActiveTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if (activity.getConnector() != null) {
            activity.getConnector().disconnect();
        }
	}
}
