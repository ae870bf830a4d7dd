package app.ui;

/** CAN-IO codes as the generic-IO frames name them (values as in SwitchState; SET is the GIO command code 6). */
public final class ProtocolCodes {

	public static final class OpCodes {
		public static final byte QUERY = SwitchState.OpCodes.OP_1;
		public static final byte QUERY_RESPONSE = SwitchState.OpCodes.OP_2;
		public static final byte CONTROL = SwitchState.OpCodes.OP_3;
	}

	public static final class CommandCodes {
		public static final byte SET = SwitchState.CommandCodes.CMD_6;
	}

	public static final class ModeValues {
		public static final byte OFF = SwitchState.ModeValues.MODE_0;
		public static final byte ON = SwitchState.ModeValues.MODE_1;
	}
}
