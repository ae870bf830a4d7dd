package app.ui;

public final class TeaCipher {
    /**
     * TEA-style decryption of a two-char block in place, using 16-bit words and 16 rounds.
     */
    public static void decrypt(char[] block, char key0, char key1, char key2, char key3) {
        char sum = '\ue370';

        for(int round = 0; round < 16; ++round) {
            block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
            block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
            sum -= 40503;
        }

    }
}
