/*
 * Parses trailer observation replies into an ObserveTrailerDataModel. log drops the first two
 * buffer bytes and accepts a reply whose opcode and next two bytes match the protection-status or
 * password success entry of ObserveCommand. It logs an accepted reply at debug level and updates
 * the model only when the reply's last byte is 0x01. Otherwise it returns false and leaves the
 * model untouched.
 */
package app.ui;

import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import org.slf4j.Logger;

/**
 * Handle observe trailer data responses
 */

public final class ObserveTrailerDataHandler extends ResponseHandler {

    private final ObserveTrailerDataModel model;

    public ObserveTrailerDataHandler(Logger sessionContext, ObserveTrailerDataModel model) {

        super(sessionContext);
        this.model = model;
    }

    @Override
    public final boolean log(int responseIndex, byte[] responseBuffer) {

        boolean result = false;

        // A minimum of five bytes leaves at least three after the copy, enough for the opcode and
        // the two compared bytes.
        if (responseBuffer == null || responseBuffer.length < 5)
            return result;

        byte[] data = new byte[responseBuffer.length - 2];
        System.arraycopy(responseBuffer, 2, data, 0, responseBuffer.length - 2);

        if (data[0] == Protocol.OpCodes.OP_4
                && ObserveCommand.OBSERVE_TRAILER_DATA_PROTECTION_STATUS_SUCCESS.code[1] == data[1]
                && ObserveCommand.OBSERVE_TRAILER_DATA_PROTECTION_STATUS_SUCCESS.code[2] == data[2]) {

            logger.debug("Processed ObserveTrailerData OBSERVE_TRAILER_DATA_PROTECTION_STATUS_SUCCESS: " + ByteUtils.toHexString(data));

            // With data of length 5, data[4] is both the last byte and the signal strength, so it
            // must be 0x01. The trailer id is little-endian: data[5] = 0x34 and data[6] = 0x12
            // give 0x1234.
            if (data.length > 4 && data[data.length - 1] == 0x01) {

                model.setConnected(false);
                model.setObserving(data[3] == 0x01);
                model.setSignalStrength(data[4]);

                if (data[4] == 0x01 && data.length > 6)
                    model.setTrailerId((data[6] & 0xFF) << 8 | data[5] & 0xFF);
            }

            // Reports true once the header matches, even when the model was not updated.
            result = true;

        } else if (data[0] == Protocol.OpCodes.OP_2
                && ObserveCommand.OBSERVE_TRAILER_DATA_PASSWORD_SUCCESS.code[1] == data[1]
                && ObserveCommand.OBSERVE_TRAILER_DATA_PASSWORD_SUCCESS.code[2] == data[2]) {

            logger.debug("Processed ObserveTrailerData OBSERVE_TRAILER_DATA_PASSWORD_SUCCESS: " + ByteUtils.toHexString(data));

            // Here the signal strength sits at data[3] and the id bytes at data[4] (low) and
            // data[5] (high). Passing this check also sets connected to true.
            if (data.length > 3 && data[data.length - 1] == 0x01) {

                model.setConnected(true);
                model.setSignalStrength(data[3]);

                if (data[3] == 0x01 && data.length > 5)
                    model.setTrailerId((data[5] & 0xFF) << 8 | data[4] & 0xFF);
            }

            result = true;
        }

        return result;
    }

    @Override
    public final boolean isTraceEnabled() {
        // Of the three level queries, only isDebugEnabled returns true.
        return false;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }
}
