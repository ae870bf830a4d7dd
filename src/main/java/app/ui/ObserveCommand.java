/*
 * Lists observe commands, each holding a three-byte code made of a Protocol.OpCodes op code and
 * two fixed bytes.
 */
package app.ui;

public enum ObserveCommand {

	OBSERVE_TRAILER_DATA_PROTECTION_STATUS(new byte[] {Protocol.OpCodes.OP_REQUEST, 0x50, 0x0F}),
	OBSERVE_TRAILER_DATA_PASSWORD(new byte[] {Protocol.OpCodes.OP_STATE, 0x60, 0x0F}),
	OBSERVE_TRAILER_DATA_PROTECTION_STATUS_SUCCESS(new byte[] {Protocol.OpCodes.OP_4, 0x50, 0x0F}),
	OBSERVE_TRAILER_DATA_PASSWORD_SUCCESS(new byte[] {Protocol.OpCodes.OP_2, 0x60, 0x0F});

	public final byte[] code;

	private ObserveCommand(byte[] payload) {
		this.code = payload;
	}
}
