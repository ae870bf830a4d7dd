package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

import app.ui.AxleLoadChangedEvent;
import app.ui.LabeledCount;

/** Generic I/O, GIO FCF 1 and 2 (toggle, step, hold) and bounce control, behind the safety lock. */
public class GenericIoJobTest extends ScreenJobBase {

    @BeforeClass
    public static void device() throws Exception {
        startStandIn("s:2002=00", "s:7006=00", "s:C012=00", "s:0013=00");
    }

    public static class Shown {
        volatile LabeledCount output;
        volatile Integer bounce;

        @Subscribe public void on(LabeledCount e) { output = e; }
        @Subscribe public void on(AxleLoadChangedEvent.RefreshListener e) { bounce = e.level; }
    }

    /** Waits until the stand-in reports this SET after the given line index; returns the index after it. */
    static int set(int from, String line) throws InterruptedException {
        waitFor(() -> standInOutput.subList(from, standInOutput.size()).contains(line));
        return standInOutput.subList(0, standInOutput.size()).lastIndexOf(line) + 1;
    }

    @Test
    public void genericOutputPassesTheSafetyLockAndItsStateComesBack() throws Exception {
        GenericioActivity screen = screen(GenericioActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        int at = standInOutput.size();
        screen.onToggled(true);
        assertSafetyLockOpened(screen, 15);
        screen.onActivityResult(1, 15, null);
        at = set(at, "SET 2002=01");
        waitFor(() -> shown.output != null);
        screen.onToggled(false); // within the safety window the command goes straight out
        set(at, "SET 2002=00");
        waitFor(() -> screen.genericioModel.getCount() == 1); // the header shows the switch off
    }

    @Test
    public void bounceControlPassesTheSafetyLockAndItsStateComesBack() throws Exception {
        BounceControlActivity screen = screen(BounceControlActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        int at = standInOutput.size();
        screen.onStateChanged(true);
        assertSafetyLockOpened(screen, 35);
        screen.onActivityResult(1, 35, null);
        set(at, "SET 7006=01");
        waitFor(() -> shown.bounce != null && shown.bounce == 1); // the switch shows on
        assertEquals(1, screen.bounceControlModel.getBounceCount());
    }

    @Test
    public void fcfOneTogglesStepsAndHolds() throws Exception {
        GenericIOFCFOneActivity screen = screen(GenericIOFCFOneActivity.class);
        int at = standInOutput.size();
        screen.onToggle(true);
        assertSafetyLockOpened(screen, 22);
        screen.onActivityResult(1, 22, null);
        at = set(at, "SET C012=01");
        waitFor(() -> screen.genericioFCFOneModel.getFcfValue() == 10); // the header shows state 10 (on)
        // within the safety window: rocker up, released (stop), push button held and released
        screen.onAxleLoadSaved();
        at = set(at, "SET C012=00");
        screen.onButtonReleased();
        at = set(at, "SET C012=02");
        screen.onHoldTick();
        at = set(at, "SET C012=01");
        screen.onHoldRelease();
        set(at, "SET C012=00");
        waitFor(() -> screen.genericioFCFOneModel.getFcfValue() == 11);
    }

    @Test
    public void fcfTwoTogglesThroughTheSafetyLock() throws Exception {
        GenericIOFCFTwoActivity screen = screen(GenericIOFCFTwoActivity.class);
        int at = standInOutput.size();
        screen.onToggle(true);
        assertSafetyLockOpened(screen, 26);
        screen.onActivityResult(1, 26, null);
        set(at, "SET 0013=01");
        waitFor(() -> screen.genericioFCFTwoModel.getSecondaryMode() == 10); // the header shows state 10 (on)
    }

    @Test
    public void heldStepAsksForTheSafetyLockOnceAndItsReleaseNeedsNone() throws Exception {
        GenericIOFCFTwoActivity screen = screen(GenericIOFCFTwoActivity.class);
        GenericIOFCFTwoActivity.restartRequested = false;
        int at = standInOutput.size();
        screen.onAxleLoadSaved(); // the rocker repeats this every 200 ms while held
        screen.onAxleLoadSaved();
        assertSafetyLockOpened(screen, 27);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivityForResult());
        assertNothingSet(at);
        screen.onButtonReleased(); // the stop goes out without the lock
        set(at, "SET 0013=02");
        // the lock is cancelled and the screen closes; the next time, the step asks for the lock again
        screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
        screen.onAxleLoadSaved();
        assertSafetyLockOpened(screen, 27);
    }
}
