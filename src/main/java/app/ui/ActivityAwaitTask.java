/*
 * Polls the activity every millisecond until it reports a vehicle connection, then runs the
 * subclass hook onActivityReady on the same thread.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public abstract class ActivityAwaitTask implements Runnable
{

    protected final BaseActivity activity;

    public ActivityAwaitTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Running this on the main thread would block that thread until a connection appears.
        while (!this.activity.isConnectedToVehicle())
        {
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only logged, and polling carries on.
                e.printStackTrace();
            }
        }

        //perform the post-await actions here
        this.onActivityReady();
    }

    protected abstract void onActivityReady();

}
