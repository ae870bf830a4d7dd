package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

import app.ui.BrakeReleaseHandler;
import app.ui.BrakeReleaseModelImpl;
import app.ui.ValueFormatters;

/**
 * Brake release: BrakeReleaseActivity's poll (DelayedCommand200) and its hold action,
 * through LVNProvider and the device stand-in, to the text the screen shows.
 */
public class BrakeReleaseJobTest extends StandIn {

    final Resources res = RuntimeEnvironment.getApplication().getResources();

    @BeforeClass
    public static void start() throws Exception {
        // parking brake not released, 7.0 bar (35840 / 5120)
        startStandIn("s:8006=00", "v:1100=35840");
    }

    private String shown(com.oblabex.optilink.contract.BrakeReleaseModel model) {
        return ValueFormatters.TextFormatter.format(model.isBrakeReleased(), model.isBrakeApplied(), res);
    }

    @Test
    public void holdReleasesAnAppliedBrake() throws Exception {
        LVNProvider p = connect();
        // DelayedCommand200
        p.pollFast();
        waitFor(() -> "Applied".equals(shown(p.brakeReleaseModel)));
        // the screen sends the release only while the brake is applied
        assertTrue(p.brakeReleaseModel.isBrakeApplied());
        p.startCommunication();
        waitFor(() -> standInOutput.contains("SET 8006=01"));
        waitFor(() -> "Released".equals(shown(p.brakeReleaseModel)));
    }

    @Test
    public void lowPressureAndUnknownStateAreShown() {
        BrakeReleaseModelImpl model = new BrakeReleaseModelImpl(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        });
        BrakeReleaseHandler handler = new BrakeReleaseHandler(LoggerFactory.getLogger(BrakeReleaseHandler.class), model);
        // released state 0, then 33279 / 5120 = 6.49 bar: just below the 6.5 bar the release needs
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, (byte) 0x80, 0x06, 0x00});
        handler.log(8, new byte[]{(byte) 0x87, 0x21, 0x05, 0x11, 0x00, (byte) 0xFF, (byte) 0x81, 0x01});
        assertEquals("Pressure too low", shown(model));
        // state FF: not available
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, (byte) 0x80, 0x06, (byte) 0xFF});
        assertEquals("Unknown", shown(model));
    }
}
