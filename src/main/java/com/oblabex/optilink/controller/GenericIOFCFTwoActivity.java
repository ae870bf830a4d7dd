/*
 * Screen that shows one secondary function of GenericioFCFTwoModel and sends the user's commands
 * for it. onCreate and each bus key event copy the model's mode and label into the status, toggle
 * and hold fragments. updateFragmentVisibility shows the one control fragment chosen by the
 * model's secondary value. Most command handlers submit an ActionTask to a cached thread pool when
 * the safety check is triggered; otherwise they call startStep with a code that onActivityResult
 * handles. Three static flags, shared by all instances, block a second step 27, 28 or 29 until a
 * result clears them.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ActionTask;
import app.ui.CharPermutation;
import app.ui.HoldButtonFragment;
import app.ui.RepeatButtonFragment;
import app.ui.RsaKeyUtil;
import app.ui.StatusFragment;
import app.ui.ToggleSettingFragment;
import app.ui.TrailerImageFragment2;

/**
 * Screen for GenericIO FCF functions.
 */
public class GenericIOFCFTwoActivity extends BaseActivity
		implements ToggleSettingFragment.OnToggleListener, RepeatButtonFragment.RepeatListener,
		HoldButtonFragment.Listener {

	@Inject GenericioFCFTwoModel genericioFCFTwoModel;
	@Inject
	SafetyCheckModel safetyCheckModel;
	private StatusFragment statusFragment;
	private ToggleSettingFragment nameFragment;
	private RepeatButtonFragment sideFragment;
	private HoldButtonFragment footerFragment;
	/**
	 * Runs submitted ActionTasks off the UI thread; a cached pool makes threads as needed and
	 * reuses idle ones.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Last toggle state, kept so result code 26 can resubmit it.
	 */
	private boolean lastResult;
	/**
	 * Static, so the guards hold across instances; set when steps 27, 28 and 29 start and cleared
	 * by their result or by a cancel.
	 */
	public static boolean restartRequested;
	public static boolean confirmRequested;
	public static boolean retryPending;
	private static long keySeed = 1646210848123796342L;


	@Override protected int getTitleResId() {
		return 2132803620;
	}

	@Override protected boolean canProceed() {
		return false;
	}

	@Override protected boolean isToolbarEnabled() {
		return true;
	}


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Step 34 starts only when no safety check is triggered, the screen is connected and the
		// pairing state is 5.
		if (!safetyCheckModel.isSafetyTriggered()) {
			if (OblabexApp.getScreen().isConnected() &&
					pairingModel.getPairingState() == 5) {
				startStep(this, 34);
			}
		}

		// Expects the launching intent to carry extras; getExtras returns null when it has none.
		final Bundle bundle = getIntent().getExtras();
		// Decodes the extras key of the function id.
		char[] key = CharPermutation.permute(keySeed, new char[]{});
		for (int index = 4; index < key.length; index++) {
			key[index] = (char) (key[index] ^ key[index % 4] ^ (index - 4) * keySeed);
		}
		// Bundle.getLong returns 0 when the key is absent.
		long functionEnumId = bundle.getLong(new String(key, 4, key.length - 4).intern());
		setStatusText(getString(functionRepository.findFunctionById(functionEnumId).getTitleRes()));

		statusFragment = (StatusFragment) getFragmentManager().findFragmentById(R.id.GenericIOFCFStatusFragment2);
		nameFragment = (ToggleSettingFragment) getFragmentManager().findFragmentById(R.id.GenericIONameFragment2);
		// This fragment lives in the support fragment manager, unlike the other three.
		TrailerImageFragment2 imageFragment = (TrailerImageFragment2) getSupportFragmentManager().findFragmentById(R.id.GenericIOImageFragment2);
		sideFragment = (RepeatButtonFragment) getFragmentManager().findFragmentById(R.id.GenericIORepeatFragment2);
		footerFragment = (HoldButtonFragment) getFragmentManager().findFragmentById(R.id.GenericIOHoldFragment2);

		statusFragment.setStatus(genericioFCFTwoModel.getSecondaryMode());
		statusFragment.titleView.setText(genericioFCFTwoModel.getSecondaryLabel());

		nameFragment.toggleView.setName(genericioFCFTwoModel.getSecondaryLabel());

		// All three control fragments start hidden so updateFragmentVisibility only has to reveal
		// the one it picks.
		nameFragment.getView().setVisibility(View.GONE);
		sideFragment.getView().setVisibility(View.GONE);
		footerFragment.getView().setVisibility(View.GONE);

		updateFragmentVisibility();

		int loadIndex = axleLoadModel.getLoadLimit();
		// The same load limit picks both the drawable style and the title style.
		imageFragment.imageView.setImageDrawable(imageFragment.getResources().getDrawable(imageFragment.styleFor(loadIndex)));
		imageFragment.applyTitleStyle(null, loadIndex);
		imageFragment.pickerView.layoutItems(axleLoadModel.getAxleEntries(), axleLoadModel.getLoadLimit());

		// Only modes 10 and 11 show the toggle state; mode 10 is the checked one.
		if (genericioFCFTwoModel.getSecondaryMode() == 10 ||
				genericioFCFTwoModel.getSecondaryMode() == 11) {
			boolean checked = genericioFCFTwoModel.getSecondaryMode() == 10;
			nameFragment.checked = checked;
			nameFragment.updateView();
			// The hold fragment is active only in mode 10, matching the checked toggle.
			footerFragment.setActive(genericioFCFTwoModel.getSecondaryMode() == 10);
		}

		// With the screen disabled the controls stay visible but cannot be pressed.
		if (!OblabexApp.getScreen().isEnabled()) {
			nameFragment.toggleView.toggle.setEnabled(false);
			footerFragment.button.setEnabled(false);
			sideFragment.upButton.setEnabled(false);
			sideFragment.downButton.setEnabled(false);
		}
	}

	/**
	 * Refreshes on each key event without onCreate's mode 10/11 check, so any mode other than 10
	 * shows unchecked and inactive; only the toggle gets disabled here, not the buttons.
	 */
	@Subscribe public void onKeyEvent(RsaKeyUtil rsaKeyUtil) {
		statusFragment.setStatus(genericioFCFTwoModel.getSecondaryMode());
		nameFragment.toggleView.setName(genericioFCFTwoModel.getSecondaryLabel());
		nameFragment.checked = genericioFCFTwoModel.getSecondaryMode() == 10;
		nameFragment.updateView();
		footerFragment.setActive(genericioFCFTwoModel.getSecondaryMode() == 10);

		if (!OblabexApp.getScreen().isEnabled()) {
			nameFragment.toggleView.toggle.setEnabled(false);
		}
	}


	@Override public void onToggle(boolean checked) {
		lastResult = checked;
		// Nothing happens when not connected; step 26 has no flag guard, unlike steps 27 to 29.
		if (isConnectedToVehicle()) {
			if (safetyCheckModel.isSafetyTriggered()) {
				executor.submit(new ActionTask(this, checked));
				safetyCheckModel.runSafetyCheck();
			} else {
				startStep(this, 26);
			}
		}
	}

	@Override public void onButtonReleased() {
		if (isConnectedToVehicle()) {
			// Sends action 3 without consulting the safety check.
			executor.submit(new ActionTask(this, 3));
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: onHoldTick with no safety trigger sets retryPending and starts step 29; later
		// ticks do nothing until result 29 or a cancel clears the flag.
		switch(resultCode) {
			// A cancel clears all three flags and closes the screen unless the safety check is
			// triggered.
			case RESULT_CANCELED:
				restartRequested = confirmRequested = retryPending = false;
				if (!safetyCheckModel.isSafetyTriggered()) {
					finish();
				}
				break;
			case 26:
				// Resends the toggle state stored by onToggle, then reruns the check.
				executor.submit(new ActionTask(this, lastResult));
				safetyCheckModel.runSafetyCheck();
				break;
			case 27:
				restartRequested = false;
				safetyCheckModel.runSafetyCheck();
				break;
			case 28:
				confirmRequested = false;
				safetyCheckModel.runSafetyCheck();
				break;
			case 29:
				retryPending = false;
				safetyCheckModel.runSafetyCheck();
				break;
		}
	}

	@Override public void onAxleLoadSaved() {
		if(!isConnectedToVehicle()) return;
		if(safetyCheckModel.isSafetyTriggered()) {
			executor.submit(new ActionTask(this, 1));
			safetyCheckModel.runSafetyCheck();
		} else {
			// The flag lets only one step 27 start until its result or a cancel arrives.
			if (restartRequested == false) {
				restartRequested = true;
				startStep(this, 27);
			}
		}
	}

	@Override public void onButtonTwo () {
		if(!isConnectedToVehicle()) return;
		if(safetyCheckModel.isSafetyTriggered()) {
			executor.submit(new ActionTask(this, 2));
			safetyCheckModel.runSafetyCheck();
		} else {
			if (confirmRequested == false) {
				confirmRequested = true;
				startStep(this, 28);
			}
		}
	}

	@Override public void onHoldTick() {
		if(!isConnectedToVehicle()) return;
		if(safetyCheckModel.isSafetyTriggered()) {
			executor.submit(new ActionTask(this, 4));
			safetyCheckModel.runSafetyCheck();
		} else {
			if (retryPending == false) {
				retryPending = true;
				startStep(this, 29);
			}
		}
	}

	@Override public void onHoldRelease() {
		if(!isConnectedToVehicle()) return;
		// Action 5 goes out whether or not the safety check is triggered.
		executor.submit(new ActionTask(this, 5));
	}

	private void updateFragmentVisibility() {
		// 0 shows the hold fragment, 1 the toggle and 2 the repeat buttons; any other value shows
		// a toast and leaves all three hidden, as onCreate set them.
		switch (genericioFCFTwoModel.getSecondaryValue()) {
			case 0:
				sideFragment.getView().setVisibility(View.GONE);
				footerFragment.getView().setVisibility(View.VISIBLE);
				nameFragment.getView().setVisibility(View.GONE);
				break;
			case 1:
				nameFragment.getView().setVisibility(View.VISIBLE);
				sideFragment.getView().setVisibility(View.GONE);
				footerFragment.getView().setVisibility(View.GONE);
				break;
			case 2:
				nameFragment.getView().setVisibility(View.GONE);
				sideFragment.getView().setVisibility(View.VISIBLE);
				footerFragment.getView().setVisibility(View.GONE);
				break;
			default:
				showToast(getString(2133065953));
		}
	}

}
