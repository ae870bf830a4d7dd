package app.ui;

public enum ServiceCommand {
	ECU_RESET(new byte[] { (byte)0xfe }),
	COMMUNICATION_ALIVE(new byte[] { (byte)0xf0 }),
	RECEIVER_BUFFER_STATE(new byte[]{}),
	PING_APP_TO_ECU(new byte[]{});

	public final byte[] code;
	
	ServiceCommand(byte[] bytes) {
		this.code = bytes;
	}
}
