/*
 * Request frames, each an op code followed by a two-byte id. OFF_REQUEST reuses TAILGUARD_STATE's
 * id 0x60 0x02 with OP_3 and appends CMD_1 and MODE_0. CURRENT_BRAKE_DISTANCE_REQUEST pairs OP_3
 * with CURRENT_BRAKE_DISTANCE's id but carries no further bytes.
 */
package app.ui;

public enum VehicleStateRequest {
    TAILGUARD_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,0x60,0x02}),
    BRAKING_CONFIGURATION_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,0x20,0x07}),
    DISTANCE_LEFT(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 0x01, 0x00}),
    DISTANCE_MIDDLE(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 0x02, 0x00}),
    DISTANCE_RIGHT(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 0x03, 0x00}),
    BRAKE_DISTANCE_1(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 0x04, 0x00}),
    BRAKE_DISTANCE_2(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 0x05, 0x00}),
    CURRENT_BRAKE_DISTANCE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,(byte)0xB0,0x06}),
    OFF_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_3,0x60,0x02, SteeringCommandCodes.CommandCodes.CMD_1, SteeringCommandCodes.ModeValues.MODE_0}),
    CURRENT_BRAKE_DISTANCE_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_3,(byte)0xB0,0x06});

    /**
     * The array passed to the constructor, so index 0 is the op code and indices 1 and 2 hold the
     * id.
     */
    public final byte requestBytes[];

    VehicleStateRequest(byte[] requestBytes) {
        this.requestBytes = requestBytes;
    }
}
