/*
 * BinaryFrame whose header is the shared single-byte 0x83 array and whose trailer is the payload
 * field.
 */
package app.ui;

public final class SignedPayload extends BinaryFrame {

    public static final byte[] SIGNATURE = new byte[] {(byte) 0x83};

    private byte[] payload;

    @Override
    public final byte[] encodeHeader() {
        return SIGNATURE;
    }

    @Override
    public final byte[] encodeTrailer() {
        return payload;
    }

}
