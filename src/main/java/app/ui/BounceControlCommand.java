/*
 * Fixed byte commands: BOUNCE_CONTROL_STATE is OP_1 plus two bytes, while the activate and
 * deactivate requests share an OP_3 prefix and CMD_1 and differ only in their last mode byte.
 */
package app.ui;

public enum BounceControlCommand {

    BOUNCE_CONTROL_STATE(new byte[] {
            SwitchState.OpCodes.OP_1,
            0x70,
            0x06
    }),
    BOUNCE_CONTROL_REQUEST_ACTIVATE(new byte[] {
            SwitchState.OpCodes.OP_3,
            0x70,
            0x06,
            SwitchState.CommandCodes.CMD_1,
            SwitchState.ModeValues.MODE_1
    }),
    BOUNCE_CONTROL_REQUEST_DEACTIVATE(new byte[] {
            SwitchState.OpCodes.OP_3,
            0x70,
            0x06,
            SwitchState.CommandCodes.CMD_1,
            SwitchState.ModeValues.MODE_0
    });

    /**
     * Holds the array literal itself, so writing into it changes the command for every user of the
     * constant.
     */
    public final byte[] bytes;

    BounceControlCommand(byte[] bytes) {
        this.bytes = bytes;
    }

}
