/*
 * Feeds framed bytes through a LinkedBlockingQueue to a PacketDispatcher running on its own
 * thread. Three Recorder handlers each enable one log level, and a main-looper Handler counts
 * what-0 messages. After the dispatcher thread is joined, the test idles the main looper so the
 * posted messages run, then checks which frame types each recorder got and how many acks arrived.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** PacketDispatcher hands each frame to the handlers of its type's level and signals KWP replies as acks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketDispatcherTest {

    /**
     * Stands in for a ResponseHandler whose level flags are fixed at construction. log records the
     * first byte it is given as unsigned, so (byte) 0x87, which is -121, is stored as 0x87, and
     * then returns true. The assertions expect that byte to be the frame's first payload byte, not
     * its count byte.
     */
    static final class Recorder extends ResponseHandler {
        final boolean trace, debug, info;
        final List<Integer> types = new ArrayList<>();
        Recorder(boolean trace, boolean debug, boolean info) {
            super(LoggerFactory.getLogger(Recorder.class));
            this.trace = trace; this.debug = debug; this.info = info;
        }
        @Override public boolean log(int length, byte[] message) { types.add(message[0] & 0xFF); return true; }
        @Override public boolean isTraceEnabled() { return trace; }
        @Override public boolean isDebugEnabled() { return debug; }
        @Override public boolean isInfoEnabled() { return info; }
    }

    /**
     * Lays out a frame as a count byte, a zero byte and then the payload, e.g. frame(0x81, 0x21,
     * 0x58, 0) gives {4, 0, 0x81, 0x21, 0x58, 0}.
     */
    private static byte[] frame(int... b) {
        byte[] f = new byte[b.length + 2];
        f[0] = (byte) b.length;
        for (int i = 0; i < b.length; i++) f[i + 2] = (byte) b[i];
        return f;
    }

    @Test
    public void routesByFrameTypeAndAcksKwpReplies() throws Exception {
        final int[] acks = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { if (msg.what == 0) acks[0]++; }
        };
        Recorder trace = new Recorder(true, false, false), debug = new Recorder(false, true, false), info = new Recorder(false, false, true);
        LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        Thread t = new Thread(new PacketDispatcher(handler, queue, Arrays.<ResponseHandler>asList(trace, debug, info)));
        t.start();
        queue.put(frame(0x87, 0x21, 2, 0x40, 0, 1));
        queue.put(frame(0x88, 0x20, 0xF0, 0, 1, 5));
        queue.put(frame(0x84, 0x21, 2, 0x60, 0x0F, 1));
        queue.put(frame(0x81, 0x21, 0x58, 0));
        queue.put(frame(0x81, 0x21, 0x7F, 0x18, 0x78));
        // 0x8A is in no recorder's expected list, so the test expects this frame to reach none of
        // the three.
        queue.put(frame(0x8A, 0x21, 1));
        queue.put(new byte[0]);
        // join waits at most 5000 ms, so the asserts still run even if the thread has not ended.
        t.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0x87, 0x88), trace.types);
        assertEquals(Arrays.asList(0x84), debug.types);
        assertEquals(Arrays.asList(0x81, 0x81), info.types);
        assertEquals("response pending (7F 18 78) is no ack", 1, acks[0]);
    }
}
