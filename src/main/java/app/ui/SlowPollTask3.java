package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class SlowPollTask3 extends CountdownTimer
{
	public SlowPollTask3(BaseActivity activity)
	{
		super(activity, 1000);
	}

	@Override
	protected final void onTick()
	{
		CommController connector;
		if (activity.isConnectedToVehicle())
		{
			connector = activity.getConnector();
			connector.sendVehicleMileageAndPressure();
		}
	}
}
