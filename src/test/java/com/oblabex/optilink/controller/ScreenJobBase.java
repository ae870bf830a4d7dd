package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.LVNProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Ignore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ui.ActivityHelper;
import app.ui.AppService;
import app.ui.AppState;

/**
 * A screen's job as the app joins it: the screen object (attached, not created: BaseActivity.onCreate stops at a
 * hidden-string decode), its injected models, LVNProvider and the device stand-in (stubs/LvnDeviceStandIn.java,
 * a process on 127.0.0.1:8000 started per class with its table).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@Ignore("base of the *JobTest classes")
public abstract class ScreenJobBase {

    static Process standIn;
    static final List<String> standInOutput = new CopyOnWriteArrayList<>();
    LVNProvider provider;

    /** Starts the stand-in; waits while another run holds the port. */
    static void startStandIn(String... table) throws Exception {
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

    /** The screen with its models injected, bound to a connected LVNProvider. */
    <T extends BaseActivity> T screen(Class<T> type) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().putString(LVNProvider.HOST_KEY, "127.0.0.1").commit();
        provider = new LVNProvider(prefs);
        assertTrue(provider.tryConnect());
        OblabexApp.setScreen(provider);
        T screen = Robolectric.buildActivity(type).get();
        OblabexApp.injectMembers(screen);
        screen.navigator = new ActivityHelper() {
            public void setWifiLink(AppService wifiLink) { }
            public AppService getWifiLink() { return provider; }
            public void setConnecting(boolean connecting) { }
            public void connect() { }
            public void disableWifi() { }
            public void setAutoReconnect(boolean autoReconnect) { }
            public boolean isAutoReconnect() { return false; }
        };
        Field bound = BaseActivity.class.getDeclaredField("serviceBound");
        bound.setAccessible(true);
        bound.setBoolean(screen, true);
        BaseActivity.demoActive = true;
        screen.safetyCheckModel.disarmSafety();
        return screen;
    }

    /** The screen opened the safety lock for the given result code. */
    static void assertSafetyLockOpened(BaseActivity screen, int resultCode) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SafetyLockGeneratorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(resultCode, AppState.StateHolder.RESULT_CODE);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets pending requests and answers pass, then the stand-in must have set nothing new. */
    static void assertNothingSet(int before) throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        for (String line : standInOutput.subList(before, standInOutput.size())) assertTrue(line, !line.startsWith("SET"));
    }
}
