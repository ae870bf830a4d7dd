package app.ui;

/**
 * A {@link BinaryFrame} with the fixed header byte 0x87 and a caller-supplied
 * trailer.
 */
public final class HeaderedByteFrame extends BinaryFrame {

    private final byte[] header;
    private final byte[] payload;

    public HeaderedByteFrame(byte[] frame, byte[] trailer) {
        super(frame);
        // -121 is the signed Java byte form of 0x87.
        this.header = new byte[]{-121};
        // The trailer array is stored as given, so later changes to the caller's array show in
        // encodeTrailer.
        this.payload = trailer;
    }

    @Override
    public final byte[] encodeHeader() {
        return header;
    }

    @Override
    public final byte[] encodeTrailer() {
        return payload;
    }
}
