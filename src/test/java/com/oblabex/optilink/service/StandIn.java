package com.oblabex.optilink.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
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
 * Base of the tests that run a job through LVNProvider and the device stand-in (stubs/LvnDeviceStandIn.java, a
 * process on 127.0.0.1:8000 started with its table; its printed lines in standInOutput).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StandIn {

    protected static Process standIn;
    protected static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    protected LVNProvider provider;

    /** Starts the stand-in; waits while another run holds the port. */
    protected static void startStandIn(String... table) throws Exception {
        stopStandIn();
        String[] cmd = new String[table.length + 2];
        cmd[0] = "java";
        cmd[1] = "stubs/LvnDeviceStandIn.java";
        System.arraycopy(table, 0, cmd, 2, table.length);
        for (int attempt = 0; attempt < 90; attempt++) {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String first = out.readLine();
            if (first != null && first.startsWith("READY")) {
                standIn = p;
                standInOutput.clear();
                Thread t = new Thread(() -> {
                    try {
                        for (String line; (line = out.readLine()) != null; ) standInOutput.add(line);
                    } catch (Exception ignored) {
                    }
                });
                t.setDaemon(true);
                t.start();
                return;
            }
            p.destroy();
            Thread.sleep(1000);
        }
        throw new AssertionError("device stand-in did not start");
    }

    @AfterClass
    public static void stopStandIn() throws InterruptedException {
        if (standIn != null) standIn.destroy();
        if (standIn != null) standIn.waitFor();
        standIn = null;
    }

    @After
    public void close() {
        if (provider != null) provider.closeConnection();
    }

    /** A new LVNProvider pointed at the stand-in by the host setting, connected. */
    protected LVNProvider connect() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        provider = new LVNProvider(prefs);
        assertTrue(provider.tryConnect());
        return provider;
    }

    /** Runs the main looper (the replies are handled there) until the condition holds, at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets pending requests and answers pass, then the stand-in must have set nothing new. */
    protected static void assertNothingSet(int before) throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        for (String line : standInOutput.subList(before, standInOutput.size())) assertTrue(line, !line.startsWith("SET"));
    }
}
