/*
 * Fixed three-byte data requests, each the shared OP_4_ALT opcode, a selector byte that tells the
 * items apart, and a trailing zero.
 */
package app.ui;

public enum DataRequest {

    SUM(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x1D, 0x00}),
    TOTAL(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x03, 0x00}),
    AXLE_1_LOAD(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x08, 0x00}),
    AXLE_2_LOAD(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x09, 0x00}),
    AXLE_3_LOAD(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x0A, 0x00}),
    AXLE_4_LOAD(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x0B, 0x00}),
    AXLE_5_LOAD(new byte[] {SwitchState.OpCodes.OP_4_ALT, 0x0C, 0x00}),
    CONFIG_VEHICLE_TYPE(new byte [] {SwitchState.OpCodes.OP_4_ALT, 0x0D, 0x00}),
    CONFIG_AXLE(new byte[] {SwitchState.OpCodes.OP_4_ALT,0x1B, 0x00}),
    STATUS_LIFT_AXLE(new byte[] {SwitchState.OpCodes.OP_4_ALT,0x1C, 0x00});

    /**
     * Holds the array literal itself, not a copy, so writing into it changes the request for every
     * user of the constant.
     */
    public final byte[] requestBytes;

    DataRequest(byte[] command) {
        this.requestBytes = command;
    }

}
