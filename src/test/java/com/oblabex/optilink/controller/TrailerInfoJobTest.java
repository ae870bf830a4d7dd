/*
 * Checks that TrailerInfoActivity's polled values and BrakeLinearWearActivity's wear state reach
 * their models through LVNProvider. Shown subscribes to the screen's bus, collecting every
 * TrailerModeEvent value and keeping the last TrailerInfoEvent. Values are then read back through
 * ByteFormatter, the same formatting the screen's display path uses. A missing table entry must
 * come out as null rather than as a number.
 */
package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.ByteFormatter;
import app.ui.ModelEvents;
import app.ui.SlowPollTask3;
import app.ui.TrailerModeEvent;

/** The trailer information's live values and the brake lining wear, through LVNProvider. */
public class TrailerInfoJobTest extends ScreenJobBase {

    public static class Shown {
        /**
         * A CopyOnWriteArrayList, because events are added on the bus's thread while waitFor reads
         * the list.
         */
        final List<Integer> modes = new CopyOnWriteArrayList<>();
        volatile ModelEvents.TrailerInfoEvent wear;

        @Subscribe public void on(TrailerModeEvent e) { modes.add(e.value); }
        @Subscribe public void on(ModelEvents.TrailerInfoEvent e) { wear = e; }
    }

    @Test
    public void odometerAndPressureArePolled() throws Exception {
        // odometer 1 * 65536 + 34464 = 100000, reservoir pressure 650
        startStandIn("v:2000=1", "v:2100=34464", "v:1E00=650");
        TrailerInfoActivity screen = screen(TrailerInfoActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        SlowPollTask3 task = new SlowPollTask3(screen); // TrailerInfoActivity.startPolling
        executor.submit(task);
        try {
            // The poll counts as done once TrailerModeEvents with both 0 and 1 have been seen; the
            // order does not matter.
            waitFor(() -> shown.modes.contains(0) && shown.modes.contains(1));
        } finally {
            task.stop();
            executor.shutdownNow();
        }
        // what onDataEvent hands to showDistance and showSpeed
        assertEquals("100,000", ByteFormatter.format(screen.trailerInfoModel.getTrailerSerial()));
        // The pressure 650 is passed through as a plain number.
        assertEquals("650", ByteFormatter.format(screen.trailerInfoModel.getTrailerWeight()));
    }

    @Test
    public void missingPressureShowsNoValue() throws Exception {
        startStandIn("v:2000=0", "v:2100=5");
        TrailerInfoActivity screen = screen(TrailerInfoActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        // A single request is sent directly, without SlowPollTask3. The table has no 1E00 entry,
        // so the pressure stays unset.
        screen.getConnector().sendVehicleMileageAndPressure();
        waitFor(() -> shown.modes.contains(1));
        assertNull(ByteFormatter.format(screen.trailerInfoModel.getTrailerWeight())); // showSpeed(null): "--"
        // The odometer here is 0 × 65536 + 5 = 5.
        assertEquals("5", ByteFormatter.format(screen.trailerInfoModel.getTrailerSerial()));
    }

    @Test
    public void brakeLiningWearState() throws Exception {
        startStandIn("s:8002=01");
        BrakeLinearWearActivity screen = screen(BrakeLinearWearActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        screen.getConnector().refreshTrailerInfo();
        waitFor(() -> shown.wear != null && shown.wear.initialized);
        assertFalse(shown.wear.linearWearOverflow); // "wear limit not exceeded"

        // a trailer without the signal: the state is unknown (FF), "signal not available"
        startStandIn();
        screen = screen(BrakeLinearWearActivity.class);
        screen.getConnector().refreshTrailerInfo();
        // shown is not registered again with the new screen's bus. This wait therefore passes only
        // if the new screen's event still reaches the subscriber registered earlier.
        waitFor(() -> !shown.wear.initialized);
        // A null registration stands for the unknown state, not for false.
        assertTrue(screen.trailerInfoModel.isTrailerRegistered() == null);
    }
}
