/*
 * Creates RSA key pairs and decrypts data with a stored private key. generateKeyPair saves both
 * keys Base64-encoded in private shared preferences under publicKey and privateKey. It returns the
 * modulus and exponent as raw bytes. rsaDecrypt accepts such a Base64 private key string.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaKeyUtil {

    private int version;

    public RsaKeyUtil() {
    }

    /**
     * Modulus and exponent are cut from the public key's toString text by splitting on '=' and
     * ','. The result is read as hex, so this relies on the provider printing both in hex. The
     * returned bytes are the modulus followed by a 4-byte exponent.
     */
    public static byte[] generateKeyPair(Context context) {
        Key publicKey = null;
        Key privateKey = null;

        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(1024);
            KeyPair keyPair = keyGen.genKeyPair();

            publicKey = keyPair.getPublic();
            privateKey = keyPair.getPrivate();
        } catch (Exception ignored) {
        }

        String keySegment = "";
        String rawRsaData;

        String modulus = publicKey.toString().split("=")[1].split(",")[0];
        String exponent = publicKey.toString().split("=")[2].replace("}", " ");

        // Left-pad the exponent to 8 hex digits
        for (int i = exponent.trim().length(); i < 8; i++) {
            keySegment += "0";
        }
        // A five-digit exponent gets three leading zeros; one with 8 or more digits is used
        // unchanged.
        keySegment += exponent.trim();
        rawRsaData = modulus + keySegment;

        byte[] publicKeyBytes = publicKey.getEncoded();
        String publicKeyBase64 = Base64.encodeToString(publicKeyBytes, Base64.DEFAULT);

        SharedPreferences.Editor publicKeyEditor = context.getSharedPreferences("optiLinkKeyGenerator", Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the key is stored before the method goes on.
        publicKeyEditor.putString("publicKey", publicKeyBase64);
        publicKeyEditor.commit();

        byte[] privateKeyBytes = privateKey.getEncoded();
        String privateKeyBase64 = Base64.encodeToString(privateKeyBytes, Base64.DEFAULT);

        SharedPreferences.Editor privateKeyEditor = context.getSharedPreferences("optiLinkKeyGenerator", Context.MODE_PRIVATE).edit();
        privateKeyEditor.putString("privateKey", privateKeyBase64);
        privateKeyEditor.commit();

        return hexToBytes(rawRsaData);
    }

    /**
     * Expects an even number of hex digits and turns each pair into one byte, so "0a1F" yields
     * 0x0A, 0x1F.
     */
    private static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            result[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return result;
    }

    /**
     * The key string must be Base64 of a PKCS#8 encoding, as stored by generateKeyPair. A failure
     * while building the key or decrypting makes the method return null.
     */
    public static byte[] rsaDecrypt(String encodedPrivateKey, byte[] encryptedData) {
        byte[] decodedKeyBytes = Base64.decode(encodedPrivateKey, Base64.DEFAULT);

        PrivateKey privateKey = null;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(decodedKeyBytes));
        } catch (Exception ignored) {
        }

        byte[] output = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            output = cipher.doFinal(encryptedData);
        } catch (Exception ignored) {
        }

        return output;
    }

    /**
     * This overload sets version to 1; the no-argument constructor leaves it 0.
     */
    public RsaKeyUtil(byte b) {
        version = 1;
    }
}
