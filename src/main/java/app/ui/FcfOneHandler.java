package app.ui;

import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.service.LVNProvider;

import org.apache.http.util.EncodingUtils;
import org.slf4j.Logger;

/**
 * The GIO_FCF_1 channel's answers (state, switch type, name) into GenericioFCFOneModel, as FcfTwoHandler does for FCF 2.
 */
public final class FcfOneHandler extends ResponseHandler {
    private GenericioFCFOneModel model;

    public FcfOneHandler(Logger logger, GenericioFCFOneModel model) {
        super(logger);
        this.model = model;
    }

    @Override
    public boolean log(int pkgSize, byte[] frame) {
        if (frame[1] != LVNProvider.SESSION_HEADER[0]) {
            return false;
        }
        byte[] payload = new byte[frame.length - 2];
        System.arraycopy(frame, 2, payload, 0, frame.length - 2);

        // GIO digital switch state: 1 on (10), 0 off (11)
        if (payload[0] == SwitchState.OpCodes.OP_2 && GioFcfCommand.GIO_FCF_1_STATE.payload[1] == payload[1]
                && GioFcfCommand.GIO_FCF_1_STATE.payload[2] == payload[2]) {
            int state = payload[payload.length - 1];
            model.setFcfValue(state == 0 ? 11 : state == 1 ? 10 : 20);
            return true;
        }

        // GIO digital switch type: 0 push button, 1 switch, 2 rocker switch
        if (payload[0] == SwitchState.OpCodes.OP_5 && GioFcfCommand.GIO_FCF_1_TYPE.payload[1] == payload[1]
                && GioFcfCommand.GIO_FCF_1_TYPE.payload[2] == payload[2]) {
            if (payload[payload.length - 1] == 1) {
                int value = ByteFormatter.toInt(payload);
                model.setFcfMode(value >= 0 && value <= 2 ? value : 20);
            }
            return true;
        }

        // GIO name
        if (frame[0] == EncodedFrame.MARKER_BYTES[0] && (byte) (GioFcfCommand.GIO_FCF_1_DIGITAL_SWITCH_NAME.payload[0] + 64) == frame[2]
                && GioFcfCommand.GIO_FCF_1_DIGITAL_SWITCH_NAME.payload[1] == frame[3]
                && GioFcfCommand.GIO_FCF_1_DIGITAL_SWITCH_NAME.payload[2] == frame[4]
                && GioFcfCommand.GIO_FCF_1_DIGITAL_SWITCH_NAME.payload[3] == frame[5]) {
            byte[] name = new byte[20];
            String label = "";
            if (frame.length >= 28) {
                System.arraycopy(frame, 8, name, 0, 20);
                label = EncodingUtils.getAsciiString(name).replace("\u0000", "");
            }
            model.setLabel(label);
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
