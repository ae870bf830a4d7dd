package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Asks the connected trailer for its state; nothing is sent while no vehicle is connected.
 */
public final class AppStateTask extends ActivityTask {

    public AppStateTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            activity.getConnector().requestState();
        }
    }
}
