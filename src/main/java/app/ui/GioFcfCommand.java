/*
 * Fixed byte payloads, one per constant, for one channel's state and type queries, switch name,
 * push-button, switch and rocker requests, and a frame starting with `0x7F`. The activate and
 * deactivate payloads of push button and switch are byte-for-byte the same, so a payload alone
 * cannot tell those requests apart.
 */
package app.ui;

public enum GioFcfCommand {

	GIO_FCF_1_STATE(
			new byte[] { SwitchState.OpCodes.OP_1, -64, 0x12 }),

	GIO_FCF_1_TYPE(
			new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x22, 0x00 }),

	/**
	 * `-64` is the byte `0xC0`; `0xB0` needs the cast because it is above the byte range of 127.
	 */
	GIO_FCF_1_DIGITAL_SWITCH_NAME(
			new byte[] { 0x21, (byte) 0xB0, -64, 0x12 }),

	GIO_FCF_1_PUSH_BUTTON_REQUEST_ACTIVATE(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_1 }),

	GIO_FCF_1_PUSH_BUTTON_REQUEST_DEACTIVATE(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_0 }),

	GIO_FCF_1_SWITCH_REQUEST_ACTIVATE(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_1 }),

	GIO_FCF_1_SWITCH_REQUEST_DEACTIVATE(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_0 }),

	/**
	 * The rocker requests differ from each other only in their last byte, the mode value.
	 */
	GIO_FCF_1_ROCKER_SWITCH_REQUEST_UP(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_2 }),

	GIO_FCF_1_ROCKER_SWITCH_REQUEST_DOWN(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_3 }),

	GIO_FCF_1_ROCKER_SWITCH_REQUEST_STOP(
			new byte[] { SwitchState.OpCodes.OP_3, -64, 0x12, SwitchState.CommandCodes.CMD_6, SwitchState.ModeValues.MODE_4 }),

	GIO_FCF_1_NEGATIVE(
			new byte[] { 0x7F, 0x21, 0x11 })
	;

	/**
	 * The raw bytes of the command; the same array object is shared by every reader of the
	 * constant.
	 */
	public final byte[] payload;

	GioFcfCommand(byte[] payload) {
		this.payload = payload;
	}

}
