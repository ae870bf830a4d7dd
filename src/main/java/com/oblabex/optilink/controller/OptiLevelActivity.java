package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.ByteUtils;
import app.ui.ControllerCommandTask;
import app.ui.DrivingLevel;
import app.ui.FastPollTask2;
import app.ui.LevelListAdapter;
import app.ui.SeatControlFragment;
import app.ui.SeatPosition;
import app.ui.SizeHolder;
import app.ui.TrailerListener;
import app.ui.WheelStatusFragment;

/**
 * Ride height: raises and lowers the chassis, both sides together while muted or each side on its
 * own, stops it, activates a level from the list and stores the current height into a memory
 * level (long press). The heights, the movement and the active level are shown.
 * Each command is a ControllerCommandTask, numbered in the order of ControlListener: 0 stopAll,
 * 1 startMove, 2 stepUp, 3 stepDown, 4 stepDownSlow, 5 stepDownFast, 6 stepDownAuto, 7 stopStep,
 * 8 stopUpStep, 9 stopDownStep, 10 stopUpAuto, 11 stopDownStepAuto, 12 stopAuto, 13 the level to
 * activate, 14 the memory level to store. Moves and levels wait behind the safety lock, whose
 * result code is the command; stops go out at once.
 */
public class OptiLevelActivity extends BaseActivity implements SeatControlFragment.ControlListener, TrailerListener {

    /**
     * A held button repeats its move every 200 ms; while the safety lock is open for a move its
     * flag keeps the repeats from opening it again. SafetyLockGeneratorActivity resets them.
     */
    public static boolean safetyPromptShown;
    public static boolean restartRequested;
    public static boolean finishRequested;
    public static boolean confirmRequested;
    public static boolean safetyRetryShown;
    public static boolean retryPending;

    @Inject
    OptiLevelModel optiLevelModel;

