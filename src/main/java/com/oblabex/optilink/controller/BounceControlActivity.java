/*
 * Shows a bounce-control setting with its current state and axle load, and routes switch changes
 * through a safety check. onCreate reads a function id from the launching intent to set the title,
 * finds the three fragments and fills them from the models; onBounceStateEvent repeats part of
 * that refresh for each level posted on the Otto bus. Flipping the switch calls onStateChanged,
 * which stores the requested state in safetyResult and then either starts a SafetyCheckTask on the
 * worker pool at once or requests action 35 first. onActivityResult with result 35 then starts the
 * task with the stored state. The injected models must be set before onCreate reads them.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.AxleLoadChangedEvent;
import app.ui.ImageStatusFragment;
import app.ui.SafetyCheckTask;
import app.ui.SwitchFragment;
import app.ui.TrailerListener;
import app.ui.ValueFragment;

public class BounceControlActivity extends BaseActivity implements
        SwitchFragment.OnToggleListener, TrailerListener {

    /**
     * Set by BounceControlActivity$$InjectAdapter.injectFields from the linked bindings.
     */
    @Inject AxleLoadModel axleModel;
    @Inject BounceControlModel bounceControlModel;
    @Inject SafetyCheckModel safetyCheckModel;

    private ValueFragment stateFragment;
    private SwitchFragment controlFragment;
    private ImageStatusFragment axleFragment;

    /**
     * The switch state last requested in onStateChanged, kept so the SafetyCheckTask started from
     * onActivityResult uses the same value.
     */
    private boolean safetyResult;
    /**
     * Runs SafetyCheckTask work off the main thread; a cached pool creates threads as needed and
     * reuses idle ones.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool();

    // Counters kept at opposite parity; branches that fail on a parity check are never taken.
    private static int scale = 0;
    /**
     * scale is only assigned offset plus an odd constant, and offset only scale plus an odd
     * constant, so mod 128 scale stays even and offset stays odd.
     */
    private static int offset = 1;
    private static char[] encodedKeys = {};

    @Override
    protected int getLayoutResId() {
        int sum = offset + 91;
        scale = sum % 128;
        sum = offset + 35;
        scale = sum % 128;
        return R.layout.activity_bouncecontrol;
    }

    @Override
    protected boolean isNavigationVisible() {
        int sum = scale + 19;
        offset = sum % 128;
        sum = scale + 125;
        offset = sum % 128;
        if (sum % 2 == 0) {
            ((BounceControlActivity) null).hashCode();
        }
        return false;
    }

    @Override
    protected boolean isDualPane() {
        int sum = scale + 35;
        offset = sum % 128;
        // scale is even, so sum is odd and this is true, which makes the method report a dual-pane
        // layout.
        boolean isDualPane = sum % 2 != 0;
        sum = scale + 71;
        offset = sum % 128;
        if (sum % 2 == 0) {
            int i = 88 / 0;
        }
        return isDualPane;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int sum = offset + 13;
        scale = sum % 128;
        super.onCreate(savedInstanceState);
        boolean safetyTriggered = safetyCheckModel.isSafetyTriggered();
        if (sum % 2 != 0) {
            int i = 19 / 0;
        }
        // Only when no safety check is pending and the screen reports ready can pairing state 5
        // lead to action 34.
        if (!safetyTriggered && OblabexApp.getScreen().isReady()) {
            sum = scale + 63;
            offset = sum % 128;
            if (pairingModel.getPairingState() == 5) {
                requestAction(this, 34);
                sum = scale + 5;
                offset = sum % 128;
            }
        }

        Bundle extras = getIntent().getExtras();

        // Decode the key under which the function id is passed in the extras.
        byte[] flags = {0, 1, 0, 0, 0, 1, 1, 1};
        int[] args = new int[]{};
        int start = args[0];
        int length = args[1];
        int shift = args[2];
        int rotation = args[3];
        // Each char becomes twice its stored value, plus one where flags is 1, minus the char
        // decoded just before it, so every output depends on all earlier ones.
        char[] keys = new char[length];
        System.arraycopy(encodedKeys, start, keys, 0, length);
        char[] decoded = new char[length];
        char previous = 0;
        for (int i3 = 0; i3 < length; i3++) {
            decoded[i3] = flags[i3] == 1
                    ? (char) ((keys[i3] << 1) + 1 - previous)
                    : (char) ((keys[i3] << 1) - previous);
            previous = decoded[i3];
        }
        // Rotates left by rotation: with length 4 and rotation 1, [a, b, c, d] becomes [b, c, d,
        // a].
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] temp = new char[length];
        // Reverses the order, so [b, c, d, a] becomes [a, d, c, b].
        for (int mid = 0; mid < length; mid++) {
            sum = offset + 17;
            scale = sum % 128;
            temp[mid] = decoded[length - mid - 1];
        }
        if (shift > 0) {
            for (int i4 = 0; i4 < length; i4++) {
                temp[i4] -= args[2];
                sum = scale + 93;
                offset = sum % 128;
            }
        }
        String bounceKey = new String(temp).intern();
        // Bundle.getLong returns 0 when the key is absent, and that 0 is then looked up as the
        // function id.
        long functionId = extras.getLong(bounceKey);
        setStatusText(getString(functionRepository.findFunctionById(functionId).getTitleRes()));

        stateFragment = (ValueFragment) getFragmentManager().findFragmentById(
                R.id.BounceControl_stateView);
        controlFragment = (SwitchFragment) getFragmentManager().findFragmentById(
                R.id.BounceControl_control);
        axleFragment = (ImageStatusFragment) getSupportFragmentManager().findFragmentById(
                R.id.BounceControl_axles);

        // The same bounce count drives the value text, the switch description and the axle icon.
        stateFragment.showValue(bounceControlModel.getBounceCount());
        controlFragment.showDescription(bounceControlModel.getBounceCount());
        axleFragment.setIconDrawable(bounceControlModel.getBounceCount());
        ImageStatusFragment axles = axleFragment;
        int loadLevel = axleLoadModel.getLoadLimit();
        axles.primaryImage.setImageDrawable(axles.getResources().getDrawable(axles.styleFor(loadLevel)));
        axles.applyTitleStyle(null, loadLevel);
        axleFragment.actionView.layoutItems(axleLoadModel.getAxleEntries(), axleLoadModel.getLoadLimit());
        // Only counts 0 and 1 map to a switch position; any other count leaves the switch as the
        // fragment had it.
        if (bounceControlModel.getBounceCount() == 1
                || bounceControlModel.getBounceCount() == 0) {
            SwitchFragment switchFragment = controlFragment;
            boolean checked;
            if (bounceControlModel.getBounceCount() == 1) {
                sum = scale + 33;
                offset = sum % 128;
                // scale is even, so sum is odd and checked is true: a count of 1 turns the switch
                // on, while 0 turns it off.
                checked = sum % 2 != 0;
            } else {
                checked = false;
            }
            switchFragment.state = checked;
            switchFragment.refreshState();
        }
        // Without a connection the toggle stays visible but disabled, so no change can be
        // requested.
        if (!OblabexApp.getScreen().isConnected()) {
            controlFragment.toggle.toggle.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        int sum = scale + 65;
        offset = sum % 128;
        super.onBackPressed();
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Subscribe
    public void onBounceStateEvent(AxleLoadChangedEvent.RefreshListener event) {
        int sum;
        // Unlike onCreate, the switch follows event.level here rather than the model's bounce
        // count, and any level other than 1 turns it off.
        stateFragment.showValue(bounceControlModel.getBounceCount());
        SwitchFragment switchFragment = controlFragment;
        switchFragment.state = event.level == 1;
        switchFragment.refreshState();
        controlFragment.showDescription(bounceControlModel.getBounceCount());
        axleFragment.setIconDrawable(bounceControlModel.getBounceCount());
        if (!OblabexApp.getScreen().isConnected()) {
            controlFragment.toggle.toggle.setEnabled(false);
            sum = offset + 65;
            scale = sum % 128;
        }
        sum = scale + 121;
        offset = sum % 128;
    }

    @Override
    public void onStateChanged(boolean newState) {
        int sum = offset + 87;
        scale = sum % 128;
        // Stored before any branch so onActivityResult can reuse it after action 35 returns.
        safetyResult = newState;
        // When not connected to the vehicle, the new state is only remembered and nothing starts.
        if (isConnectedToVehicle()) {
            if (safetyCheckModel.isSafetyTriggered()) {
                worker.submit(new SafetyCheckTask(this, newState));
                safetyCheckModel.runSafetyCheck();
                return;
            }
            requestAction(this, 35);
        }
        sum = scale + 123;
        offset = sum % 128;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int sum = scale + 95;
        offset = sum % 128;
        super.onActivityResult(requestCode, resultCode, data);
        if (sum % 2 == 0) {
            ((BounceControlActivity) null).hashCode();
        }
        // Dispatch uses resultCode, not requestCode. A 0 closes the screen unless a safety check
        // is pending, 35 starts the deferred SafetyCheckTask with the state saved in
        // onStateChanged, and any other code is ignored.
        switch (resultCode) {
            case 0:
                if (!safetyCheckModel.isSafetyTriggered()) {
                    sum = offset + 119;
                    scale = sum % 128;
                    finish();
                    sum = scale + 123;
                    offset = sum % 128;
                }
                return;
            case 35:
                worker.submit(new SafetyCheckTask(this, safetyResult));
                safetyCheckModel.runSafetyCheck();
                return;
            default:
                return;
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        int sum = scale + 87;
        offset = sum % 128;
        // Casts without checking, so an attached fragment of another type throws
        // ClassCastException here.
        ImageStatusFragment axleFragment = (ImageStatusFragment) fragment;
        axleFragment.actionView.layoutItems(axleModel.getAxleEntries(), axleLoadModel.getLoadLimit());
        // Same styling as onCreate: the load limit picks both the drawable and the title style.
        int loadLevel = axleModel.getLoadLimit();
        axleFragment.primaryImage.setImageDrawable(
                axleFragment.getResources().getDrawable(axleFragment.styleFor(loadLevel)));
        axleFragment.applyTitleStyle(null, loadLevel);
        sum = offset + 19;
        scale = sum % 128;
        if (sum % 2 != 0) {
            int i = 10 / 0;
        }
    }

}
