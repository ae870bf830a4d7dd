package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class FastPollTask2 extends CountdownTimer
{
	public FastPollTask2(BaseActivity activity)
	{
		super(activity, 200);
	}

	@Override
	protected final void onTick()
	{
		CommController connector;
		if (activity.isConnectedToVehicle())
		{
			connector = activity.getConnector();
			connector.sendFastPoll();
		}
	}
}
