/*
 * Frame whose encoded header is always the single marker byte and whose encoded trailer is the
 * payload array passed in; headerSlice goes to BinaryFrame.
 */
package app.ui;

public final class EncodedFrame extends BinaryFrame {

    public static final byte[] MARKER_BYTES = {(byte) 0x81};

    private final byte[] payload;

    public EncodedFrame(byte[] headerSlice, byte[] payloadBytes) {
        super(headerSlice);
        this.payload = payloadBytes;
    }

    @Override
    public final byte[] encodeHeader() {
        return MARKER_BYTES;
    }

    @Override
    public final byte[] encodeTrailer() {
        return payload;
    }
}
