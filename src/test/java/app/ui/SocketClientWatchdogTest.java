package app.ui;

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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** A device that accepts the connection and then stays silent makes the watchdog post its timeout (code 15). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketClientWatchdogTest {

    @Test
    public void silentDevicePostsWatchdogTimeout() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        MessageBus bus = new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { if (event instanceof ConnectionEvent) codes.add(((ConnectionEvent) event).code); }
        };
        try (ServerSocket silent = new ServerSocket(8000, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(silent.getInetAddress().getHostAddress(), 8000, bus, new LinkedBlockingQueue<byte[]>(), null, LoggerFactory.getLogger(SocketClient.class));
            new Thread(client).start();
            Socket accepted = silent.accept();
            long end = System.currentTimeMillis() + 12000;
            while (!codes.contains(SocketClient.PING_CODE) && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
            accepted.close();
        }
        assertTrue("codes " + codes, codes.contains(SocketClient.PING_CODE));
    }
}
