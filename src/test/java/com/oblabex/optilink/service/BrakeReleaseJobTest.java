package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ui.BrakeReleaseHandler;
import app.ui.BrakeReleaseModelImpl;
import app.ui.ValueFormatters;

/**
 * Brake release (issue 20): BrakeReleaseActivity's poll (DelayedCommand200) and its hold action,
 * through LVNProvider and the device stand-in, to the text the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrakeReleaseJobTest {

    static Process standIn;
    static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    LVNProvider provider;
    final Resources res = RuntimeEnvironment.getApplication().getResources();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // parking brake not released, 7.0 bar (35840 / 5120)
        standIn = new ProcessBuilder("java", "stubs/LvnDeviceStandIn.java", "s:8006=00", "v:1100=35840")
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        String first = out.readLine();
        assertTrue("stand-in: " + first, first != null && first.startsWith("READY"));
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) standInOutput.add(line);
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @AfterClass
    public static void stopStandIn() throws InterruptedException {
        standIn.destroy();
        standIn.waitFor();
    }

    @After
    public void close() {
        if (provider != null) provider.closeConnection();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String shown(com.oblabex.optilink.contract.BrakeReleaseModel model) {
        return ValueFormatters.TextFormatter.format(model.isBrakeReleased(), model.isBrakeApplied(), res);
    }

    @Test
    public void holdReleasesAnAppliedBrake() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        LVNProvider p = provider = new LVNProvider(prefs);
        assertTrue(p.tryConnect());
        // DelayedCommand200
        p.pollFast();
        waitFor(() -> "Applied".equals(shown(p.brakeReleaseModel)));
        // the screen sends the release only while the brake is applied
        assertTrue(p.brakeReleaseModel.isBrakeApplied());
        p.startCommunication();
        waitFor(() -> standInOutput.contains("SET 8006=01"));
        waitFor(() -> "Released".equals(shown(p.brakeReleaseModel)));
    }

    @Test
    public void lowPressureAndUnknownStateAreShown() {
        BrakeReleaseModelImpl model = new BrakeReleaseModelImpl(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        });
        BrakeReleaseHandler handler = new BrakeReleaseHandler(LoggerFactory.getLogger(BrakeReleaseHandler.class), model);
        // released state 0, then 33279 / 5120 = 6.49 bar: just below the 6.5 bar the release needs
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, (byte) 0x80, 0x06, 0x00});
        handler.log(8, new byte[]{(byte) 0x87, 0x21, 0x05, 0x11, 0x00, (byte) 0xFF, (byte) 0x81, 0x01});
        assertEquals("Pressure too low", shown(model));
        // state FF: not available
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, (byte) 0x80, 0x06, (byte) 0xFF});
        assertEquals("Unknown", shown(model));
    }
}
