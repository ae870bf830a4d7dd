/*
 * Lists the fixed byte frames the app sends or matches for lift, lower, memory, driving-level and
 * unloading-level control and for height readings, each constant carrying its bytes in frame.
 * Command frames have five bytes: an OpCodes value, two bytes naming the target, a CommandCodes
 * value and a toggle or mode value. State frames repeat the two target bytes of their command
 * after OP_1. Height frames are three bytes: OP_4_ALT, an index byte and 0x00.
 */
package app.ui;

/**
 * This class contains all the encoded messages used for communication
 *
 */
public enum CanRequest {

	/**
	 * A request and its _STOP partner differ only in the last byte, TOGGLE_ON versus TOGGLE_OFF,
	 * and the matching _STATE entry keeps the same target bytes 0x10, 0x04.
	 */
	LIFT_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x10, 0x04,
			SwitchState.CommandCodes.CMD_2, SwitchState.ToggleValues.TOGGLE_ON }),
	LIFT_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3, 0x10, 0x04,
			SwitchState.CommandCodes.CMD_2, SwitchState.ToggleValues.TOGGLE_OFF }),
	LIFTING_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x10, 0x04 }),
	LOWER_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x20, 0x04,
			SwitchState.CommandCodes.CMD_2, SwitchState.ToggleValues.TOGGLE_ON }),
	LOWER_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3, 0x20, 0x04,
			SwitchState.CommandCodes.CMD_2, SwitchState.ToggleValues.TOGGLE_OFF }),
	LOWERING_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x20, 0x04 }),

	/**
	 * Front-right and rear-left entries reuse the 0x10 and 0x20 bytes of plain lift and lower but
	 * put 0x05 third, and tell lift from lower by the command byte: CMD_NEG_125 for lift,
	 * CMD_NEG_124 for lower.
	 */
	LIFT_FRONT_RIGHT_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x10,
			0x05, SwitchState.CommandCodes.CMD_NEG_125, SwitchState.ToggleValues.TOGGLE_ON }),
	LIFT_FRONT_RIGHT_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3,
			0x10, 0x05, SwitchState.CommandCodes.CMD_NEG_125, SwitchState.ToggleValues.TOGGLE_OFF }),
	LOWER_FRONT_RIGHT_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x10,
			0x05, SwitchState.CommandCodes.CMD_NEG_124, SwitchState.ToggleValues.TOGGLE_ON }),
	LOWER_FRONT_RIGHT_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3,
			0x10, 0x05, SwitchState.CommandCodes.CMD_NEG_124, SwitchState.ToggleValues.TOGGLE_OFF }),
	/**
	 * One state frame serves both lift and lower on this side, since the direction lives only in
	 * the command byte, which state frames leave out.
	 */
	LIFTING_LOWERING_FRONT_RIGHT_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x10,
			0x05 }),

	LIFT_REAR_LEFT_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x20, 0x05,
			SwitchState.CommandCodes.CMD_NEG_125, SwitchState.ToggleValues.TOGGLE_ON }),
	LIFT_REAR_LEFT_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3, 0x20,
			0x05, SwitchState.CommandCodes.CMD_NEG_125, SwitchState.ToggleValues.TOGGLE_OFF }),
	LOWER_REAR_LEFT_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x20, 0x05,
			SwitchState.CommandCodes.CMD_NEG_124, SwitchState.ToggleValues.TOGGLE_ON }),
	LOWER_REAR_LEFT_REQUEST_STOP(new byte[] { SwitchState.OpCodes.OP_3, 0x20,
			0x05, SwitchState.CommandCodes.CMD_NEG_124, SwitchState.ToggleValues.TOGGLE_OFF }),
	LIFTING_LOWERING_REAR_LEFT_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x20,
			0x05 }),

	/**
	 * Stop has only a TOGGLE_ON form; no _STOP partner is defined.
	 */
	STOP_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x40, 0x09,
			SwitchState.CommandCodes.CMD_2, SwitchState.ToggleValues.TOGGLE_ON }),

	/**
	 * The (byte) casts are needed because 0xE0 and 0xF0 exceed 127, so as int constants they would
	 * not fit a byte array initializer.
	 */
	MEMORY_LEVEL_1_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xE0, 0x08,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	MEMORY_LEVEL_1_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x13, 0x00 }),
	MEMORY_LEVEL_1_STATE(new byte[] { SwitchState.OpCodes.OP_1, (byte) 0xE0, 0x08 }),
	/**
	 * SET shares ACTIVATE's first four bytes and differs only in the literal 0x02 where ACTIVATE
	 * has MODE_1.
	 */
	MEMORY_LEVEL_1_SET(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xE0, 0x08,
			SwitchState.CommandCodes.CMD_1, 0x02 }),

	MEMORY_LEVEL_2_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xF0, 0x08,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	MEMORY_LEVEL_2_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x14, 0x00 }),
	MEMORY_LEVEL_2_STATE(new byte[] { SwitchState.OpCodes.OP_1, (byte) 0xF0, 0x08 }),
	MEMORY_LEVEL_2_SET(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xF0, 0x08,
			SwitchState.CommandCodes.CMD_1, 0x02 }),

	DRIVING_LEVEL_REQUEST(new byte[] { SwitchState.OpCodes.OP_3, 0x20, 0x0A,
			SwitchState.CommandCodes.CMD_2, SwitchState.ModeValues.MODE_1 }),
	DRIVING_LEVEL_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x20, 0x0A }),

	DRIVING_LEVEL_1_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, 0x00, 0x09,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	DRIVING_LEVEL_1_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x00, 0x09 }),

	DRIVING_LEVEL_2_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, 0x30, 0x04,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	DRIVING_LEVEL_2_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x17, 0x00 }),
	DRIVING_LEVEL_2_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x30, 0x04 }),

	DRIVING_LEVEL_3_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0x10, 0x09,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	DRIVING_LEVEL_3_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x18, 0x00 }),
	DRIVING_LEVEL_3_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x10, 0x09 }),

	DRIVING_LEVEL_4_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, 0x30, 0x01,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	DRIVING_LEVEL_4_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x19, 0x00 }),
	DRIVING_LEVEL_4_STATE(new byte[] { SwitchState.OpCodes.OP_1, 0x30, 0x01 }),

	UNLOADING_LEVEL_ACTIVATE(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xE0, 0x03,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_1 }),
	/**
	 * The stop form differs from ACTIVATE only in having MODE_0 as its last byte.
	 */
	UNLOADING_LEVEL_STOP(new byte[] { SwitchState.OpCodes.OP_3, (byte) 0xE0, 0x03,
			SwitchState.CommandCodes.CMD_1, SwitchState.ModeValues.MODE_0 }),
	UNLOADING_LEVEL_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x15, 0x00 }),
	UNLOADING_LEVEL_STATE(new byte[] { SwitchState.OpCodes.OP_1, (byte) 0xE0, 0x03 }),

	/**
	 * These readings use the same OP_4_ALT, index, 0x00 layout as the level HEIGHT entries,
	 * differing only in the index byte.
	 */
	CALIBRATED_HEIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x16, 0x00 }),
	CALIBRATED_HEIGHT_FRONT_AXLE(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x24, 0x00 }),
	ACTUAL_HEIGHT_REAR_LEFT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x1A, 0x00 }),
	ACTUAL_HEIGHT_FRONT_RIGHT(new byte[] { SwitchState.OpCodes.OP_4_ALT, 0x1F, 0x00 });

	/**
	 * Holds the very array passed to the constructor, uncopied, so changing its elements alters
	 * this constant's frame for every later user.
	 */
	public final byte[] frame;

	/**
	 * Creates the command type
	 */
	private CanRequest(byte[] data) {
		this.frame = data;
	}
}
