/*
 * On each tick of a task built with period 1000, requests trailer protection status, but only
 * while the activity reports a vehicle connection.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ConnectionTimer extends PeriodicTask {

	public ConnectionTimer(BaseActivity activity_) {
		super(activity_, 1000);
	}

	@Override
	protected final void onTick() {
		if(activity.isConnectedToVehicle()) {
			activity.getConnector().requestTrailerProtectionStatus();
		}
	}
}
