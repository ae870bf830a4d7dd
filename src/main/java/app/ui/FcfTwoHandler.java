package app.ui;

import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.service.LVNProvider;

import org.apache.http.util.EncodingUtils;
import org.slf4j.Logger;

public final class FcfTwoHandler extends ResponseHandler {
    private GenericioFCFTwoModel model;
    private int frameType;
    private int frameCode;
    private byte[] payload;

    public FcfTwoHandler(Logger appendable, GenericioFCFTwoModel model) {
        super(appendable);
        this.model = model;
    }

    @Override
    public boolean log(int pkgSize, byte[] frame) {
        // Get data from the given Frame
        this.frameType = frame[0];
        this.frameCode = frame[1];

        // Only frames with the expected frame code are handled
        if (this.frameCode != LVNProvider.SESSION_HEADER[0]) {
            return false;
        }

// Prepare a byteArray to parse the framePayload
        payload = new byte[frame.length - 2];
        System.arraycopy(frame, 2, payload, 0, frame.length - 2);

// GIO Digital Switch State------------------------------------------------------------------------------
        if (payload[0] == SwitchState.OpCodes.OP_2 && GioFcf2Command.GIO_FCF_2_STATE.bytes[1] == this.payload[1]
                && GioFcf2Command.GIO_FCF_2_STATE.bytes[2] == this.payload[2]) {

            TicketHandler.debug(
                    "Processed Generic IO GIO_FCF_2_STATE: " + ByteFormatter.format(payload));

            switch (payload[payload.length - 1]) {
                case 0:
                    model.setSecondaryValue(11);
                    break;
                case 1:
                    model.setSecondaryValue(10);
                    break;
                default:
                    model.setSecondaryValue(20);
                    break;
            }
            return true;
        }

// GIO Digital Switch Type--------------------------------------------------------------------------------------------
        if (payload[0] == SwitchState.OpCodes.OP_5 && GioFcf2Command.GIO_FCF_2_TYPE.bytes[1] == this.payload[1]
                && GioFcf2Command.GIO_FCF_2_TYPE.bytes[2] == this.payload[2]) {

            TicketHandler.debug(
                    "Processed Generic IO GIO_FCF_2_TYPE: " + ByteFormatter.format(payload));

            if (payload[payload.length - 1] == 1) {
                int value = ByteFormatter.toInt(payload);
                if (value == 0) {
                    model.setSecondaryMode(0);
                } else if (value == 1) {
                    model.setSecondaryMode(1);
                } else if (value == 2) {
                    model.setSecondaryMode(2);
                } else {
                    model.setSecondaryMode(20);
                }
            }
            return true;
        }

        // GIO name
        if (this.frameType == EncodedFrame.MARKER_BYTES[0] && ((byte) (GioFcf2Command.GIO_FCF_2_DIGITAL_SWITCH_NAME.bytes[0] + 64) == frame[2]
                && GioFcf2Command.GIO_FCF_2_DIGITAL_SWITCH_NAME.bytes[1] == frame[3]
                && GioFcf2Command.GIO_FCF_2_DIGITAL_SWITCH_NAME.bytes[2] == frame[4]
                && GioFcf2Command.GIO_FCF_2_DIGITAL_SWITCH_NAME.bytes[3] == frame[5])) {

            GenericioFCFTwoModel obj = this.model;
            byte[] destination = new byte[20];
            String upToNCharacters = "";
            if (frame.length >= 28) {
                System.arraycopy(frame, 8, destination, 0, 20);
                upToNCharacters = EncodingUtils.getAsciiString(destination).replace("\u0000", "");
            }
            obj.setSecondaryLabel(upToNCharacters);
            this.model.getSecondaryLabel();
            return true;
        }

        return false;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

}
