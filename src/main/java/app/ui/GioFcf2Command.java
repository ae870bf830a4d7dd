/*
 * Lists the fixed request and response byte sequences for the GIO_FCF_2 channel. Each constant
 * carries its payload in bytes, built from ProtocolConstants codes or from literal bytes.
 */
package app.ui;

/**
 * Supported commands for GIO_FCF_2 channel.
 *
 */
public enum GioFcf2Command {
    GIO_FCF_2_STATE(new byte[] {
            ProtocolConstants.OpCodes.OP_1,
            0,
            19
    }),
    GIO_FCF_2_TYPE(new byte[] {
            ProtocolConstants.OpCodes.OP_4_ALT,
            35,
            0
    }),
    GIO_FCF_2_DIGITAL_SWITCH_NAME(new byte[] {0x21, (byte) 0xB0, 0x00, 0x13}),
    /**
     * The push-button and switch activate requests carry identical bytes, as do the two deactivate
     * requests. The constant chosen therefore cannot be told apart from the payload alone.
     */
    GIO_FCF_2_PUSH_BUTTON_REQUEST_ACTIVATE(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_1
    }),
    GIO_FCF_2_PUSH_BUTTON_REQUEST_DEACTIVATE(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_0
    }),
    GIO_FCF_2_SWITCH_REQUEST_ACTIVATE(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_1
    }),
    GIO_FCF_2_SWITCH_REQUEST_DEACTIVATE(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_0
    }),
    /**
     * The three rocker requests differ only in their last byte, the mode byte.
     */
    GIO_FCF_2_ROCKER_SWITCH_REQUEST_UP(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_2
    }),
    GIO_FCF_2_ROCKER_SWITCH_REQUEST_DOWN(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_3
    }),
    GIO_FCF_2_ROCKER_SWITCH_REQUEST_STOP(new byte[] {
            ProtocolConstants.OpCodes.OP_3,
            0,
            19,
            ProtocolConstants.CommandCodes.CMD_6,
            ProtocolConstants.ModeValues.MODE_4
    }),
    GIO_FCF_2_NEGATIVE(new byte[] {0x7F, 0x21, 0x11});

    /**
     * The array is stored as passed, not copied, so writing into it changes the payload for every
     * user of that constant.
     */
    public final byte[] bytes;
    GioFcf2Command(byte[] payload) { this.bytes = payload; }
}
