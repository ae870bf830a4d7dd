/*
 * A frame whose header is always the shared one-byte DEFAULT_BYTES array and whose trailer is the
 * bytes field.
 */
package app.ui;

public final class ByteValueHolder extends BinaryFrame {
   public static final byte[] DEFAULT_BYTES = new byte[]{-123};
   private byte[] bytes;

   @Override
   public final byte[] encodeHeader() {
      return DEFAULT_BYTES;
   }

   @Override
   public final byte[] encodeTrailer() {
      return this.bytes;
   }
}
