package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class SlowPollTask3 extends PeriodicTask
{
	public SlowPollTask3(BaseActivity activity)
	{
		super(activity, 1000);
	}

	@Override
	protected final void onTick()
	{
		AppService connector;
		if (activity.isConnectedToVehicle())
		{
			connector = activity.getConnector();
			connector.sendVehicleMileageAndPressure();
		}
	}
}
