/*
 * Plays the device with a ServerSocket bound to loopback port 8000 and lets a SocketClient on its
 * own thread connect to it. The bus collects the code of each ConnectionEvent the client posts.
 * One test writes a frame in two pieces and expects it to arrive once, whole, on the received
 * queue. The other test writes nothing and waits for the watchdog's code.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The device link on port 8000: frames are read whole, and a silent device makes the watchdog post its timeout (code 15). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketClientWatchdogTest {

    private final List<Integer> codes = new ArrayList<>();
    private final MessageBus bus = new MessageBus() {
        public void register(Object subscriber) { }
        public void unregister(Object subscriber) { }
        // Only ConnectionEvent codes are kept; any other event is dropped.
        public void post(Object event) { if (event instanceof ConnectionEvent) codes.add(((ConnectionEvent) event).code); }
    };

    @Test
    public void aFrameSplitAcrossTwoReadsArrivesWhole() throws Exception {
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        try (ServerSocket device = new ServerSocket(8000, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(device.getInetAddress().getHostAddress(), 8000, bus, received, null, LoggerFactory.getLogger(SocketClient.class));
            new Thread(client).start();
            try (Socket accepted = device.accept()) {
                OutputStream out = accepted.getOutputStream();
                out.write(new byte[]{4, 0, 0x21, 1});
                out.flush();
                // The 300 ms pause lets the client read the first four bytes before the rest
                // exist, so joining the pieces is exercised. The count byte 4 plus the two header
                // bytes gives the six bytes expected.
                Thread.sleep(300);
                out.write(new byte[]{2, 3});
                out.flush();
                // poll returns null after 5 s without a frame, which fails the comparison.
                assertArrayEquals(new byte[]{4, 0, 0x21, 1, 2, 3}, received.poll(5, TimeUnit.SECONDS));
                client.disconnect();
            }
        }
    }

    @Test
    public void silentDevicePostsWatchdogTimeout() throws Exception {
        try (ServerSocket silent = new ServerSocket(8000, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(silent.getInetAddress().getHostAddress(), 8000, bus, new LinkedBlockingQueue<byte[]>(), null, LoggerFactory.getLogger(SocketClient.class));
            new Thread(client).start();
            Socket accepted = silent.accept();
            long end = System.currentTimeMillis() + 12000;
            // Checks every 200 ms for up to 12 s and idles the main looper each time, so anything
            // the client posted there runs before the next check. The loop ends as soon as the
            // code appears.
            while (!codes.contains(SocketClient.PING_CODE) && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
            accepted.close();
        }
        assertTrue("codes " + codes, codes.contains(SocketClient.PING_CODE));
    }
}
