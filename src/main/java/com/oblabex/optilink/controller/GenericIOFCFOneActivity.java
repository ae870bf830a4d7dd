/*
 * Screen for a single FCF function, showing its status and one control chosen by the model's mode:
 * a toggle, repeat up/down buttons or a hold button. onCreate reads a function id from the intent,
 * wires the fragments to GenericioFCFOneModel and disables the controls when writing is off. Each
 * input callback checks the vehicle connection. If the safety check has already triggered, it
 * submits a SafetyCheckTask2 with an action code and reruns the check. Otherwise it opens a
 * request with code 22 to 25. onActivityResult handles the returned result code, clearing the
 * static prompt flags or resubmitting the stored toggle value.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.AppService;
import app.ui.BlockMixer;
import app.ui.HoldButtonFragment;
import app.ui.LocaleHelper;
import app.ui.RepeatButtonFragment;
import app.ui.SafetyCheckTask2;
import app.ui.StatusFragment;
import app.ui.ToggleSettingFragment;
import app.ui.TrailerImageFragment2;

public class GenericIOFCFOneActivity
extends BaseActivity
implements ToggleSettingFragment.OnToggleListener,
RepeatButtonFragment.RepeatListener,
HoldButtonFragment.Listener {
    /**
     * These static flags are shared by every instance. Each is set just before its request opens
     * so repeated input cannot stack prompts, and it is cleared in onActivityResult by the
     * matching result code or by result 0.
     */
    public static boolean safetyPromptShown;
    public static boolean safetyRetryShown;
    public static boolean finishRequested;
    private static int stringKey = 1478141831;
    @Inject
    GenericioFCFOneModel genericioFCFOneModel;
    @Inject
    SafetyCheckModel safetyCheckModel;
    private StatusFragment headerFragment;
    /**
     * Holds the last toggle state so that result code 22 can submit it after the prompt closes.
     */
    private boolean lastSafetyValue;
    private HoldButtonFragment actionFragment;
    private RepeatButtonFragment buttonFragment;
    private ToggleSettingFragment contentFragment2;
    /**
     * Runs each SafetyCheckTask2 on a pooled thread instead of the UI thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    protected int getLayoutResId() {
        return 2132803620;
    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected boolean isSafetyCheckEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the safety check has not triggered, the service is connected and the pairing state
        // is 5, request 34 starts straight away.
        if (!safetyCheckModel.isSafetyTriggered()) {
            AppService service = OblabexApp.getScreen();
            if (service.isConnected() && pairingModel.getPairingState() == 5) {
                startRequest(this, 34);
            }
        }
        Bundle extras = getIntent().getExtras();
        // Decodes the obfuscated key of the extra.
        char[] encoded = {};
        char[] keyState = new char[]{}.clone();
        char[] keyBuffer = new char[]{}.clone();
        keyState[0] = (char) keyState[0];
        keyBuffer[2] = (char) keyBuffer[2];
        char[] decoded = new char[8];
        for (int i = 0; i < 8; i++) {
            BlockMixer.mixBlock(keyState, keyBuffer, i);
            // Each of the eight characters is XORed with one keyState char, refreshed by mixBlock
            // for that index, and with stringKey; the char cast keeps only the low 16 bits.
            decoded[i] = (char) (int) ((long) (encoded[i] ^ keyState[(i + 3) % 4]) ^ stringKey);
        }
        // Bundle.getLong returns 0 if the key is absent; the id selects the function whose title
        // becomes the status text.
        long functionId = extras.getLong(new String(decoded).intern());
        setStatusText(getString(functionRepository.findFunctionById(functionId).getTitleRes()));
        headerFragment = (StatusFragment) getFragmentManager().findFragmentById(2131230991);
        contentFragment2 = (ToggleSettingFragment) getFragmentManager().findFragmentById(2131230989);
        // The trailer image is looked up through the support fragment manager, while the other
        // fragments use the platform one.
        TrailerImageFragment2 axleImageFragment = (TrailerImageFragment2) getSupportFragmentManager().findFragmentById(2131230993);
        buttonFragment = (RepeatButtonFragment) getFragmentManager().findFragmentById(2131230992);
        actionFragment = (HoldButtonFragment) getFragmentManager().findFragmentById(2131230990);
        headerFragment.setStatus(genericioFCFOneModel.getFcfValue());
        headerFragment.titleView.setText(genericioFCFOneModel.getLabel());
        contentFragment2.toggleView.setName(genericioFCFOneModel.getLabel());
        // Android visibility 0 is VISIBLE and 8 is GONE. This default shows the toggle, and
        // refreshFragmentVisibility then applies the model's mode on top of it.
        contentFragment2.getView().setVisibility(0);
        buttonFragment.getView().setVisibility(8);
        actionFragment.getView().setVisibility(8);
        refreshFragmentVisibility();
        int axleConfiguration = axleLoadModel.getLoadLimit();
        // The same load limit chooses both the drawable style and the selected entry in the
        // picker.
        axleImageFragment.imageView.setImageDrawable(axleImageFragment.getResources().getDrawable(axleImageFragment.styleFor(axleConfiguration)));
        axleImageFragment.applyTitleStyle(null, axleConfiguration);
        axleImageFragment.pickerView.layoutItems(axleLoadModel.getAxleEntries(), axleLoadModel.getLoadLimit());
        // Only values 10 and 11 change the toggle and hold state: 10 gives checked and active, 11
        // gives unchecked and inactive. Any other value leaves them as laid out.
        if (genericioFCFOneModel.getFcfValue() == 10 || genericioFCFOneModel.getFcfValue() == 11) {
            contentFragment2.checked = genericioFCFOneModel.getFcfValue() == 10;
            contentFragment2.updateView();
            actionFragment.setActive(genericioFCFOneModel.getFcfValue() == 10);
        }
        // With writing disabled, all four controls are turned off, whichever one is visible.
        if (!OblabexApp.getScreen().isWriteEnabled()) {
            contentFragment2.toggleView.toggle.setEnabled(false);
            actionFragment.button.setEnabled(false);
            buttonFragment.upButton.setEnabled(false);
            buttonFragment.downButton.setEnabled(false);
        }
    }

    @Subscribe
    public void onModelChanged(LocaleHelper event) {
        headerFragment.setStatus(genericioFCFOneModel.getFcfValue());
        contentFragment2.toggleView.setName(genericioFCFOneModel.getLabel());
        contentFragment2.checked = genericioFCFOneModel.getFcfValue() == 10;
        contentFragment2.updateView();
        actionFragment.setActive(genericioFCFOneModel.getFcfValue() == 10);
        if (!OblabexApp.getScreen().isWriteEnabled()) {
            contentFragment2.toggleView.toggle.setEnabled(false);
        }
    }

    @Override
    public void onToggle(boolean checked) {
        // Saved before the connection test so the value is ready if result 22 arrives later.
        lastSafetyValue = checked;
        if (!isConnectedToVehicle()) {
            return;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            executor.submit(new SafetyCheckTask2(this, checked));
            safetyCheckModel.runSafetyCheck();
            return;
        }
        startRequest(this, 22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode. Result 0 resets all three flags and closes
        // the screen unless the safety check has triggered. Results 23 to 25 clear one flag each,
        // so the next press can prompt again.
        switch (resultCode) {
            case 0:
                safetyPromptShown = safetyRetryShown = finishRequested = false;
                if (!safetyCheckModel.isSafetyTriggered()) {
                    finish();
                }
                return;
            case 22:
                executor.submit(new SafetyCheckTask2(this, lastSafetyValue));
                safetyCheckModel.runSafetyCheck();
                return;
            case 23:
                safetyPromptShown = false;
                safetyCheckModel.runSafetyCheck();
                return;
            case 24:
                safetyRetryShown = false;
                safetyCheckModel.runSafetyCheck();
                return;
            case 25:
                finishRequested = false;
                safetyCheckModel.runSafetyCheck();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAxleLoadSaved() {
        if (!isConnectedToVehicle()) {
            return;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            executor.submit(new SafetyCheckTask2(this, 1));
            safetyCheckModel.runSafetyCheck();
            return;
        }
        if (!safetyPromptShown) {
            safetyPromptShown = true;
            startRequest(this, 23);
        }
    }

    @Override
    public void onButtonTwo() {
        if (!isConnectedToVehicle()) {
            return;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            executor.submit(new SafetyCheckTask2(this, 2));
            safetyCheckModel.runSafetyCheck();
            return;
        }
        if (!safetyRetryShown) {
            safetyRetryShown = true;
            startRequest(this, 24);
        }
    }

    @Override
    public void onButtonReleased() {
        if (!isConnectedToVehicle()) {
            return;
        }
        executor.submit(new SafetyCheckTask2(this, 3));
    }

    @Override
    public void onHoldTick() {
        if (!isConnectedToVehicle()) {
            return;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            executor.submit(new SafetyCheckTask2(this, 4));
            safetyCheckModel.runSafetyCheck();
            return;
        }
        if (!finishRequested) {
            finishRequested = true;
            startRequest(this, 25);
        }
    }

    @Override
    public void onHoldRelease() {
        if (!isConnectedToVehicle()) {
            return;
        }
        executor.submit(new SafetyCheckTask2(this, 5));
    }

    /**
     * Mode 0 shows the hold button, 1 the toggle and 2 the repeat buttons, hiding the other two.
     * Any other mode shows a toast and leaves visibility as it was, so after onCreate the toggle
     * stays shown.
     */
    private void refreshFragmentVisibility() {
        switch (genericioFCFOneModel.getFcfMode()) {
            case 0:
                contentFragment2.getView().setVisibility(8);
                buttonFragment.getView().setVisibility(8);
                actionFragment.getView().setVisibility(0);
                return;
            case 1:
                contentFragment2.getView().setVisibility(0);
                buttonFragment.getView().setVisibility(8);
                actionFragment.getView().setVisibility(8);
                return;
            case 2:
                contentFragment2.getView().setVisibility(8);
                buttonFragment.getView().setVisibility(0);
                actionFragment.getView().setVisibility(8);
                return;
            default:
                showToast(getString(2133065953));
                return;
        }
    }
}
