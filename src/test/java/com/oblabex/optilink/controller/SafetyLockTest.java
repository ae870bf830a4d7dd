package com.oblabex.optilink.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.LVNProvider;
import com.oblabex.optilink.util.SafetyCheckPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.PatternGrid;
import app.ui.AppState;
import app.ui.SafetyCheckResponseHandler;

/** Issue 22: the safety lock, from the trailer's seed to the pattern traced, the key sent and the trailer's verdict. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyLockTest {

    private ActivityController<SafetyLockGeneratorActivity> controller;
    private SafetyLockGeneratorActivity screen;
    private SafetyCheckResponseHandler handler;

    /** A key-exchange reply of the gateway as the dispatcher hands it on: type, channel 20, OP_3, step, value. */
    private void reply(int step, int value) {
        handler.log(0, new byte[]{(byte) 0x87, 0x20, 3, (byte) step, (byte) value});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openLockAndSendSeed(int pattern) {
        AppState.StateHolder.RESULT_CODE = 3; // the calling screen's step
        OblabexApp.setScreen(new LVNProvider(RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0)));
        controller = Robolectric.buildActivity(SafetyLockGeneratorActivity.class).create();
        screen = controller.get();
        handler = new SafetyCheckResponseHandler(LoggerFactory.getLogger("test"), screen.safetyCheckModel);
        reply(2, pattern); // SEED_KEY_RESPONSE
    }

    private static void trace(PatternGrid grid, List<SafetyCheckPoint> points) {
        for (int i = 0; i < points.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.onTouchEvent(MotionEvent.obtain(0, 0, action, points.get(i).x * 100 + 50, points.get(i).y * 100 + 50, 0));
        }
    }

    @After
    public void closeLock() {
        controller.destroy();
    }

    @Test
    public void tracedPatternSendsItsKeyAndTheTrailersPassReturnsTheStep() {
        openLockAndSendSeed(9);
        assertEquals(9, screen.safetyCheckModel.getSafetyTimer());
        // the user traces the pattern's points (as the screen loads them) on the grid in practice mode
        List<SafetyCheckPoint> points = new ArrayList<>();
        for (int i = 0; i < 10; i += 2) points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(9, i), PatternGrid.getCoordinate(9, i + 1)));
        PatternGrid grid = new PatternGrid(screen);
        grid.layout(0, 0, 300, 300);
        grid.setPattern(points);
        grid.setPracticeMode(true);
        List<SafetyCheckPoint> reversed = new ArrayList<>(points);
        Collections.reverse(reversed);
        trace(grid, reversed); // a wrong trace sends nothing
        assertNull(screen.safetyCheckModel.getSafetyReport());
        trace(grid, points);
        // the key uploaded to the trailer: the pattern's cells
        assertArrayEquals(new byte[]{6, 7, 8, 5, 2}, screen.safetyCheckModel.getSafetyReport());
        reply(4, 4); // CONTROL_KEY_RESPONSE: passed
        assertEquals(3, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectedKeyClosesTheLockWithoutRunningTheCommand() {
        openLockAndSendSeed(2);
        screen.sendPattern();
        reply(4, 2); // CONTROL_KEY_RESPONSE: failed (the result screen's key is a hidden string, so it stops there)
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(-1, screen.safetyCheckModel.getSafetyCode());
        assertNull(screen.safetyCheckModel.getSafetyReport());
    }
}
