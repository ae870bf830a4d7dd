package com.oblabex.optilink.service;

import static org.junit.Assert.assertNull;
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

/**
 * Lift axles (issue 13): AxleLiftActivity's SessionResetCommand and the ModelCommand of its first
 * option, through LVNProvider and the device stand-in, to the option states the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AxleLiftJobTest {

    static Process standIn;
    static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    LVNProvider provider;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // OptiTurn off; the other lift functions are unknown to the stand-in
        standIn = new ProcessBuilder("java", "stubs/LvnDeviceStandIn.java", "s:6001=00").redirectErrorStream(true).start();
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

    @Test
    public void optionSwitchReachesTheModel() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        LVNProvider p = provider = new LVNProvider(prefs);
        assertTrue(p.tryConnect());
        // SessionResetCommand: the states the options show
        p.resetSession();
        waitFor(() -> Boolean.FALSE.equals(p.liftAxleModel.getLiftTarget()));
        // an unknown function (state FF) stays null, and the screen hides its option
        assertNull(p.liftAxleModel.isLiftLocked());

        // first option touched: ModelCommand 2 with !getLiftTarget()
        p.sendTurnRequest(!p.liftAxleModel.getLiftTarget());
        waitFor(() -> standInOutput.contains("SET 6001=01"));
        waitFor(() -> Boolean.TRUE.equals(p.liftAxleModel.getLiftTarget()));
    }
}
