/*
 * Decodes a bounce-control state frame and stores the level it reports in the BounceControlModel.
 * log accepts a frame only when it has at least five bytes, its second byte equals the first
 * session header byte, and the bytes after that two-byte prefix start with OP_2 followed by the
 * two identifier bytes of BOUNCE_CONTROL_STATE. It returns whether it consumed the frame.
 */
package app.ui;

import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class BounceControlHandler extends ResponseHandler {
    private BounceControlModel model;
    /**
     * These fields are overwritten by each log call that gets far enough, so they hold the latest
     * frame rather than state kept across frames.
     */
    private int statusByte;
    private int channel;
    private byte[] payload;

    public BounceControlHandler(Logger context, BounceControlModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public final boolean log(int id, byte[] data) {
        if(data == null || data.length < 5) {
            return false;
        }

        this.statusByte = data[0];
        this.channel = data[1];
        if(this.channel != LVNProvider.SESSION_HEADER[0]) {
            return false;
        } else {
            this.payload = new byte[data.length - 2];
            System.arraycopy(data, 2, this.payload, 0, data.length - 2);
            if(this.payload[0] == SteeringCommandCodes.OpCodes.OP_2
                    && BounceControlCommand.BOUNCE_CONTROL_STATE.bytes[1] == this.payload[1]
                    && BounceControlCommand.BOUNCE_CONTROL_STATE.bytes[2] == this.payload[2]) {
                logger.debug("Processed Bounce Control BOUNCE_CONTROL_STATE: " + ByteUtils.toHexString(this.payload));
                // Example: frame {s, h, OP_2, id1, id2, 2} yields payload {OP_2, id1, id2, 2}. Its
                // last byte 2 is neither 0 nor 1, so the threshold becomes 3, as it does for any
                // other value, including negative signed bytes.
                byte state = this.payload[this.payload.length - 1];
                if(state == 0) {
                    this.model.setBounceThreshold(0);
                } else if(state == 1) {
                    this.model.setBounceThreshold(1);
                } else {
                    this.model.setBounceThreshold(3);
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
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
