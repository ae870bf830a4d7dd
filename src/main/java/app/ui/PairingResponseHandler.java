package app.ui;

import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.service.LVNProvider;

import org.slf4j.Logger;

import java.util.Arrays;

/**
 * The gateway's replies to the pairing requests (PairingCommand): the request's opcode + 1, its sub-command and
 * argument, the value (LE), 01 when valid. They fill the model the way DemoNetworkProvider's pairing does; the
 * symmetric key comes encrypted with the app's RSA public key and is kept decrypted.
 */
public final class PairingResponseHandler extends ResponseHandler {

    private final PairingModel model;

    public PairingResponseHandler(Logger sessionContext, PairingModel model) {
        super(sessionContext);
        this.model = model;
    }

    @Override
    public final boolean log(int length, byte[] frame) {
        if (frame.length < 6 || frame[1] != LVNProvider.SESSION_FOOTER[0] || frame[frame.length - 1] != 1) return false;
        PairingCommand command = null;
        for (PairingCommand c : PairingCommand.values())
            if (frame[2] == c.bytes[0] + 1 && frame[3] == c.bytes[1] && frame[4] == c.bytes[2]) command = c;
        if (command == null) return false;
        byte[] data = Arrays.copyOfRange(frame, 5, frame.length - 1);
        int value = data.length == 0 ? 0 : (data[0] & 0xFF) | (data.length > 1 ? (data[1] & 0xFF) << 8 : 0);
        logger.debug("Processed Pairing " + command + ": " + ByteUtils.toHex(data));
        switch (command) {
            case PAIRING_SET_SYMMETRIC_KEY: model.setPairingData(RsaKeyUtil.rsaDecrypt(model.getPairingId(), data)); break;
            case PAIRING_GET_CLIENT_STATUS: model.setPairingIndex(value); break;
            case PAIRING_BRAKE_REFERENCE_PRESSURE: model.setPairingMode(value); break;
            case PAIRING_BRAKE_TOLERANCE: model.setPairingStatus(value); break;
            case PAIRING_GET_BRAKE_PRESSURE: model.setPairingTimeout(value); break;
            case PAIRING_GET_TOTAL_HOLD_TIMER: model.setPairingCount(value); break;
            case PAIRING_GET_PAIRING_TYPE: model.setPairingCode(value); break;
            default: break;
        }
        return true;
    }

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
}
