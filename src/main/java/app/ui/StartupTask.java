/*
 * Once the activity reports a vehicle connection, starts its connector, checking the connection
 * again before doing so.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class StartupTask extends ActivityAwaitTask
{

    public StartupTask(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    protected final void onActivityReady()
    {
        if (this.activity.isConnectedToVehicle())
        {
            this.activity.getConnector().start();
        }
    }

}
