package com.oblabex.optilink.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.util.SafetyCheckPoint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.PatternGrid;
import app.ui.AppState;

/** The safety lock, from the trailer's seed (the stand-in's pattern 9) to the pattern traced, the key sent and the trailer's verdict. */
public class SafetyLockTest extends ScreenJobBase {

    private ActivityController<SafetyLockGeneratorActivity> controller;
    private SafetyLockGeneratorActivity screen;

    @BeforeClass
    public static void start() throws Exception {
        startStandIn("l:9");
    }

    /** The calling screen's step opens the lock, which asks the trailer for its seed (the pattern). */
    private void openLock() throws Exception {
        AppState.StateHolder.RESULT_CODE = 3;
        OblabexApp.setScreen(connect());
        controller = Robolectric.buildActivity(SafetyLockGeneratorActivity.class).create();
        screen = controller.get();
        waitFor(() -> screen.safetyCheckModel.getSafetyTimer() == 9);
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
    public void tracedPatternSendsItsKeyAndTheTrailersPassReturnsTheStep() throws Exception {
        openLock();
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
        // the key uploaded to the trailer: the pattern's cells; the trailer's pass (4) returns the step
        assertArrayEquals(new byte[]{6, 7, 8, 5, 2}, screen.safetyCheckModel.getSafetyReport());
        waitFor(screen::isFinishing);
        assertEquals(3, shadowOf(screen).getResultCode());
    }

    @Test
    public void rejectedKeyClosesTheLockWithoutRunningTheCommand() throws Exception {
        openLock();
        OblabexApp.getScreen().upload(PatternGrid.toPayload(2)); // a key that is not the pattern's
        // the trailer's fail (2): the result screen's key is a hidden string, so it stops there
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(-1, screen.safetyCheckModel.getSafetyCode());
        assertNull(screen.safetyCheckModel.getSafetyReport());
    }
}
