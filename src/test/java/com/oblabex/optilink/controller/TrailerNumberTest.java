package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.IntHolder2;

/**
 * The trailer number ObserveTrailerDataActivity sends (LVNProvider.send) and the trailer's answers (the
 * stand-in's number is 4711) as the screen switches on them: 3 confirmed (saved, session started), 1 locked with the
 * time left (input off, ConnectionTimer asks for the protection status).
 */
public class TrailerNumberTest extends ScreenJobBase {

    public static class States {
        final List<Integer> values = new CopyOnWriteArrayList<>();
        @Subscribe public void onState(IntHolder2 state) { values.add(state.value); }
    }

    @BeforeClass
    public static void start() throws Exception {
        startStandIn("t:4711");
    }

    @Test
    public void theRightNumberIsConfirmedAndAWrongOneLocksTheEntry() throws Exception {
        ObserveTrailerDataActivity screen = screen(ObserveTrailerDataActivity.class);
        ObserveTrailerDataModel model = screen.observeTrailerDataModel;
        States states = new States();
        screen.bus.register(states);
        provider.send("4711".getBytes());
        waitFor(() -> states.values.contains(3));
        provider.send("0815".getBytes());
        waitFor(() -> model.getSignalStrength() == 1 && model.getTrailerId() == 300); // "time left 05:00"
        provider.requestTrailerProtectionStatus();
        provider.send("4711".getBytes()); // still locked
        waitFor(() -> states.values.size() == 7);
        assertEquals(Arrays.asList(3, 1, 1, 1, 1, 1, 1), states.values);
        assertTrue(model.getTrailerId() > 290 && model.getTrailerId() <= 300);
        screen.bus.unregister(states);
    }
}
