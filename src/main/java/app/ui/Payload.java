package app.ui;

/**
 * A frame with a fixed one-byte header and the given trailer bytes
 */
public final class Payload extends BinaryFrame {

    private final byte[] body2;
    /**
     * One array is returned to every caller of encodeHeader, so it must not be modified.
     */
    private static byte[] header = new byte[]{-124};

    /**
     * body1 goes to BinaryFrame; body2 is returned as the trailer.
     */
    public Payload(byte[] body1, byte[] body2) {
        super(body1);
        this.body2 = body2;
    }

    @Override
    public final byte[] encodeHeader() {
        return Payload.header;
    }

    @Override
    public final byte[] encodeTrailer() {
        return this.body2;
    }

}
