/*
 * Holds a byte payload and, once the activity is ready, sends it with a header through the
 * activity's connector; nothing is sent when there is no connector.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ActivityCommand extends ActivityTask {

	private byte[] payload;
	
	public ActivityCommand(BaseActivity baseActivity, byte[] payload) {
		super(baseActivity);
		this.payload = payload;
	}
	
	@Override
	protected final void onActivityReady() {
		if (activity.getConnector() != null) {
			activity.getConnector().sendWithHeader(payload);
		}
	}
}
