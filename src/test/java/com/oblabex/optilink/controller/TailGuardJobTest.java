package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ui.UnitConverter;

/**
 * The reversing aid's distances, state and diagnostics through LVNProvider (the commands of
 * TailGuardActivity's poll tasks), and the screen opening by itself. TailGuardActivity itself cannot be
 * loaded in a test: its static number format is a hidden string.
 */
public class TailGuardJobTest extends ScreenJobBase {

    private static final String[] TRAILER = {"s:6002=01", "s:2007=00", "s:B006=01", "v:0100=150", "v:0200=300",
            "v:0300=90", "v:0400=50", "v:0500=70"};

    /** The polls of PollingTask, StatusPollTask and SlowPollTask. */
    private void poll() {
        provider.poll();
        provider.pollStatus();
        provider.requestStatusUpdate();
    }

    @Test
    public void distancesAndBrakeDistanceComeFromTheTrailer() throws Exception {
        startStandIn(TRAILER);
        AxleLoadActivity screen = screen(AxleLoadActivity.class);
        screen.axleLoadModel.reset();
        poll();
        waitFor(() -> screen.tailGuardModel.isGuardTriggered() && screen.tailGuardModel.getGuardStatus() == 1);
        assertEquals(1, screen.tailGuardModel.getGuardState());
        assertEquals(1, screen.tailGuardModel.getGuardStatus());
        assertEquals(0.9f, screen.tailGuardModel.getGuardAngle(), 0.001f); // the nearest obstacle
        assertEquals(0.5f, screen.tailGuardModel.getGuardDistance(), 0.001f); // configuration 0: brake distance 1
        assertEquals(UnitConverter.metersToFeet(0.9f), UnitConverter.metersToFeet(screen.tailGuardModel.getGuardAngle()), 0.001f);
        // the right distance has the id of the axle load's total, but comes from the other ECU
        assertNull(screen.axleLoadModel.getPayload());
    }

    @Test
    public void missingSensorReadingIsNoDistance() throws Exception {
        // the right sensor gives no reading: the stand-in answers FFFF, not valid
        startStandIn("s:6002=01", "v:0100=150", "v:0200=300");
        AxleLoadActivity screen = screen(AxleLoadActivity.class);
        screen.tailGuardModel.setGuardPosition(2f);
        provider.poll();
        waitFor(() -> screen.tailGuardModel.getGuardHeight() == null);
        assertEquals(1.5f, screen.tailGuardModel.getGuardAngle(), 0.001f);
    }

    @Test
    public void diagnosticsSwitchTheGuardOff() throws Exception {
        startStandIn(TRAILER);
        AxleLoadActivity screen = screen(AxleLoadActivity.class);
        provider.pollStatus();
        waitFor(() -> screen.tailGuardModel.getGuardState() == 1);
        provider.runDiagnostics(); // the screen's toggle (DiagnosticsTask)
        waitFor(() -> standInOutput.contains("SET 6002=00"));
        waitFor(() -> screen.tailGuardModel.getGuardState() == 0); // the screen then closes
    }

    /** Reversing detected while another screen is in front: TailGuardActivity opens when the setting allows it. */
    private Intent reverse(int tailguardPrefs) throws Exception {
        startStandIn("s:6002=01");
        AxleLoadActivity screen = screen(AxleLoadActivity.class);
        screen.getSharedPreferences("Position", Context.MODE_PRIVATE).edit().putInt("TailguardPrefs", tailguardPrefs).commit();
        screen.tailGuardModel.setGuardLevel(0);
        waitFor(() -> true);
        Field f = BaseActivity.class.getDeclaredField("lifecycleHelper");
        f.setAccessible(true);
        Object helper = f.get(screen);
        Method register = helper.getClass().getDeclaredMethod("register");
        register.setAccessible(true);
        register.invoke(helper);
        try {
            provider.pollStatus();
            waitFor(() -> screen.tailGuardModel.getGuardState() == 1);
            waitFor(() -> true);
        } finally {
            screen.bus.unregister(helper);
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void reversingOpensTheScreenWhenTheSettingAllows() throws Exception {
        Intent started = reverse(100);
        assertEquals(TailGuardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2L, started.getLongExtra("TILE_UID", -1));
    }

    @Test
    public void reversingLeavesTheScreenClosedWhenSwitchedOff() throws Exception {
        assertTrue(reverse(101) == null);
    }
}
