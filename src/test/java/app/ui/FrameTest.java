package app.ui;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The frame layout every request rests on: [len LE16][type][channel][payload]. */
public class FrameTest {

    @Test
    public void headeredFrameCarriesLengthTypeChannelAndCommand() {
        byte[] frame = new HeaderedByteFrame(new byte[]{0x21}, CanRequest.LIFTING_STATE.frame).toBytes();
        assertArrayEquals(new byte[]{5, 0, (byte) 0x87, 0x21, 1, 0x10, 4}, frame);
    }
}
