package com.oblabex.optilink.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The device stand-in (stubs/LvnDeviceStandIn.java) started with a table, and an LVNProvider connected to it. */
final class StandIn {
    final Process process;
    final List<String> output = new CopyOnWriteArrayList<>();

    StandIn(String... table) throws Exception {
        String[] cmd = new String[table.length + 2];
        cmd[0] = "java";
        cmd[1] = "stubs/LvnDeviceStandIn.java";
        System.arraycopy(table, 0, cmd, 2, table.length);
        process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        assertTrue("stand-in: " + first, first != null && first.startsWith("READY"));
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) output.add(line);
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    LVNProvider connect() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        LVNProvider provider = new LVNProvider(prefs);
        assertTrue(provider.tryConnect());
        return provider;
    }

    /** Runs the main looper (the replies are handled there) until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
