package common;

/**
 * Tire frames: TCE22 and TIRE are the 4-byte CAN identifiers of the tire module's frames (tire condition,
 * J1939 PGN 0xFEF4, and the module's own 0xFC42, source 0x33); the reference pressure answers are the KWP
 * replies to ReadDataByLocalIdentifier 0x21 / 0x22: positive 61 22, negative 7F 21.
 */
public enum TireCommand {
	TCE22(new byte[]{0x18, (byte) 0xFC, 0x42, 0x33}),
	TIRE(new byte[]{0x18, (byte) 0xFE, (byte) 0xF4, 0x33}),
	REFERENCE_PRESSURE_SUCCESS(new byte[]{0x61, 0x22}),
	REFERENCE_PRESSURE_ERROR(new byte[]{0x7F, 0x21});

	public final byte[] code;

	TireCommand(byte[] code) {
		this.code = code;
	}
}
