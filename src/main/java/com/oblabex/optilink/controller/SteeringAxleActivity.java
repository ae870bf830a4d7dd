/*
 * Shows a steering axle's trim and lets the user toggle it behind a safety check. onCreate reads a
 * function id from the intent extras under a key decrypted at runtime and sets the title. It then
 * fills the status, toggle-panel and trailer-image fragments from the models and submits a
 * background loader. BounceUpdater bus events refresh the label and toggle. A toggle is either
 * written at once, when the safety check has already triggered, or deferred through openForResult
 * with 14 and replayed from onActivityResult using lastResult.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ui.ActivityLoaderTask;
import app.ui.ActivityToggleAction;
import app.ui.AxleState;
import app.ui.BlowfishCipher;
import app.ui.BounceUpdater;
import app.ui.ToggleSettingFragment;
import app.ui.StatusFragment2;
import app.ui.TrailerImageFragment2;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class SteeringAxleActivity extends BaseActivity implements ToggleSettingFragment.OnToggleListener {

    private static int[] cipherKey = {};

    @Inject SafetyCheckModel safetyCheckModel;
    @Inject SteeringAxleModel steeringAxleModel;
    /**
     * Runs the loader and toggle actions off the UI thread; a cached pool creates threads on
     * demand.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ToggleSettingFragment buttonPanelFragment;

    private StatusFragment2 axleSelectorFragment;
    /**
     * Keeps the toggle value between onToggle and onActivityResult, so the deferred write uses the
     * user's last choice.
     */
    private boolean lastResult;

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request 34 is opened only when the safety check is untriggered, pairing is enabled and
        // the pairing priority is exactly 5.
        if (!safetyCheckModel.isSafetyTriggered()) {

            if (OblabexApp.getScreen().isPairingEnabled() && pairingModel.getPairingPriority() == 5) {
                openForResult(this, 34);
            }
        }

        Bundle args = getIntent().getExtras();

        // decode the key of the extra
        int[] encoded = {};
        char[] block = new char[4];
        char[] keyChars = new char[8];
        int[] key = cipherKey.clone();
        // Each pass splits two ints into high and low 16-bit chars and decrypts that 4-char block
        // with a copy of cipherKey; i = 0 fills keyChars 0 to 3, and i = 2 (shifted to 4) fills 4
        // to 7.
        for (int i = 0; i < 4; i += 2) {
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            BlowfishCipher.crypt(block, key, false);
            keyChars[i << 1] = block[0];
            keyChars[(i << 1) + 1] = block[1];
            keyChars[(i << 1) + 2] = block[2];
            keyChars[(i << 1) + 3] = block[3];
        }

        // The 8 decrypted chars form the extras key; the long stored under it selects the function
        // whose title is shown.
        long function = args.getLong(new String(keyChars, 0, 8).intern());
        setStatusText(getString(functionRepository.findFunctionById(function).getTitleRes()));

        axleSelectorFragment = (StatusFragment2) getFragmentManager().findFragmentById(R.id.status);

        buttonPanelFragment = (ToggleSettingFragment) getFragmentManager().findFragmentById(R.id.button_panel);

        TrailerImageFragment2 trailerImageFragment = (TrailerImageFragment2)
                getSupportFragmentManager().findFragmentById(R.id.image);

        axleSelectorFragment.setLabel(steeringAxleModel.getSteeringTrim());
        int axleLoad = axleLoadModel.getLoadLimit();
        trailerImageFragment.imageView.setImageDrawable(
                trailerImageFragment
                        .getResources()
                        .getDrawable(
                                trailerImageFragment.styleFor(axleLoad)));
        trailerImageFragment.applyTitleStyle(null, axleLoad);

        List<AxleState> axles = axleLoadModel.getAxles();
        int sliderPosition = axleLoadModel.getLoadLimit();

        trailerImageFragment.pickerView.layoutItems(axles, sliderPosition);

        // Only trims 0 and 1 change the panel, with 0 meaning checked; any other trim leaves the
        // toggle as laid out.
        if (steeringAxleModel.getSteeringTrim() == 0
                || steeringAxleModel.getSteeringTrim() == 1) {
            buttonPanelFragment.checked = steeringAxleModel.getSteeringTrim() == 0;
            buttonPanelFragment.updateView();
        }

        executor.submit(new ActivityLoaderTask(this));

        // In read-only mode the toggle switch is disabled after the panel is filled.
        if (!OblabexApp.getScreen().isWriteAllowed())
            buttonPanelFragment.toggleView.toggle.setEnabled(false);
    }

    @Subscribe
    public void onSteeringEvent(BounceUpdater event) {
        axleSelectorFragment.setLabel(event.trim);
        // Unlike onCreate, any trim other than 0 leaves the toggle unchecked here.
        buttonPanelFragment.checked = event.trim == 0;
        buttonPanelFragment.updateView();

        // Applied again after updateView, so read-only mode still holds after each bus update.
        if (!OblabexApp.getScreen().isWriteAllowed())
            buttonPanelFragment.toggleView.toggle.setEnabled(false);
    }

    @Override
    public void onToggle(boolean value) {
        lastResult = value;

        // When not connected, nothing is submitted, although lastResult is still saved.
        if (isConnectedToVehicle()) {
            if (safetyCheckModel.isSafetyTriggered()) {
                executor.submit(new ActivityToggleAction(this, value));
                safetyCheckModel.runSafetyCheck();
            } else {
                openForResult(this, 14);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.axle_steering;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode. Result 14 replays lastResult and runs the
        // safety check. Cancelling finishes the screen unless the safety check has triggered
        // meanwhile.
        switch (resultCode) {
            case 14:
                executor.submit(new ActivityToggleAction(this, lastResult));
                safetyCheckModel.runSafetyCheck();
                break;
            case Activity.RESULT_CANCELED:
                if (!safetyCheckModel.isSafetyTriggered())
                    finish();
                break;
        }
    }
}
