package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.oblabex.optilink.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.ByteUtils;
import app.ui.SeatPosition;
import app.ui.WheelStatusFragment;

/**
 * OptiLevel: the AppService calls of OptiLevelActivity's ControllerCommandTasks and its
 * poll task, through LVNProvider and the device stand-in, to the model values the screen shows.
 */
public class OptiLevelJobTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        // driving level 2 off, front/right side still; rear/left height 32500, calibrated height 100,
        // front/right height 0xFAFF (no reading)
        startStandIn("s:3004=00", "s:1005=00", "v:1A00=32500", "v:1600=100", "v:1F00=64255");
    }

    /** The height text of OptiLevelActivity.refresh. */
    private String shown(Integer height) {
        return ByteUtils.formatValue(provider.optiLevelModel.clampLevel(height), RuntimeEnvironment.getApplication().getResources(),
                provider.optiLevelModel.isLevelLocked());
    }

    @Test
    public void pickedLevelAndSideMoveReachTheModel() throws Exception {
        LVNProvider p = connect();
        // ControllerCommandTask 13 with the name of the level picked in the list
        p.runAction13("DRIVING LEVEL 2");
        waitFor(() -> standInOutput.contains("SET 3004=01"));
        // the list highlights the row of the active level
        waitFor(() -> p.optiLevelModel.getLevelState() != null && "DRIVING LEVEL 2".equals(p.optiLevelModel.getLevelState().label));

        // 2 (stepUp): front/right up button held; 8 (stopUpStep): released
        p.runAction2();
        waitFor(() -> p.optiLevelModel.getLevelDetails() == SeatPosition.FRONT_RIGHT_UP);
        p.runAction8();
        waitFor(() -> p.optiLevelModel.getLevelDetails() == SeatPosition.FRONT_RIGHT_NONE);
        assertTrue(standInOutput.contains("SET 1005=00"));
    }

    @Test
    public void polledHeightsAsTheScreenShowsThem() throws Exception {
        LVNProvider p = connect();
        // FastPollTask2
        p.sendFastPoll();
        // (32500 - 32000 + 100) / 10
        waitFor(() -> "0.06 m".equals(shown(p.optiLevelModel.getLevel())));
        // a reading at or above 0xFAFF is no height
        assertEquals("--", shown(p.optiLevelModel.getLevelBase()));
    }

    @Test
    public void theArrowOfOneSideStaysWhereItIsWhenTheOtherSideMoves() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WheelStatusFragment status = new WheelStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, status).commitNow();
        // OptiLevelActivity.refresh: the rear/left side moves down, then the front/right side up
        status.showArrows(SeatPosition.REAR_LEFT_DOWN);
        status.showArrows(SeatPosition.FRONT_RIGHT_UP);
        FrameLayout.LayoutParams rearLeft = (FrameLayout.LayoutParams) status.getView().findViewById(R.id.rear_left_arrow).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, rearLeft.gravity);
    }
}