    @Inject
    SafetyCheckModel safetyCheckModel;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private SeatControlFragment controlFragment;
    private WheelStatusFragment statusFragment;
    private LevelListAdapter adapter;
    private FastPollTask2 pollTask;
    private boolean muted;
    private String pendingEntry;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opti_level;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!safetyCheckModel.isSafetyTriggered() && OblabexApp.getScreen().isPairingEnabled() && pairingModel.getPairingState() == 5) {
            runAction(this, 34);
        }
        setStatusText(getString(R.string.txt_optilevel));
        controlFragment = (SeatControlFragment) getFragmentManager().findFragmentById(R.id.opti_level_control);
        statusFragment = (WheelStatusFragment) getSupportFragmentManager().findFragmentById(R.id.opti_level_status);
        controlFragment.modeButton.setText(getString(R.string.opti_level_height_reference));
        if (!OblabexApp.getScreen().isWriteAllowed()) {
            controlFragment.resetControls();
        }
        refresh();
        pollTask = new FastPollTask2(this);
        executor.submit(pollTask);
    }

    @Override
    public void onDestroy() {
        pollTask.stop();
        super.onDestroy();
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        WheelStatusFragment wheelStatus = (WheelStatusFragment) fragment;
        wheelStatus.updateIcon(axleLoadModel.getLoadLimit(), true);
        wheelStatus.rightIndicator.layoutItems(axleLoadModel.getAxleEntries(), axleLoadModel.getLoadLimit());
    }

    @Subscribe
    public void onLevelChanged(SizeHolder event) {
        refresh();
    }

    private void refresh() {
        String level = ByteUtils.formatValue(optiLevelModel.clampLevel(optiLevelModel.getLevel()), getResources(), optiLevelModel.isLevelLocked());
        statusFragment.primaryLabel.setText(level);
        statusFragment.tertiaryLabel.setText(level);
        // a trailer with front and rear axles (type 2) shows the height of both sides
        statusFragment.secondaryLabel.setText(axleLoadModel.getLoadLimit() != 2 ? ""
                : ByteUtils.formatValue(optiLevelModel.clampLevel(optiLevelModel.getLevelBase()), getResources(), optiLevelModel.isLevelLocked()));
        // the whole chassis moves (UP, DOWN) or one side (getLevelDetails)
        SeatPosition movement = optiLevelModel.getLevelConfig() != SeatPosition.NONE ? optiLevelModel.getLevelConfig() : optiLevelModel.getLevelDetails();
        statusFragment.showArrows(movement);
        controlFragment.applyPosition(movement);
        // type 2 swaps the sides, as OptiLevelMessageHandler does for the states
        controlFragment.mode = axleLoadModel.getLoadLimit();
        controlFragment.updateMuteIcon(muted);
        controlFragment.modeButton.setValue(getString(optiLevelModel.isLevelLocked() ? R.string.opti_level_calibrated : R.string.opti_level_sensor));
        getAdapter().setPrimarySelectionListener(optiLevelModel.getLevelState());
        getAdapter().setSecondarySelectionListener(optiLevelModel.getLevelResult());
    }

    /**
     * Returns the flag to keep: while the lock is closed the first repeat opens it and the flag is
     * set.
     */
    private boolean move(int command, boolean lockShown) {
        if (!isConnectedToVehicle()) {
            return lockShown;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            send(command, null);
            return lockShown;
        }
        if (!lockShown) {
            runAction(this, command);
        }
        return true;
    }

    private void request(int command, String entry) {
        if (!isConnectedToVehicle()) {
            return;
        }
        pendingEntry = entry;
        if (safetyCheckModel.isSafetyTriggered()) {
            send(command, entry);
            return;
        }
        runAction(this, command);
    }

    private void send(int command, String entry) {
        executor.submit(new ControllerCommandTask(this, command, entry));
        safetyCheckModel.runSafetyCheck();
    }

    private void stop(int command) {
        executor.submit(new ControllerCommandTask(this, command));
    }

    @Override
    public void stopAll() {
        stop(0);
    }

    @Override
    public void startMove() {
        safetyPromptShown = move(1, safetyPromptShown);
    }

    @Override
    public void stepUp() {
        restartRequested = move(2, restartRequested);
    }

    @Override
    public void stepDown() {
        finishRequested = move(3, finishRequested);
    }

    @Override
    public void stepDownSlow() {
        confirmRequested = move(4, confirmRequested);
    }

    @Override
    public void stepDownFast() {
        safetyRetryShown = move(5, safetyRetryShown);
    }

    @Override
    public void stepDownAuto() {
        retryPending = move(6, retryPending);
    }

    @Override
    public void stopStep() {
        stop(7);
    }

    @Override
    public void stopUpStep() {
        stop(8);
    }

    @Override
    public void stopDownStep() {
        stop(9);
    }

    @Override
    public void stopUpAuto() {
        stop(10);
    }

    @Override
    public void stopDownStepAuto() {
        stop(11);
    }

    @Override
    public void stopAuto() {
        stop(12);
    }

    @Override
    public void selectItem(int index) {
        request(13, ((DrivingLevel) getAdapter().getItem(index)).getName());
    }

    /**
     * Only the memory levels take the current height; a long press on another level is not
     * consumed.
     */
    @Override
    public boolean deleteEntry(int index) {
        DrivingLevel level = (DrivingLevel) getAdapter().getItem(index);
        if (!level.isEditable()) {
            return false;
        }
        request(14, level.getName());
        return true;
    }

    /**
     * SeatControlFragment sets the list as soon as its view exists, before onCreate goes on.
     */
    @Override
    public LevelListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LevelListAdapter(this, optiLevelModel.getLevelSteps(), optiLevelModel);
        }
        return adapter;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void collapsePanel() {
        // the level list is the only panel on this screen
    }

    /**
     * Switches the shown heights between calibrated and sensor values.
     */
    @Override
    public void togglePlayback() {
        optiLevelModel.advanceLevel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 0:
                safetyPromptShown = restartRequested = finishRequested = confirmRequested = safetyRetryShown = retryPending = false;
                if (!safetyCheckModel.isSafetyTriggered()) {
                    finish();
                }
                return;
            case 1:
                safetyPromptShown = false;
                break;
            case 2:
                restartRequested = false;
                break;
            case 3:
                finishRequested = false;
                break;
            case 4:
                confirmRequested = false;
                break;
            case 5:
                safetyRetryShown = false;
                break;
            case 6:
                retryPending = false;
                break;
            case 13:
            case 14:
                send(resultCode, pendingEntry);
                return;
            default:
                return;
        }
        safetyCheckModel.runSafetyCheck();
    }
}
