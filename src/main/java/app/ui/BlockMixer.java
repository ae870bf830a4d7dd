package app.ui;

public final class BlockMixer
{
    // combines the words of s and b in place; indices wrap around four slots
    public static void mixBlock(char[] s, char[] b, int a)
    {
        char _t = (char) ((s[a % 4] * 32718 + b[(a + 2) % 4]) % 65535);
        b[(a + 3) % 4] = (char) ((s[(a + 3) % 4] * 32718 + b[(a + 2) % 4]) / 65535);
        // Written last because the line above still reads the old value of this s slot.
        s[(a + 3) % 4] = _t;
    }
}
