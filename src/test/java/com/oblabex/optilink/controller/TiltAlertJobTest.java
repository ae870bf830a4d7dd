/*
 * Runs TiltAlertActivity's HeartbeatTask against a device table and checks the events it posts to
 * the screen's bus. Shown keeps the last TiltAlertEvent and the value of the last
 * TiltDegreesEvent. poll returns only once both have arrived, then the tests read the angle, the
 * threshold and the validity from them.
 */
package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.squareup.otto.Subscribe;

import org.junit.Test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.HeartbeatTask;
import app.ui.TiltAlertEvent;
import app.ui.TiltDegreesEvent;

/** The tilt angle on the gauge, the alarm above the threshold (on LVNProvider a HeartbeatTask polls). */
public class TiltAlertJobTest extends ScreenJobBase {

    public static class Shown {
        volatile TiltAlertEvent gauge;
        volatile Float degrees;

        @Subscribe public void on(TiltAlertEvent e) { gauge = e; }
        @Subscribe public void on(TiltDegreesEvent e) { degrees = e.value; }
    }

    /**
     * Each call starts the device with its own table and builds a new screen, so the two tests
     * share no readings.
     */
    private Shown poll(String... table) throws Exception {
        startStandIn(table);
        TiltAlertActivity screen = screen(TiltAlertActivity.class);
        Shown shown = new Shown();
        screen.bus.register(shown);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        HeartbeatTask task = new HeartbeatTask(screen);
        executor.submit(task);
        try {
            // The wait also requires the gauge's valid flag to match whether a value is present,
            // so an event whose flag and value disagree keeps the loop waiting.
            waitFor(() -> shown.degrees != null && shown.gauge != null && shown.gauge.valid == (shown.gauge.value != null));
        } finally {
            // The task is stopped and the executor shut down in finally, so the polling thread
            // ends even when waitFor fails.
            task.stop();
            executor.shutdownNow();
        }
        return shown;
    }

    @Test
    public void angleAndThresholdReachTheGauge() throws Exception {
        // actual -6.0 degrees, threshold 5.0 (tenths of a degree)
        Shown shown = poll("v:0200=-60", "v:1200=50");
        // The degrees event carries the threshold: 50 tenths gives 5.0.
        assertEquals(5.0f, shown.degrees, 0.001f);
        // -60 tenths gives the angle -6.0.
        assertEquals(-6.0, shown.gauge.value, 0.001);
    }

    @Test
    public void invalidReadingShowsNoAngleAndNoAlarm() throws Exception {
        // the sensor's value is missing: the stand-in answers FFFF with validity 00
        Shown shown = poll("v:1200=50");
        assertNull(shown.gauge.value);
        assertFalse(shown.gauge.valid);
    }
}
