/*
 * Periodic task with interval argument 200 that, on each tick while the activity is connected to
 * the vehicle, sends a fast poll.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class FastPollTask2 extends PeriodicTask
{
	public FastPollTask2(BaseActivity activity)
	{
		super(activity, 200);
	}

	@Override
	protected final void onTick()
	{
		AppService connector;
		if (activity.isConnectedToVehicle())
		{
			connector = activity.getConnector();
			connector.sendFastPoll();
		}
	}
}
