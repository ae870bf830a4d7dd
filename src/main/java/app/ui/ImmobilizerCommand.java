/*
 * Holds byte sequences for immobilizer state and timer queries, lock, unlock and PIN-change
 * requests, and the positive and negative replies. A request begins with 0x31 and its positive
 * response with 0x71, and the remaining bytes are identical, so matches, which skips byte 0,
 * accepts both.
 */
package app.ui;

/**
 * Immobiliser commands
 */

public enum ImmobilizerCommand {

    IMMOBILIZER_STATE(
            new byte[]{Protocol.OpCodes.OP_STATE, (byte) 0x90, 0x00}),

    IMMOBILIZER_RESTRICTED_TIMER(
            new byte[]{Protocol.OpCodes.OP_TIMER, 0x0e, 0x00}),

    IMMOBILIZER_LOCK_POSITIVE_RESPONSE(
            new byte[]{0x71, (byte) 0x90, 0x00, 0x01, 0x00}),

    IMMOBILIZER_UNLOCK_POSITIVE_RESPONSE(
            new byte[]{0x71, (byte) 0x90, 0x00, 0x02, 0x00}),

    IMMOBILIZER_SET_PIN_BY_OLD_PIN_POSITIVE_RESPONSE(
            new byte[]{0x71, (byte) 0x90, 0x00, 0x03, 0x00}),

    IMMOBILIZER_SET_PIN_BY_PUK_POSITIVE_RESPONSE(
            new byte[]{0x71, (byte) 0x90, 0x00, 0x04, 0x00}),

    IMMOBILIZER_FUNCTION_NEGATIVE_RESPONSE(
            new byte[]{0x7F, 0x31, 0x35}),

    IMMOBILIZER_LOCK_REQUEST(
            new byte[]{0x31, (byte) 0x90, 0x00, 0x01, 0x00}),

    IMMOBILIZER_UNLOCK_REQUEST(
            new byte[]{0x31, (byte) 0x90, 0x00, 0x02, 0x00}),

    IMMOBILIZER_SET_PIN_BY_OLD_PIN_REQUEST(
            new byte[]{0x31, (byte) 0x90, 0x00, 0x03, 0x00}),

    IMMOBILIZER_SET_PIN_BY_PUK_REQUEST(
            new byte[]{0x31, (byte) 0x90, 0x00, 0x04, 0x00});

    public final byte[] code;

    private ImmobilizerCommand(byte[] code) {
        this.code = code;
    }

    /**
     * Compares bytes 1 to 4 only, so data shorter than five bytes throws
     * ArrayIndexOutOfBoundsException. Example: 71 90 00 02 00 matches UNLOCK_REQUEST and
     * UNLOCK_POSITIVE_RESPONSE alike.
     */
    public final boolean matches(byte[] data) {

        return code[1] == data[1] && code[2] == data[2] && code[3] == data[3] && code[4] == data[4];
    }
}
