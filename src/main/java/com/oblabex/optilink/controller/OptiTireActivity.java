/*
 * Activity screen showing three tire-problem buttons and a unit spinner for the function named in
 * the launching intent. onCreate decodes the extra's key from the static character table, reads
 * the function id, sets the status title and looks up both fragments. Both onCreate and the Otto
 * subscriber onTireStateChanged flag each button whose model reading equals 21. User actions store
 * one of the ACTION_ constants in pendingAction and pass it to the TireListAdapter. A
 * single-thread executor runs the controller and connect tasks off the UI thread.
 */
package com.oblabex.optilink.controller;

import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.OptiTireModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.ConnectIfReadyTask;
import app.ui.ControllerActionTask;
import app.ui.DeviceListFragment;
import app.ui.ModelEvent;
import app.ui.TireListAdapter;
import app.ui.UnitSelectFragment;

public class OptiTireActivity extends BaseActivity implements
		UnitSelectFragment.UnitSelectionListener, DeviceListFragment.DeviceListProvider {
	/**
	 * Action codes kept in pendingAction and passed to TireListAdapter.updateSelection;
	 * ACTION_RETRY is also handed to the adapter's constructor.
	 */
	public static final int ACTION_RETRY = 0x0B;
	public static final int ACTION_RESET = 0x0C;
	public static final int ACTION_CANCEL = 0x0D;
	public static final int ACTION_CHECK = 0x0E;
	@Inject OptiTireModel optiTireModel;
	private int pendingAction;
	private UnitSelectFragment tireListFragment;
	private DeviceListFragment tireStatusFragment;
	private TireListAdapter presenter2 = new TireListAdapter(this, optiTireModel, ACTION_RETRY);
	/**
	 * With one thread, submitted tasks run one at a time in submission order.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(1);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_unit_selector;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	@Override
	protected boolean allowBackNavigation() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		byte[] keyIndices = {};
		// Decodes the key of the extra from the encoded character table
		String extraKey;
		// useDecodeKey selects the fixed eight-index path; otherwise useReverseKey picks between a
		// char and an int index array, each walked from its last element.
		if (!useDecodeKey) {
			if (useReverseKey) {
				char[] reversedIndices = null;
				char[] decoded = new char[reversedIndices.length];
				for (int i = 0; i < decoded.length; i++) {
					decoded[i] = (char) (encodedChars[reversedIndices[decoded.length - 1 - i] - 127] - keyLength);
				}
				extraKey = new String(decoded);
			} else {
				int[] reversedIndices = null;
				char[] decoded = new char[reversedIndices.length];
				for (int i = 0; i < decoded.length; i++) {
					decoded[i] = (char) (encodedChars[reversedIndices[decoded.length - 1 - i] - 127] - keyLength);
				}
				extraKey = new String(decoded);
			}
		} else {
			// Reads keyIndices from last to first, adds 127 to each to index encodedChars, then
			// subtracts keyLength from the fetched char; e.g. an index of 2 reads
			// encodedChars[129].
			char[] decoded = new char[8];
			for (int i = 0; i < 8; i++) {
				decoded[i] = (char) (encodedChars[keyIndices[7 - i] + 127] - keyLength);
			}
			extraKey = new String(decoded);
		}
		// The key is interned before the lookup; if the extra is absent, Bundle.getLong returns 0.
		long functionId = extras.getLong(extraKey.intern());
		setStatusText(getString(functionRepository.findFunctionById(functionId).getTitleRes()));
		tireStatusFragment = (DeviceListFragment) getFragmentManager().findFragmentById(
				R.id.tireStatusFragment);
		tireListFragment = (UnitSelectFragment) getFragmentManager().findFragmentById(
				R.id.unitSelectFragment);
		tireListFragment.showSpinner();
		// Only a reading of exactly 21 flags a problem. Count drives the default button,
		// temperature the imperial button and state the metric button, the same mapping
		// onTireStateChanged uses.
		boolean tireStateProblem = optiTireModel.getTireState() == 21;
		boolean tireCountProblem = optiTireModel.getTireCount() == 21;
		boolean tireTemperatureProblem = optiTireModel.getTireTemperature() == 21;
		tireListFragment.defaultButton.setStateTireProblem(tireCountProblem);
		tireListFragment.imperialButton.setStateTireProblem(tireTemperatureProblem);
		tireListFragment.metricButton.setStateTireProblem(tireStateProblem);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The connect task is queued before shutdown; shutdown still lets queued work finish, but
		// any later submit on this executor is rejected.
		executor.submit(new ConnectIfReadyTask(this));
		executor.shutdown();
	}

	@Subscribe
	public void onTireStateChanged(ModelEvent event) {
		// Passes -1 together with the model, unlike the action handlers, which pass an action code
		// and null.
		presenter2.updateSelection(-1, optiTireModel);
		boolean tireStateProblem = optiTireModel.getTireState() == 21;
		boolean tireCountProblem = optiTireModel.getTireCount() == 21;
		boolean tireTemperatureProblem = optiTireModel.getTireTemperature() == 21;
		tireListFragment.defaultButton.setStateTireProblem(tireCountProblem);
		tireListFragment.imperialButton.setStateTireProblem(tireTemperatureProblem);
		tireListFragment.metricButton.setStateTireProblem(tireStateProblem);
		// The refresh timer restarts only for an inactive event with code 1; other events just
		// refresh the button flags.
		if (!event.active && event.code == 1) {
			restartRefreshTimer(true);
		}
	}

	public void onButtonTwo() {
		pendingAction = ACTION_RESET;
		presenter2.updateSelection(pendingAction, null);
	}

	public void onButtonThree() {
		// Either branch leaves ACTION_CHECK pending. A tire index of 20 or 21 with a vehicle
		// connection also queues a ControllerActionTask, which runs asynchronously, so the adapter
		// may update before that task finishes.
		if ((optiTireModel.getTireIndex() == 20)
				|| (optiTireModel.getTireIndex() == 21)) {
			if (isConnectedToVehicle()) {
				executor.submit(new ControllerActionTask(this));
			}
			pendingAction = ACTION_CHECK;
			presenter2.updateSelection(pendingAction, null);
		} else {
			pendingAction = ACTION_CHECK;
			presenter2.updateSelection(pendingAction, null);
		}
	}

	@Override
	public void getLeftAdapter() {
		pendingAction = ACTION_CANCEL;
		presenter2.updateSelection(pendingAction, null);
	}

	@Override
	public void onAxleLoadSaved() {
		pendingAction = ACTION_RETRY;
		presenter2.updateSelection(pendingAction, null);
	}

	@Override
	public void onSpinnerSelected(int index) {
		// Index 0 maps to reset and 1 to check, and any other index is ignored. Each branch sets
		// the spinner to the chosen index after its handler runs.
		if (index == 0) {
			onButtonTwo();
			tireListFragment.unitSpinner.setSelection(0);
		} else if (index == 1) {
			onButtonThree();
			tireListFragment.unitSpinner.setSelection(1);
		}
	}

	@Override
	public TireListAdapter createAdapter() {
		// Returns the same adapter instance the action handlers update, so callers see their
		// selections.
		return presenter2;
	}

  /**
   * keyLength is subtracted from every char decoded in onCreate, and the two flags choose which
   * decoding path runs.
   */
  private static int keyLength = 0xA0;
  private static boolean useReverseKey = true;
  private static boolean useDecodeKey = true;
  private static char[] encodedChars = new char[0x0];
}
