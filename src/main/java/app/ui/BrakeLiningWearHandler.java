/*
 * Decodes a brake-lining-wear status frame into the trailer-registered flag of TrailerInfoModel.
 * log applies the same length, session-channel, OP_2 opcode and two identifier-byte checks as
 * BounceControlHandler, and returns true only when it consumed the frame.
 */
package app.ui;

import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class BrakeLiningWearHandler extends ResponseHandler {
    private TrailerInfoModel model;
    private int header;
    private int channel;
    private byte[] payload;

    public BrakeLiningWearHandler(Logger context, TrailerInfoModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public final boolean log(int id, byte[] data) {
        // At least five bytes are needed so that the two header bytes and payload indexes 0 to 2
        // read below exist.
        if(data == null || data.length < 5) {
            return false;
        }

        this.header = data[0];
        this.channel = data[1];
        if(this.channel != LVNProvider.SESSION_HEADER[0]) {
            return false;
        } else {
            this.payload = new byte[data.length - 2];
            System.arraycopy(data, 2, this.payload, 0, data.length - 2);
            if(this.payload[0] == SteeringCommandCodes.OpCodes.OP_2) {
                BrakeLiningWearStatus status = BrakeLiningWearStatus.BRAKE_LINING_WEAR_STATUS;
                byte[] received = this.payload;
                if(status.payload[1] == received[1] && status.payload[2] == received[2]) {
                    Boolean registered = null;
                    logger.debug("Processed BrakeLiningWear BRAKE_LINING_WEAR_STATUS: " + ByteUtils.toHexString(this.payload));
                    // A last byte of 0 gives TRUE, 1 gives FALSE, and anything else leaves null.
                    // The null is still passed to the model and the frame still counts as handled.
                    // Example: a payload ending in 1 sets registered to FALSE.
                    if(this.payload[this.payload.length - 1] == 0 || this.payload[this.payload.length - 1] == 1) {
                        registered = Boolean.valueOf(this.payload[this.payload.length - 1] == 0);
                    }

                    this.model.setTrailerRegistered(registered);
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final boolean isInfoEnabled() {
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
}
