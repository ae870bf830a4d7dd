/*
 * Decodes brake responses into the brake model. After the session sub-function check, the first
 * three payload bytes are matched against two request signatures. One match sets the release
 * state; the other derives an applied flag from a pressure value.
 */
package app.ui;

import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class BrakeReleaseHandler extends ResponseHandler {

	private byte[] payload;
	private BrakeReleaseModel model;
	private int subFunction;
	private int serviceId;
	
	public BrakeReleaseHandler(Logger sessionContext, BrakeReleaseModel model) {
		super(sessionContext);
		this.model = model;
	}
	
	@Override
	public final boolean log(int length, byte[] message) {

		// Five bytes leave at least three payload bytes after the two header bytes, and the
		// signature checks read those three.
		if (message.length < 5) return false;
		serviceId = message[0];
		subFunction = message[1];
		
		if (subFunction != LVNProvider.SESSION_HEADER[0]) return false;
		
		payload = new byte[message.length - 2];
		System.arraycopy(message, 2, payload, 0, message.length - 2);
		int expected = SteeringCommandCodes.OpCodes.OP_2; 
		if (payload[0] == expected && 
				BrakeRequestType.BRAKE_RELEASE_STATE.requestBytes[1] == payload[1] && 
				BrakeRequestType.BRAKE_RELEASE_STATE.requestBytes[2] == payload[2]) {
			logger.debug("Processed BrakeRelease BRAKE_RELEASE_STATE: " + ByteUtils.toHexString(payload));
			// The last byte is the state: 0 means not released, 1 means released, and any other
			// value stores null.
			int state = payload[payload.length - 1];
			if (state == 0) {
				model.setBrakeReleased(false);
			} else if (state == 1) {
				model.setBrakeReleased(true);
			} else {
				model.setBrakeReleased(null);
			}
			return true;
		} 
		expected = SteeringCommandCodes.OpCodes.OP_5; 
		if (payload[0] == expected && 
				BrakeRequestType.BRAKE_PRESSURE_REQUEST.requestBytes[1] == payload[1] && 
				BrakeRequestType.BRAKE_PRESSURE_REQUEST.requestBytes[2] == payload[2]) {
			logger.debug("Processed BrakeRelease BRAKE_PRESSURE_REQUEST: " + ByteUtils.toHexString(payload));
			// The raw value is divided by 5120, and the brake counts as applied from 6.5 up. For
			// example, a raw 33280 gives exactly 6.5 and sets true.
			float pressure = (float) (ByteUtils.bytesToValue(payload) / 5120.0);
			boolean applied = pressure >= 6.5F ? true: false;
			model.setBrakeApplied(applied);
			return true;
		}
		return false;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

	@Override
	public final boolean isTraceEnabled() {
		return true;
	}

	@Override
	public final boolean isInfoEnabled() {
		return false;
	}
}
