/*
 * Checks FinisherBrakeActivity's two ConfigCommands and the label ValueFormatters builds for the
 * screen. The first test drives the shared device through LVNProvider and waits for each SET line
 * and then for the label. The second feeds FinisherBrakeHandler directly with a bus that drops
 * every event. That isolates how the model turns an invalid pressure and an FF state into text.
 */
package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.SafetyCheckModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

import app.ui.FinisherBrakeController;
import app.ui.FinisherBrakeHandler;
import app.ui.SafetyCheckModelImpl;
import app.ui.ValueFormatters;

/**
 * Finisher brake: FinisherBrakeActivity's ConfigCommand 1 (on/off) and 2 (up), through LVNProvider and
 * the device stand-in, to the text the screen shows (its SwitchState: "%.1f bar" while on, as finisherBrakeValue).
 */
public class FinisherBrakeJobTest extends StandIn {

    /**
     * The labels are resolved from the application's resources, so the expected strings are the
     * English ones.
     */
    final Resources res = RuntimeEnvironment.getApplication().getResources();

    @BeforeClass
    public static void start() throws Exception {
        // the brake off, 2.5 bar (12800 / 5120)
        startStandIn("s:5006=00", "v:0F00=12800");
    }

    /**
     * Only the label of the formatted value is compared, never the number behind it.
     */
    private String shown(FinisherBrakeModel model, SafetyCheckModel safety) {
        return ValueFormatters.ValueSource.finisherBrakeValue(model, safety, res).label;
    }

    @Test
    public void switchOnAndStepUp() throws Exception {
        LVNProvider p = connect();
        // Switching on must be written to 5006 before the label may read On.
        p.applyConfig1(true);
        waitFor(() -> standInOutput.contains("SET 5006=01"));
        waitFor(() -> "On".equals(shown(p.finisherBrakeModel, p.safetyCheckModel)));
        // the step, then the pressure read back
        p.applyConfig2();
        waitFor(() -> standInOutput.contains("SET 0F00=01"));
        // The pressure read back is 12800 / 5120 = 2.5, shown as "%.1f bar" while the brake is on.
        waitFor(() -> "2.5 bar".equals(shown(p.finisherBrakeModel, p.safetyCheckModel)));
        // Switching off sends the same command with false, and the label falls back to Off.
        p.applyConfig1(false);
        waitFor(() -> "Off".equals(shown(p.finisherBrakeModel, p.safetyCheckModel)));
    }

    @Test
    public void noBrakeAndNoPressure() {
        // This bus ignores every call, so the model is updated without any subscriber seeing
        // events.
        MessageBus bus = new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        };
        FinisherBrakeController model = new FinisherBrakeController(bus);
        FinisherBrakeHandler handler = new FinisherBrakeHandler(LoggerFactory.getLogger(FinisherBrakeHandler.class), model);
        // on, the pressure not valid
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, 0x50, 0x06, 0x01});
        handler.log(8, new byte[]{(byte) 0x87, 0x21, 0x05, 0x0F, 0x00, 0x00, 0x32, 0x00});
        // With the brake on but no valid pressure, the label is the bare On rather than a bar
        // value.
        assertEquals("On", shown(model, new SafetyCheckModelImpl(bus)));
        // state FF: the trailer has no finisher brake
        handler.log(6, new byte[]{(byte) 0x87, 0x21, 0x02, 0x50, 0x06, (byte) 0xFF});
        // A new SafetyCheckModelImpl is used for each check, so both start from its default state.
        assertEquals("--", shown(model, new SafetyCheckModelImpl(bus)));
    }
}
