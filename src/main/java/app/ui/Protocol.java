package app.ui;

/** CAN-IO codes as the axle-lift, immobilizer and observe frames name them (values as in SwitchState). */
public final class Protocol {

	public static final class OpCodes {
		public static final byte OP_STATE = SwitchState.OpCodes.OP_1;
		public static final byte OP_2 = SwitchState.OpCodes.OP_2;
		public static final byte OP_REQUEST = SwitchState.OpCodes.OP_3;
		public static final byte OP_4 = SwitchState.OpCodes.OP_4;
		public static final byte OP_TIMER = SwitchState.OpCodes.OP_4_ALT;
	}

	/** SET as CMD_1; LIFT and LOWER as the lift/lower command codes of CanRequest. */
	public static final class Actions {
		public static final byte SET = SwitchState.CommandCodes.CMD_1;
		public static final byte LIFT = SwitchState.CommandCodes.CMD_NEG_125;
		public static final byte LOWER = SwitchState.CommandCodes.CMD_NEG_124;
	}

	public static final class SwitchStates {
		public static final byte OFF = SwitchState.ToggleValues.TOGGLE_OFF;
		public static final byte ON = SwitchState.ToggleValues.TOGGLE_ON;
	}
}
