/*
 * Transforms one 64-bit block, held as four 16-bit chars, with a Blowfish-style Feistel network
 * over shared S-box tables. The result is written back into the block and also returned as two
 * ints.
 */
package app.ui;

public final class BlowfishCipher {

    // Runs the 16 Feistel rounds over one block with the sub-key array reversed, then restores the array
    public static int[] crypt(char[] block, int[] subkeys, boolean mode) {
        int i = block[0] << 16;
        int x = block[1];
        int high = block[2] << 16;
        int low = block[3];
        int left = i + x;
        int right = high + low;
        // Reversing the sub-keys, which need at least 18 entries, applies them last to first. The
        // shared array is changed during the call, so calls that share it must not overlap.
        reverse(subkeys);

        for(i = 0; i < 16; ++i) {
            x = left ^ subkeys[i];
            left = right ^ (BlowfishTables.INSTANCE.sBoxes[0][x >>> 24] + BlowfishTables.INSTANCE.sBoxes[1][x >>> 16 & 255] ^ BlowfishTables.INSTANCE.sBoxes[2][x >>> 8 & 255]) + BlowfishTables.INSTANCE.sBoxes[3][x & 255];
            right = x;
        }

        left ^= subkeys[16];
        x = right ^ subkeys[17];
        int[] result = new int[]{x, left};
        block[0] = (char)(x >>> 16);
        block[1] = (char)x;
        block[2] = (char)(left >>> 16);
        block[3] = (char)left;
        reverse(subkeys);
        return result;
    }

    private static void reverse(int[] array) {
        for(int i = 0; i < array.length / 2; ++i) {
            int tmp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = tmp;
        }

    }

 }
