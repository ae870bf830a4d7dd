package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Asks the trailer for the steering axle lock state once the activity is connected.
 */
public final class ActivityLoaderTask extends ActivityAwaitTask {

    public ActivityLoaderTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().refreshSteeringAxle();
        }
    }
}
