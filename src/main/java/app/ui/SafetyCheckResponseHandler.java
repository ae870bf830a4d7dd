/*
 * Parses safety-check responses and stores their values in a SafetyCheckModel. log takes a frame
 * of at least five bytes whose second byte equals LVNProvider.SESSION_FOOTER[0] and drops the
 * first two bytes. It then matches the next two bytes against the SEED_KEY_RESPONSE and
 * CONTROL_KEY_RESPONSE patterns, and the third byte becomes the safety level or the safety timer.
 * It returns true only when one of the two matched.
 */
package app.ui;

import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class SafetyCheckResponseHandler extends ResponseHandler {
    private SafetyCheckModel model;

    /**
     * Fixed switches: trace reports enabled, while debug and info report disabled.
     */
    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    public SafetyCheckResponseHandler(Logger sessionContext, SafetyCheckModel persistentModel) {
        super(sessionContext);
        this.model = persistentModel;
    }

    @Override
    public final boolean log(int tag, byte[] payload) {
        // With at least five bytes the stripped copy has at least three, so indices 0 to 2 below
        // are in range; a 5-byte frame gives exactly three.
        if (payload.length < 5 || payload[1] != LVNProvider.SESSION_FOOTER[0]) {
            return false;
        }
        byte[] responseBytes = new byte[payload.length - 2];
        System.arraycopy(payload, 2, responseBytes, 0, payload.length - 2);
        if (responseBytes[0] == SteeringCommandCodes.OpCodes.OP_3) {
            boolean matchesOpCode;
            KeyExchangeStep seedKeyResponse = KeyExchangeStep.SEED_KEY_RESPONSE;
            if (seedKeyResponse.payload[0] == responseBytes[0] && seedKeyResponse.payload[1] == responseBytes[1]) {
                matchesOpCode = true;
            } else {
                matchesOpCode = false;
            }
            if (matchesOpCode) {
                logger.debug("Processed Safety Check SEED_KEY_RESPONSE: " + ByteUtils.toHex(responseBytes));
                model.setSafetyLevel(responseBytes[2]);
                return true;
            }
            KeyExchangeStep controlKeyResponse = KeyExchangeStep.CONTROL_KEY_RESPONSE;
            if (controlKeyResponse.payload[0] == responseBytes[0] && controlKeyResponse.payload[1] == responseBytes[1]) {
                matchesOpCode = true;
            } else {
                matchesOpCode = false;
            }
            if (matchesOpCode) {
                logger.debug("Processed Safety Check CONTROL_KEY_RESPONSE: " + ByteUtils.toHex(responseBytes));
                model.setSafetyTimer(responseBytes[2]);
                return true;
            }
        }
        return false;
    }
}
