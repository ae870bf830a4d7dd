package com.oblabex.optilink.service;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Lift axles: AxleLiftActivity's SessionResetCommand and the ModelCommand of its first
 * option, through LVNProvider and the device stand-in, to the option states the screen shows.
 */
public class AxleLiftJobTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        // the turn function off; the other lift functions are unknown to the stand-in
        startStandIn("s:6001=00");
    }

    @Test
    public void optionSwitchReachesTheModel() throws Exception {
        LVNProvider p = connect();
        // SessionResetCommand: the states the options show
        p.resetSession();
        waitFor(() -> Boolean.FALSE.equals(p.liftAxleModel.getLiftTarget()));
        // an unknown function (state FF) stays null, and the screen hides its option
        assertNull(p.liftAxleModel.isLiftLocked());

        // first option touched: ModelCommand 2 with !getLiftTarget()
        p.sendTurnRequest(!p.liftAxleModel.getLiftTarget());
        waitFor(() -> standInOutput.contains("SET 6001=01"));
        waitFor(() -> Boolean.TRUE.equals(p.liftAxleModel.getLiftTarget()));
    }
}
