package app.ui;

public enum ObserveCommand {

	OBSERVE_TRAILER_DATA_PROTECTION_STATUS(new byte[] {}),
	OBSERVE_TRAILER_DATA_PASSWORD(new byte[] {}),
	OBSERVE_TRAILER_DATA_PROTECTION_STATUS_SUCCESS(new byte[] {}),
	OBSERVE_TRAILER_DATA_PASSWORD_SUCCESS(new byte[] {});

	public final byte[] payload;

	private ObserveCommand(byte[] payload) {
		this.payload = payload;
	}
}
