/*
 * Lists the fixed byte sequences for axle-lift state queries and requests; each constant keeps its
 * array in code. A state entry is three bytes: Protocol.OpCodes.OP_STATE and then two bytes. A
 * request entry is OP_REQUEST, two bytes, an action from Protocol.Actions and a switch state from
 * Protocol.SwitchStates. Most requests reuse the two bytes of a state entry, as 0x60 0x01 does for
 * AXLELIFT_OPTI_TURN_STATE and both OPTI_TURN requests.
 */
package app.ui;

/**
 * Lift axle and axle lift commands
 */

public enum AxleLiftCommand {

    /**
     * The two lift-axle state entries differ only in the second byte, 0x20 here and 0x30 in
     * LIFTAXLE_2_STATE.
     */
    LIFTAXLE_1_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, 0x20, 0x09}),

    LIFTAXLE_2_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, 0x30, 0x09}),

    /**
     * LOWER and LIFT share the bytes 0xb0 0x09, which no state entry uses, and the value ON. They
     * differ only in the action byte at index 3. Values above 0x7f need the (byte) cast because
     * Java bytes are signed, so 0xb0 (176) is stored as -80.
     */
    LIFTAXLE_REQUEST_LOWER(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xb0, 0x09, Protocol.Actions.LOWER, Protocol.SwitchStates.ON}),

    LIFTAXLE_REQUEST_LIFT(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xb0, 0x09, Protocol.Actions.LIFT, Protocol.SwitchStates.ON}),

    AXLELIFT_OPTI_TURN_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, 0x60, 0x01}),

    AXLELIFT_OPTI_LOAD_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0xa0, 0x09}),

    AXLELIFT_TRACTION_HELP_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, 0x40, 0x01}),

    /**
     * Each START/STOP pair uses the action SET and differs only in the final byte, ON versus OFF.
     */
    AXLELIFT_OPTI_TURN_REQUEST_START(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x60, 0x01, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_OPTI_TURN_REQUEST_STOP(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x60, 0x01, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_OPTI_LOAD_REQUEST_START(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xa0, 0x09, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_OPTI_LOAD_REQUEST_STOP(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xa0, 0x09, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_TRACTION_HELP_REQUEST_START(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x40, 0x01, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_TRACTION_HELP_REQUEST_STOP(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x40, 0x01, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    /**
     * 0xa0 is also the first of the two bytes in the OPTI_LOAD entries (0xa0 0x09), so a reply can
     * only be told apart from these entries (0xa0 0x06) by comparing both bytes.
     */
    AXLELIFT_LIFTAXLE_1_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0x90, 0x06}),

    AXLELIFT_LIFTAXLE_2_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0xa0, 0x06}),

    AXLELIFT_LIFTAXLE_1_ON_REQUEST(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0x90, 0x06, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_LIFTAXLE_1_OFF_REQUEST(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0x90, 0x06, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_LIFTAXLE_2_ON_REQUEST(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xa0, 0x06, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_LIFTAXLE_2_OFF_REQUEST(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xa0, 0x06, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    /**
     * The three automatic entries use the byte pairs 0xc0 0x04, 0xd0 0x04 and 0x00 0x0a, and their
     * state queries follow at the end of the list.
     */
    AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_ENABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xc0, 0x04, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_DISABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xc0, 0x04, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_ENABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xd0, 0x04, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_DISABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, (byte) 0xd0, 0x04, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_ENABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x00, 0x0a, Protocol.Actions.SET, Protocol.SwitchStates.ON}),

    AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_DISABLE(
            new byte[]{Protocol.OpCodes.OP_REQUEST, 0x00, 0x0a, Protocol.Actions.SET, Protocol.SwitchStates.OFF}),

    AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0xc0, 0x04}),

    AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0xd0, 0x04}),

    /**
     * The comma before the semicolon is legal Java and adds no constant.
     */
    AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, 0x00, 0x0a}),;

    /**
     * Each array is built once when the enum is initialized and is the same instance for every
     * reader of code.
     */
    public final byte[] code;

    private AxleLiftCommand(byte[] code) {
        this.code = code;
    }
}
