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

import app.ui.ByteUtils;
import app.ui.SeatPosition;

/**
 * OptiLevel (issue 12): the AppService calls of OptiLevelActivity's ControllerCommandTasks and its
 * poll task, through LVNProvider and the device stand-in, to the model values the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptiLevelJobTest {

    static Process standIn;
    static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    LVNProvider provider;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // driving level 2 off, front/right side still; rear/left height 32500, calibrated height 100,
        // front/right height 0xFAFF (no reading)
        standIn = new ProcessBuilder("java", "stubs/LvnDeviceStandIn.java", "s:3004=00", "s:1005=00",
                "v:1A00=32500", "v:1600=100", "v:1F00=64255").redirectErrorStream(true).start();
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

    /** The height text of OptiLevelActivity.refresh. */
    private String shown(Integer height) {
        return ByteUtils.formatValue(provider.optiLevelModel.clampLevel(height), RuntimeEnvironment.getApplication().getResources(),
                provider.optiLevelModel.isLevelLocked());
    }

    @Test
    public void pickedLevelAndSideMoveReachTheModel() throws Exception {
        LVNProvider p = connect();
        // ControllerCommandTask 13 with the name of the level picked in the list
        p.runAction13("DRIVING LEVEL 2");
        waitFor(() -> standInOutput.contains("SET 3004=01"));
        // the list highlights the row of the active level
        waitFor(() -> p.optiLevelModel.getLevelState() != null && "DRIVING LEVEL 2".equals(p.optiLevelModel.getLevelState().label));

        // 2 (stepUp): front/right up button held; 8 (stopUpStep): released
        p.runAction2();
        waitFor(() -> p.optiLevelModel.getLevelDetails() == SeatPosition.FRONT_RIGHT_UP);
        p.runAction8();
        waitFor(() -> p.optiLevelModel.getLevelDetails() == SeatPosition.FRONT_RIGHT_NONE);
        assertTrue(standInOutput.contains("SET 1005=00"));
    }

    @Test
    public void polledHeightsAsTheScreenShowsThem() throws Exception {
        LVNProvider p = connect();
        // FastPollTask2
        p.sendFastPoll();
        // (32500 - 32000 + 100) / 10
        waitFor(() -> "0.06 m".equals(shown(p.optiLevelModel.getLevel())));
        // a reading at or above 0xFAFF is no height
        assertEquals("--", shown(p.optiLevelModel.getLevelBase()));
    }
}
