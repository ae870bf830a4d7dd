package app.ui;

/**
 * The CAN-IO request codes under the name the steering, brake and tilt frames use: the same values as
 * SwitchState's (read state 1, state reply 2, control 3, read value 4, value reply 5).
 */
public class SteeringCommandCodes {

	public static final class OpCodes {
		public static final byte OP_1 = SwitchState.OpCodes.OP_1;
		public static final byte OP_2 = SwitchState.OpCodes.OP_2;
		public static final byte OP_3 = SwitchState.OpCodes.OP_3;
		public static final byte OP_4 = SwitchState.OpCodes.OP_4;
		public static final byte OP_4_ALT = SwitchState.OpCodes.OP_4_ALT;
		public static final byte OP_5 = SwitchState.OpCodes.OP_5;
		public static final byte OP_6 = SwitchState.OpCodes.OP_6;
	}

	public static final class CommandCodes {
		public static final byte CMD_1 = SwitchState.CommandCodes.CMD_1;
		public static final byte CMD_2 = SwitchState.CommandCodes.CMD_2;
		public static final byte CMD_6 = SwitchState.CommandCodes.CMD_6;
	}

	public static final class ModeValues {
		public static final byte MODE_0 = SwitchState.ModeValues.MODE_0;
		public static final byte MODE_1 = SwitchState.ModeValues.MODE_1;
		public static final byte MODE_2 = SwitchState.ModeValues.MODE_2;
		public static final byte MODE_3 = SwitchState.ModeValues.MODE_3;
		public static final byte MODE_4 = SwitchState.ModeValues.MODE_4;
	}

	public static final class ToggleValues {
		public static final byte TOGGLE_OFF = SwitchState.ToggleValues.TOGGLE_OFF;
		public static final byte TOGGLE_ON = SwitchState.ToggleValues.TOGGLE_ON;
	}
}
