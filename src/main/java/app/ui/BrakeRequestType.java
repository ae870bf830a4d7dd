package app.ui;

public enum BrakeRequestType {
    BRAKE_RELEASE_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,(byte)0x80,0x06}),
    BRAKE_RELEASE_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_3,(byte)0x80,0x06, SteeringCommandCodes.CommandCodes.CMD_2, SteeringCommandCodes.ToggleValues.TOGGLE_ON}),
    BRAKE_PRESSURE_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT,0x11,0x00});

    public final byte requestBytes[];

    BrakeRequestType(byte[] requestBytes) {
        this.requestBytes = requestBytes;
    }
}
