/*
 * Gives each pairing command a fixed three-byte frame: an opcode from
 * SteeringCommandCodes.OpCodes, a command number, and a third byte. The third byte is 0 except for
 * PAIRING_START and PAIRING_STOP, which share opcode and number and differ only in their
 * ToggleValues byte.
 */
package app.ui;

import app.ui.SteeringCommandCodes.OpCodes;
import app.ui.SteeringCommandCodes.ToggleValues;

public enum PairingCommand {
    PAIRING_SET_PUBLIC_KEY(new byte[]{OpCodes.OP_1, 1, 0}),
    PAIRING_SET_SYMMETRIC_KEY(new byte[]{OpCodes.OP_3, 2, 0}),
    PAIRING_SET_VALIDATE_KEY(new byte[]{OpCodes.OP_1, 3, 0}),
    PAIRING_GET_TOTAL_TIMER(new byte[]{OpCodes.OP_3, 4, 0}),
    PAIRING_GET_TOTAL_HOLD_TIMER(new byte[]{OpCodes.OP_3, 4, 0}),
    PAIRING_BRAKE_REFERENCE_PRESSURE(new byte[]{OpCodes.OP_3, 5, 0}),
    PAIRING_BRAKE_TOLERANCE(new byte[]{OpCodes.OP_3, 6, 0}),
    PAIRING_GET_BRAKE_PRESSURE(new byte[]{OpCodes.OP_3, 7, 0}),
    PAIRING_GET_CLIENT_STATUS(new byte[]{OpCodes.OP_3, 8, 0}),
    PAIRING_GET_PAIRING_TYPE(new byte[]{OpCodes.OP_3, 9, 0}),
    PAIRING_START(new byte[]{OpCodes.OP_5, 1, ToggleValues.TOGGLE_ON}),
    PAIRING_STOP(new byte[]{OpCodes.OP_5, 1, ToggleValues.TOGGLE_OFF});

    public final byte[] bytes;

    PairingCommand(byte[] bytes) {
        this.bytes = bytes;
    }
}
