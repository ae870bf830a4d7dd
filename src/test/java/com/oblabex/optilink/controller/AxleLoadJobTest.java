package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.AlarmLoader;
import app.ui.AxleState;
import app.ui.ByteFormatter;
import app.ui.DelayedCommand600A;
import app.ui.PeriodicTask;
import app.ui.SlowPollTask2;

/** Each axle's load and the total against the limits, polled by the screen's tasks. */
public class AxleLoadJobTest extends ScreenJobBase {

    /** A two-axle trailer with the default limits, polled as AxleLoadActivity.onResume does. */
    private AxleLoadActivity poll(String... table) throws Exception {
        startStandIn(table);
        AxleLoadActivity screen = screen(AxleLoadActivity.class);
        screen.axleLoadModel.reset();
        screen.axleLoadModel.setAxleEntries(Arrays.asList(new AxleState(1, 0, 0, false), new AxleState(2, 1, 0, false)));
        screen.axleLoadModel.setLoadLimit(18000); // the default for two axles (getThresholdForCode(2))
        ExecutorService executor = Executors.newCachedThreadPool();
        PeriodicTask[] tasks = {new SlowPollTask2(screen), new DelayedCommand600A(screen), new AlarmLoader(screen)};
        for (PeriodicTask t : tasks) executor.submit(t);
        try {
            // the axles and the total are polled by different tasks, each at its own pace
            waitFor(() -> screen.axleLoadModel.getAxles().get(0).getWeight() != null && screen.axleLoadModel.getAxles().get(1).getWeight() != null
                    && screen.axleLoadModel.getPayload() != null || table.length == 0);
            Thread.sleep(700);
            waitFor(() -> true);
        } finally {
            for (PeriodicTask t : tasks) t.cancel();
            executor.shutdownNow();
        }
        return screen;
    }

    @Test
    public void totalAboveTheLimitShowsTheOverload() throws Exception {
        // readings are half the load: total 20000 kg, axle 1 9000 kg, axle 2 11000 kg
        AxleLoadActivity screen = poll("v:0300=10000", "v:0800=4500", "v:0900=5500");
        assertEquals(Integer.valueOf(9000), screen.axleLoadModel.getAxles().get(0).getWeight());
        assertEquals(Integer.valueOf(11000), screen.axleLoadModel.getAxles().get(1).getWeight());
        assertEquals("20000", ByteFormatter.format(screen.axleLoadModel.getPayload(), ""));
        assertEquals(10, screen.axleLoadModel.getTotalLoad()); // the summary: load limit exceeded
    }

    @Test
    public void missingTotalShowsNoReading() throws Exception {
        // no value on the trailer: the stand-in answers FFFF, not valid
        AxleLoadActivity screen = poll();
        assertNull(screen.axleLoadModel.getPayload());
        assertEquals("--", ByteFormatter.format(screen.axleLoadModel.getPayload(), ""));
        assertEquals(0, screen.axleLoadModel.getTotalLoad()); // the summary: no data
    }
}
