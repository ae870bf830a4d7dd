/*
 * Fixed request byte sequences for a generic I/O digital switch: two state queries, a name
 * request, a name-negative pattern, and set-on and set-off controls.
 */
package app.ui;

public enum GenericIoCommand 
{
	GIO_FCF_DIGITAL_STATE(new byte[] {ProtocolCodes.OpCodes.QUERY, (byte) 0x20, (byte) 0x02}),
	GIO_FCF_DIGITAL_OUTPUT_STATE(new byte[] {ProtocolCodes.OpCodes.QUERY, (byte) 0x30, (byte) 0x02}),
	GIO_FCF_DIGITAL_SWITCH_NAME(new byte[] {0x21, (byte) 0xB0, 0x20, 0x02}),
	GIO_FCF_DIGITAL_SWITCH_NAME_NEGATIVE(new byte[] {0x7F, 0x21, 0x11}),
	GIO_FCF_DIGITAL_SWITCH_ACTIVATE(new byte[] {ProtocolCodes.OpCodes.CONTROL, (byte) 0x20, (byte) 0x02, ProtocolCodes.CommandCodes.SET, ProtocolCodes.ModeValues.ON}),
	GIO_FCF_DIGITAL_SWITCH_DEACTIVATE(new byte[] {ProtocolCodes.OpCodes.CONTROL, (byte) 0x20, (byte) 0x02, ProtocolCodes.CommandCodes.SET, ProtocolCodes.ModeValues.OFF});
	
	/**
	 * The array itself is exposed, so writing into it changes the constant for every user.
	 */
	public final byte[] payload;
	
	GenericIoCommand(byte[] payload)
	{
		this.payload = payload;
	}
}
