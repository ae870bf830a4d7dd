package app.ui;

/**
 * ODR hex-dump requests on the gateway channel (LVNProvider.SESSION_FOOTER): [opcode, id, argument]. The
 * device answers with opcode + 1 (CanFrame.FrameSelectorCodes LOWER = 4, REQUEST = 6) and the same id.
 * Status id 0x20 is neither 0 (header frame) nor 1 (data frame); the start read's argument 1 clears the
 * stored dump first.
 */
public enum OdrDataId {
	ODR_DATA_HEX_DUMP_STATUS(new byte[]{0x03, 0x20, 0x00}),
	ODR_DATA_START_HEX_DUMP_READ(new byte[]{0x05, 0x21, 0x01});

	public final byte[] pattern;

	OdrDataId(byte[] pattern) {
		this.pattern = pattern;
	}
}
