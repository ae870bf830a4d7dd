package app.ui;

public enum BrakeRequestType {
    BRAKE_RELEASE_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,(byte)0x80,0x06}),
    BRAKE_RELEASE_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_3,(byte)0x80,0x06, SteeringCommandCodes.CommandCodes.CMD_2, SteeringCommandCodes.ToggleValues.TOGGLE_ON}),
    BRAKE_PRESSURE_REQUEST(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT,0x11,0x00}),
    // finisher brake: state 50 06 (its function address in KwpFunctionsHandler) and value 0F 00, ids no other frame uses;
    // the pressure steps up or down as the lift axle request does
    FINISHER_BRAKE_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1,0x50,0x06}),
    FINISHER_BRAKE_ON(new byte[]{SteeringCommandCodes.OpCodes.OP_3,0x50,0x06, SteeringCommandCodes.CommandCodes.CMD_1, SteeringCommandCodes.ModeValues.MODE_1}),
    FINISHER_BRAKE_OFF(new byte[]{SteeringCommandCodes.OpCodes.OP_3,0x50,0x06, SteeringCommandCodes.CommandCodes.CMD_1, SteeringCommandCodes.ModeValues.MODE_0}),
    FINISHER_BRAKE_PRESSURE(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT,0x0F,0x00}),
    FINISHER_BRAKE_UP(new byte[]{SteeringCommandCodes.OpCodes.OP_3,0x0F,0x00, Protocol.Actions.LIFT, SteeringCommandCodes.ToggleValues.TOGGLE_ON}),
    FINISHER_BRAKE_DOWN(new byte[]{SteeringCommandCodes.OpCodes.OP_3,0x0F,0x00, Protocol.Actions.LOWER, SteeringCommandCodes.ToggleValues.TOGGLE_ON});

    public final byte requestBytes[];

    BrakeRequestType(byte[] requestBytes) {
        this.requestBytes = requestBytes;
    }
}
