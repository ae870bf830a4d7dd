/*
 * Parses the finisher brake's replies on the SESSION_HEADER channel. Frames under 6 bytes or on
 * another channel are refused, the two header bytes are stripped, and the opcode plus the two id
 * bytes select the reply. A state reply (OP_2) sets active and enabled from the last byte; a value
 * reply (OP_5) sets the pressure, or null when the validity byte is not 1. Matched frames are
 * logged and return true; anything else returns false.
 */
package app.ui;

import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

/** The finisher brake's replies (BrakeRequestType FINISHER_BRAKE_*): its state and its pressure. */
public final class FinisherBrakeHandler extends ResponseHandler {

	private FinisherBrakeModel model;

	public FinisherBrakeHandler(Logger sessionContext, FinisherBrakeModel model) {
		super(sessionContext);
		this.model = model;
	}

	@Override
	public final boolean log(int length, byte[] message) {
		if (message.length < 6 || message[1] != LVNProvider.SESSION_HEADER[0]) return false;
		byte[] payload = new byte[message.length - 2];
		System.arraycopy(message, 2, payload, 0, message.length - 2);
		int last = payload[payload.length - 1];
		if (payload[0] == SteeringCommandCodes.OpCodes.OP_2 && matches(BrakeRequestType.FINISHER_BRAKE_STATE, payload)) {
			// 0 off, 1 on; another state: the trailer has no finisher brake
			model.setFinisherActive(last == 0 || last == 1);
			// Example: last byte 1 gives active and enabled, 0 gives active only, 5 gives neither.
			model.setFinisherEnabled(last == 1);
		} else if (payload[0] == SteeringCommandCodes.OpCodes.OP_5 && payload.length >= 6 && matches(BrakeRequestType.FINISHER_BRAKE_PRESSURE, payload)) {
			// the last byte is the validity
			model.setFinisherPressure(last == 1 ? Integer.valueOf(ByteUtils.readValue(payload)) : null);
		} else {
			return false;
		}
		logger.debug("Processed FinisherBrake: " + ByteUtils.toHexString(payload));
		return true;
	}

	private static boolean matches(BrakeRequestType request, byte[] payload) {
		return request.requestBytes[1] == payload[1] && request.requestBytes[2] == payload[2];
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
