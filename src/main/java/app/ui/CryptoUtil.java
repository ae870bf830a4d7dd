package app.ui;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The block cipher of the encrypted port (9000): AES in CBC mode over whole 16-byte blocks. */
public final class CryptoUtil {

	private CryptoUtil() {
	}

	public static final class BlockCipher {

		private BlockCipher() {
		}

		/** Decrypts the whole blocks of data; a null iv is the zero block (the first block then carries the sender's iv). */
		public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv != null ? iv : new byte[ByteFormatter.BLOCK_SIZE]));
				return cipher.doFinal(data, 0, data.length / ByteFormatter.BLOCK_SIZE * ByteFormatter.BLOCK_SIZE);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
