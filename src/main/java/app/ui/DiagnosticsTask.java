/*
 * Task that starts diagnostics on the vehicle connector once its activity is ready, and does
 * nothing when no vehicle is connected.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class DiagnosticsTask extends ActivityTask {

    public DiagnosticsTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final void onActivityReady() {
        if(activity.isConnectedToVehicle()) {
            activity.getConnector().runDiagnostics();
        }
    }
}
