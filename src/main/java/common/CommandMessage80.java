/*
 * BinaryFrame whose header is the single byte 0x80 (-128 as a signed byte) and whose trailer is
 * the payload passed to the constructor; the first argument goes to BinaryFrame.
 */
package common;

import app.ui.BinaryFrame;

public final class CommandMessage80 extends BinaryFrame {
    /**
     * One array shared by all instances; encodeHeader returns this same array every time.
     */
    public static final byte[] MARKER;

    static {
        MARKER = new byte[] { -128 };
    }

    private final byte[] payloadBytes;

    public CommandMessage80(final byte[] array, final byte[] payloadBytes) {
        super(array);
        this.payloadBytes = payloadBytes;
    }

    @Override
    public final byte[] encodeHeader() {
        return CommandMessage80.MARKER;
    }

    @Override
    public final byte[] encodeTrailer() {
        return this.payloadBytes;
    }
}
