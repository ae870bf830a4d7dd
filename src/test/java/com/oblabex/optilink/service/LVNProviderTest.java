package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ui.CanFrame;

/** LVNProvider against the device stand-in (stubs/LvnDeviceStandIn.java, started as a process on 127.0.0.1:8000). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LVNProviderTest {

    static Process standIn;
    static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    LVNProvider provider;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ProcessBuilder("java", "stubs/LvnDeviceStandIn.java", "s:4000=00", "v:0200=125")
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
    public static void stopStandIn() {
        standIn.destroy();
    }

    private LVNProvider connect() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        provider = new LVNProvider(prefs);
        assertTrue(provider.tryConnect());
        return provider;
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

    @Test
    public void tableValueReachesTheModel() throws Exception {
        LVNProvider p = connect();
        p.sendActualValueRequest();
        waitFor(() -> Double.valueOf(12.5).equals(p.tiltAlertModel.getTiltAngle()));
        waitFor(p::isReady); // the stand-in's keep-alive reports the control connected
    }

    @Test
    public void commandChangesTheTableAndItsAckTheModel() throws Exception {
        LVNProvider p = connect();
        p.setEnabled(true);
        waitFor(() -> standInOutput.contains("SET 4000=01"));
        waitFor(() -> p.steeringAxleModel.getSteeringTrim() == 0);
    }

    @Test
    public void kwpNegativeReplyTakesTheErrorPath() throws Exception {
        LVNProvider p = connect();
        p.diagnosisModel.sendRawFrame(new byte[]{0x09, 0x09});
        p.bus.post(new CanFrame(new byte[]{0x09, 0x09}, false, false));
        // 7F 17 11 (not supported) makes DtcReadHandler drop the frame from the model's queue
        waitFor(() -> p.diagnosisModel.getFrameQueue().isEmpty());
        assertEquals(0, p.diagnosisModel.getFrameQueue().size());
    }
}
