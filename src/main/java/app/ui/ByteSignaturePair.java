/*
 * Frame type whose header is one fixed byte and whose trailer is the caller's payload array,
 * returned as stored; the body goes to BinaryFrame.
 */
package app.ui;

public final class ByteSignaturePair extends BinaryFrame {

    private final byte[] signature;

    private final byte[] payload;

    public ByteSignaturePair(byte[] body, byte[] payload) {
        super(body);
        signature = new byte[] {(byte) -119};
        this.payload = payload;
    }

    @Override
    public final byte[] encodeHeader() {
        return signature;
    }

    @Override
    public final byte[] encodeTrailer() {
        return payload;
    }
}
