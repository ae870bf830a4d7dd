/*
 * Fixed request byte codes; COMMUNICATION_ALIVE and PING_APP_TO_ECU hold the same single byte and
 * differ only as constants.
 */
package app.ui;

public enum ServiceCommand {
	ECU_RESET(new byte[] { (byte)0xfe }),
	COMMUNICATION_ALIVE(new byte[] { (byte)0xf0 }),
	RECEIVER_BUFFER_STATE(new byte[]{ (byte)0xf1, 0x00, 0x01 }),
	PING_APP_TO_ECU(new byte[]{ (byte)0xf0 });

	public final byte[] code;
	
	ServiceCommand(byte[] bytes) {
		this.code = bytes;
	}
}
