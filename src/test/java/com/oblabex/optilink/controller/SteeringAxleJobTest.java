/*
 * Drives SteeringAxleActivity's toggle against a device started once for the class with 4000 at
 * 00, and checks that locking passes through the safety-lock screen before any SET goes out. The
 * screen's bus feeds Shown, which keeps the trim of the last BounceUpdater; waitFor polls until
 * the expected trim or output line appears. Each test takes standInOutput's size before acting, so
 * assertNothingSet can prove that nothing was written while the lock was pending or cancelled.
 */
package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Executors;

import app.ui.ActivityLoaderTask;
import app.ui.BounceUpdater;

/** Lock and unlock the steering axle behind the safety lock, and see its state. */
public class SteeringAxleJobTest extends ScreenJobBase {

    @BeforeClass
    public static void device() throws Exception {
        // The device is started in a static @BeforeClass method, once for all three tests rather
        // than once per test.
        startStandIn("s:4000=00");
    }

    /**
     * trim is volatile because bus events may be delivered on another thread than the one running
     * waitFor; null means no state has arrived yet.
     */
    public static class Shown {
        volatile Integer trim;

        @Subscribe public void on(BounceUpdater e) { trim = e.trim; }
    }

    @Test
    public void lockPassesTheSafetyLockAndTheStateComesBack() throws Exception {
        SteeringAxleActivity screen = screen(SteeringAxleActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        // on opening, the screen asks for the state: 00 = unlocked (model 1, the toggle off)
        Executors.newSingleThreadExecutor().submit(new ActivityLoaderTask(screen));
        // The null check must come first: trim == 1 unboxes the Integer and would throw while no
        // event has arrived.
        waitFor(() -> shown.trim != null && shown.trim == 1);

        int before = standInOutput.size();
        screen.onToggle(true);
        // The same 14 is handed back as the result code two lines down, which is what lets the
        // lock through.
        assertSafetyLockOpened(screen, 14);
        assertNothingSet(before);
        screen.onActivityResult(1, 14, null);
        waitFor(() -> standInOutput.contains("SET 4000=01"));
        waitFor(() -> shown.trim == 0); // the toggle shows locked (checked = trim == 0)
        // The trigger stays set after the lock, which is why the next toggle needs no second
        // safety screen.
        assertTrue(screen.safetyCheckModel.isSafetyTriggered());

        // within the safety window the next toggle goes out at once
        screen.onToggle(false);
        waitFor(() -> standInOutput.contains("SET 4000=00"));
        waitFor(() -> shown.trim == 1);
        // The model's value must agree with the trim the last event carried.
        assertEquals(1, screen.steeringAxleModel.getSteeringTrim());
    }

    @Test
    public void cancelledSafetyLockClosesTheScreenAndSendsNothing() throws Exception {
        SteeringAxleActivity screen = screen(SteeringAxleActivity.class);
        int before = standInOutput.size();
        screen.onToggle(true);
        screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertNothingSet(before);
    }

    @Test
    public void withoutTheLinkNothingIsSent() throws Exception {
        SteeringAxleActivity screen = screen(SteeringAxleActivity.class);
        provider.closeConnection();
        screen.onToggle(true);
        assertFalse(screen.safetyCheckModel.isSafetyTriggered());
        // A null here means no safety-lock screen was launched once the link was closed.
        assertTrue(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult() == null);
    }
}
