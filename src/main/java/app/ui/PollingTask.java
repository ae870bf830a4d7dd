/*
 * On each tick, polls the vehicle connector while connected, then sleeps 100 ms, pacing ticks
 * whether connected or not.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class PollingTask extends PeriodicTask {

	@Override
	protected final void onTick() {
		try {
			if (this.activity.isConnectedToVehicle()) {
				this.activity.getConnector().poll();
			}
			Thread.sleep(100);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	public PollingTask(final BaseActivity activity) {
		super(activity);
	}

}
