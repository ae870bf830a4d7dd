/*
 * BinaryFrame whose header is the single byte 0x8A (-118 as a signed byte) and whose trailer is
 * the payload passed to the constructor; the first argument goes to BinaryFrame.
 */
package common;

import app.ui.BinaryFrame;

public final class CommandMessage8A extends BinaryFrame {
    private final byte[] markerBytes;
    private final byte[] payloadBytes;

    public CommandMessage8A(final byte[] array, final byte[] payloadBytes) {
        super(array);
        // Unlike the other marker frames, each instance allocates its own header array.
        this.markerBytes = new byte[] { -118 };
        this.payloadBytes = payloadBytes;
    }

    @Override
    public final byte[] encodeHeader() {
        return this.markerBytes;
    }

    @Override
    public final byte[] encodeTrailer() {
        return this.payloadBytes;
    }
}
