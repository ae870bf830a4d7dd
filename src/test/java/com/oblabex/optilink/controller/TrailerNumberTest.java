package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.IntHolder2;
import app.ui.MessageBusImpl;
import app.ui.ObserveTrailerDataHandler;
import app.ui.TrailerDataModel;

/**
 * Issue 6: the trailer's answers to the entered trailer number (sent by ObserveTrailerDataActivity through
 * LVNProvider.send) as the provider's handler stores them, and the states the screen switches on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrailerNumberTest {

    public static class States {
        final List<Integer> values = new ArrayList<>();
        @Subscribe public void onState(IntHolder2 state) { values.add(state.value); }
    }

    @Test
    public void enteredNumberRunsTheCountdownAndIsConfirmed() {
        MessageBusImpl bus = new MessageBusImpl();
        States states = new States();
        bus.register(states);
        TrailerDataModel model = new TrailerDataModel(bus);
        ObserveTrailerDataHandler handler = new ObserveTrailerDataHandler(LoggerFactory.getLogger("test"), model);
        // password reply: number accepted, observation running (state 1) with 300 s left (2C 01, low byte first)
        handler.log(0, new byte[]{(byte) 0x84, 0x21, 2, 0x60, 0x0F, 1, 0x2C, 0x01, 1});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.isObserving());
        assertEquals(300, model.getTrailerId()); // the screen shows it as "time left 05:00"
        // password reply: the number confirmed (state 3): the screen saves it and starts the session
        handler.log(0, new byte[]{(byte) 0x84, 0x21, 2, 0x60, 0x0F, 3, 1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 1, 3), states.values);
    }
}
