/*
 * Simulates a connected trailer. The constructor fills each inherited model with fixed defaults,
 * random tire readings or values read back from SharedPreferences. The overrides then change those
 * models locally and write user choices back to preferences instead of exchanging data with a
 * device. Background loops run on a cached thread pool (brake release poller, flag toggler) or on
 * an AsyncTask (OptiLevel ramp), and they post model updates to the main looper through one shared
 * Handler. Every OptiLevel step, ramp step or level change ends in applyMatchingOptiConfig, which
 * matches the current level against tolerance windows built from the named levels.
 */
package com.oblabex.optilink.service;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.controller.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.AxleLoadChangedEvent;
import app.ui.AxleState;
import app.ui.ChannelState;
import app.ui.DrivingLevel;
import app.ui.EmptyResponse;
import app.ui.IntHolder;
import app.ui.LabeledValue;
import app.ui.LevelHolder;
import app.ui.ResourceIds;
import app.ui.SeatPosition;
import app.ui.SizeHolder;

/**
 * Provider that simulates a connected trailer with local demo values and keeps
 * user changes in the shared preferences.
 */
public class DemoNetworkProvider extends BaseProvider {

	/**
	 * Runs parallel to optiLevelModel.getLevelSteps(): entry i is the window around step i's
	 * value, and applyMatchingOptiConfig reads it by index. It is rebuilt by buildToleranceWindows
	 * in the constructor and after each onOptiLevelChanged, and it must be rebuilt whenever the
	 * step list changes length or order.
	 */
	private List<ToleranceWindow> toleranceWindows;

	/**
	 * Runs on workerPool while brakeReleaseRequested is true. Each pass posts a reset of the flag
	 * to the main thread and then sleeps, so a requestBrakeRelease that sets the flag again before
	 * the next check keeps the loop alive for another pass. A single request therefore shows
	 * "released" for roughly one poll interval.
	 */
	public class BrakeReleasePoller implements Runnable {

		static final int POLL_INTERVAL_MS = 400;

		@Override
		public void run() {
			while (brakeReleaseRequested) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						brakeReleaseRequested = false;
					}
				});
				// Sleeping after the post gives the main thread a chance to run the reset before
				// the flag is checked again.
				try {
					Thread.sleep(POLL_INTERVAL_MS);
				} catch (InterruptedException ex) {
					// An interrupt is only logged; the loop condition alone decides whether
					// polling goes on.
					ex.printStackTrace();
				}
			}
			// Posted rather than set directly, so the model and pollerStarted change on the main
			// thread and after any reset still queued. Clearing pollerStarted lets the next
			// requestBrakeRelease submit a new poller.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					brakeReleaseModel.setBrakeReleased(Boolean.FALSE);
					pollerStarted = false;
				}
			});
		}
	}

	/**
	 * Loops forever on workerPool. Every 2 seconds it posts a task that flips the trailer's
	 * registered flag while blinking. On the pass that first sees an active connection, the flag
	 * is still flipped once and then blinking stops. After the connection ends, one pass only
	 * re-arms blinkState, and flipping resumes on the pass after that.
	 */
	public class FlagToggler implements Runnable {

		private static final int SLEEP_INTERVAL_MS = 2000;

		private final boolean blinkEnabled = true;
		/**
		 * Read and written only inside the posted tasks, so only on the main thread.
		 */
		private boolean blinkState = true;

		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(SLEEP_INTERVAL_MS);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Toggle the trailer flag while no connection is active
						if (blinkState) {
							Boolean flag = trailerInfoModel.isTrailerRegistered();
							// A null flag counts as unregistered, so the first toggle yields true.
							flag = flag == null ? true : !flag;
							trailerInfoModel.setTrailerRegistered(flag);
						}
						if (BaseActivity.isConnectionActive) {
							blinkState = false;
							return;
						}
						blinkState = true;
					}
				});
			}
		}
	}

	/**
	 * AsyncTask that moves the OptiLevel towards a target. doInBackground computes each next
	 * level, onProgressUpdate applies it on the UI thread, and onPostExecute saves the level it
	 * reached. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a ramp stopped
	 * by cancelRamp or selectOptiEntry is not saved by this task.
	 */
	class OptiLevelRamp extends AsyncTask<Integer, Integer, Void> {

		private final int sleepMillis = 200;
		/**
		 * Largest change per step; a remaining distance of at most this value jumps straight to
		 * the target.
		 */
		private final int rampStep = 100;
		private final int decimalPlaces = 3;

		private Integer rampTarget;
		/**
		 * Written on the background thread and read in applyRampStep on the UI thread. If the
		 * first step already jumps to the target it is still null, and it keeps the last direction
		 * on the final jump.
		 */
		private SeatPosition rampDirection;

		/**
		 * Private, but the enclosing class can still call it; selectOptiEntry is where new ramps
		 * are created.
		 */
		private OptiLevelRamp() {
		}

		@Override
		protected Void doInBackground(Integer... parameters) {
			return rampOptiLevel(parameters);
		}

		@Override
		protected void onPostExecute(Void result) {
			onRampFinished(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			applyRampStep(values);
		}

		/**
		 * Steps the OptiLevel towards the requested level until it is reached or the task is
		 * cancelled.
		 *
		 * @param parameters
		 *                the first value is the target level
		 * @return always <code>null</code>.
		 */
		protected Void rampOptiLevel(Integer... parameters) {

			// Only the first argument is used; calling with no arguments throws
			// ArrayIndexOutOfBoundsException.
			rampTarget = parameters[0];

			// Without a target level there is nothing to do
			if (rampTarget == null) {
				return null;
			}

			// Both sides are whole ints, so rounding to three decimals leaves them unchanged and
			// this is a plain equality test of current level and target.
			while (roundOptiValue(optiLevelModel.getLevel().intValue()) != roundOptiValue(rampTarget.intValue())) {
				try {

					Thread.sleep(sleepMillis);

					// When cancelled, or when the level already equals the target, control falls
					// to the break and the task ends. Each step is computed from the model, which
					// changes only when applyRampStep runs on the UI thread, so if that has not
					// run yet the same step is published again.
					if (!isCancelled() && optiLevelModel.getLevel().intValue() != rampTarget.intValue()) {

						// Calculate the next ramp step
						Integer nextLevel;
						// Example: level 32000 and target 34000 give 32100, 32200 and so on, 20
						// steps of 200 ms. Level 33950 and target 34000 are 50 apart, which is at
						// most 100, so the level jumps to 34000.
						if (Math.abs(optiLevelModel.getLevel().intValue() - rampTarget.intValue()) <= rampStep) {
							nextLevel = rampTarget;
						} else if (optiLevelModel.getLevel().intValue() > rampTarget.intValue()) {
							nextLevel = optiLevelModel.getLevel().intValue() - rampStep;
							rampDirection = SeatPosition.DOWN;
						} else {
							nextLevel = optiLevelModel.getLevel().intValue() + rampStep;
							rampDirection = SeatPosition.UP;
						}

						// Hand the new level over to the UI thread
						publishProgress(new Integer[]{nextLevel});
						// Skips the break so the loop re-checks the target with the newly applied
						// level.
						continue;
					}
				} catch (InterruptedException ex) {
					// cancel(true) interrupts the sleeping thread; that lands here, and the
					// following break ends the ramp.
					ex.printStackTrace();
				}
				break;
			}
			return null;
		}

		/**
		 * Runs on the UI thread for each published level. It writes the level through setLevelMax,
		 * the same setter stepOptiUp and stepOptiDown use.
		 */
		protected void applyRampStep(Integer... values) {

			optiLevelModel.setLevelMax(values[0]);

			optiLevelModel.setLevelConfig(rampDirection);

			// Check if a tolerance window of a named level is entered
			applyMatchingOptiConfig();
		}

		/**
		 * Persists the reached level through commitOptiLevel, which also resets the level config
		 * to NONE.
		 */
		protected void onRampFinished(Void result) {
			commitOptiLevel();
		}

		/**
		 * Round values to have only 3 decimal places.
		 *
		 * @param value
		 *            the value to be rounded
		 * @return the value that has only 3 decimal places
		 */
		private double roundOptiValue(int value) {
			// Example: 32100 becomes 32100 × 1000 = 32100000.0, rounds to 32100000, and divided by
			// 1000 gives 32100.0.
			return roundToDecimals(value, 3);
		}

		/**
		 * Helper method to round values to different decimal places.
		 *
		 * @param d
		 *            value that is to be rounded
		 * @param pDecimals
		 *            wanted decimal places
		 */
		private double roundToDecimals(int d, int pDecimals) {
			double power_of_ten = Math.pow(10.0, pDecimals);

			return Math.round(d * power_of_ten) / power_of_ten;
		}
	}

	/**
	 * Inclusive window of 100 on each side of a level: 33000 gives 32900..33100, so 33100 matches
	 * and 33101 does not. A null value leaves both bounds null, and then isWithinWindow returns
	 * false for every input.
	 */
	class ToleranceWindow {

		Integer lowerBound = null;
		Integer upperBound = null;

		public ToleranceWindow(Integer value) {
			if (value != null) {
				lowerBound = value.intValue() - 100;
				upperBound = value.intValue() + 100;
			}
		}

		public boolean isWithinWindow(Integer value) {
			if (value == null) {
				return false;
			}
			if (lowerBound == null) {
				return false;
			}
			if (upperBound == null) {
				return false;
			}
			return (value.intValue() >= lowerBound.intValue() && value.intValue() <= upperBound.intValue());
		}
	}

	/**
	 * Fixed to true and returned by isEnabled.
	 */
	private final boolean enabled;

	/**
	 * Bound to the main looper. Worker threads use it to reach the UI thread, and main-thread
	 * callers use it to defer work until after the current call returns.
	 */
	private final Handler mainHandler;
	/**
	 * Cached pool; the poller holds a thread only while it loops, but FlagToggler never ends once
	 * submitted.
	 */
	private final ExecutorService workerPool;

	/**
	 * Null when no lift mode is active. It is 0 after setLiftAxleMode(true), 1 after
	 * setLiftAxleFlag(true) and 2 after setAxleLoadMode(true), and isStateChanged reads it.
	 */
	private Integer axleMode;
	/**
	 * Current or most recent OptiLevel ramp; selectOptiEntry replaces it and cancelRamp stops it.
	 */
	private OptiLevelRamp rampTask;

	private final String prefKeyFirst;
	private final String prefKeySecond;
	private final String prefKeyThird;
	private final String prefKeyFourth;
	private final String prefKeyFifth;
	/**
	 * These bounds are the same 37000 and 27000 that stepOptiUp and stepOptiDown clamp to as
	 * literals.
	 */
	private final int maxOptiLevel;
	private final int minOptiLevel;
	private final String prefKeySixth;
	private final String prefKeySeventh;
	private final String prefKeyEighth;
	private final String prefKeyNinth;
	/**
	 * Set on the main thread by requestBrakeRelease and cleared by tasks the poller posts.
	 */
	private boolean brakeReleaseRequested;
	/**
	 * One-shot guard: lets startBrakeReleasePoller reset the three lift states only the first
	 * time.
	 */
	private boolean liftRunning;
	/**
	 * One-shot guard: stops startBrakeReleasePoller from submitting a second FlagToggler.
	 */
	private boolean poweredOn;
	/**
	 * True from submitting a BrakeReleasePoller until that poller posts its end, so at most one
	 * poller is started at a time.
	 */
	private boolean pollerStarted;

	public DemoNetworkProvider(SharedPreferences preferences) {
		super(preferences);
		this.prefKeyFirst = decodeString(21, '\u154f', 0).intern();
		this.prefKeySecond = decodeString(20, '\0', 21).intern();
		this.prefKeyThird = decodeString(24, '\0', 41).intern();
		this.prefKeyFourth = decodeString(25, '\0', 65).intern();
		this.prefKeyFifth = decodeString(25, '\0', 90).intern();
		this.maxOptiLevel = 37000;
		this.minOptiLevel = 27000;
		this.prefKeySixth = decodeString(32, '\u7d11', 115).intern();
		this.prefKeySeventh = decodeString(38, '\0', 147).intern();
		this.prefKeyEighth = decodeString(38, '\u76ff', 185).intern();
		this.prefKeyNinth = decodeString(36, '\ud828', 223).intern();
		this.brakeReleaseRequested = false;
		this.pollerStarted = false;
		this.enabled = true;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.workerPool = Executors.newCachedThreadPool();
		// Restores the finisher brake pressure (default 12800) and enabled state; setPowerState
		// writes the enabled state under the same key.
		int finisherBrakeValue = preferences.getInt(decodeString(20, '\0', 21).intern(), 12800);
		boolean finisherBrakeState = preferences.getBoolean(decodeString(21, '\u154f', 0).intern(), false);
		this.finisherBrakeModel.setFinisherPressure(Integer.valueOf(finisherBrakeValue));
		this.finisherBrakeModel.setFinisherEnabled(finisherBrakeState);
		this.finisherBrakeModel.setFinisherActive(true);

		// Axle mode defaults to 5 and total load to 5000 when nothing is stored.
		int axleNumber = preferences.getInt(decodeString(15, '\0', 259).intern(), 5);
		int axleWeight = preferences.getInt(decodeString(15, '\u7589', 274).intern(), 5000);

		// Double-brace initialisation: an anonymous ArrayList subclass whose instance block adds
		// three axle entries with indices 1, 2 and 3.
		List<AxleState> axleStates = new ArrayList<AxleState>() {
			{
				add(new AxleState(1, 2133065749, 2, false));
				add(new AxleState(2, 2133065751, 0, false));
				add(new AxleState(3, 2133065750, 5, false));
			}
		};
		this.axleLoadModel.setAxleEntries(axleStates);
		this.axleLoadModel.setPayload(4);
		this.axleLoadModel.setAxleMode(axleNumber);
		this.axleLoadModel.setTotalLoad(axleWeight);
		// Each of the three load ranges gets a third of the total, by integer division: 5000 / 3 =
		// 1666.
		this.axleLoadModel.setLoadRange(0, axleWeight / 3);
		this.axleLoadModel.setLoadRange(1, axleWeight / 3);
		this.axleLoadModel.setLoadRange(2, axleWeight / 3);
		this.axleLoadModel.setAxleEnabled(true);

		// The lift entries carry indices 1 and 3. swapAxleLoads and setSteeringAxle map them to
		// axle-list positions with getIndex() - 1, giving positions 0 and 2.
		List<AxleState> liftAxleStates = new ArrayList<AxleState>() {
			{
				add(new AxleState(1, 2133065749, 2, false));
				add(new AxleState(3, 2133065750, 5, false));
			}
		};
		this.liftAxleModel.setLiftEntries(liftAxleStates);
		// Reads the entries back from the model and marks each one connected.
		Iterator<AxleState> liftIterator = this.liftAxleModel.getLiftEntries().iterator();
		while (liftIterator.hasNext()) {
			liftIterator.next().setConnected(true);
		}
		this.liftAxleModel.setLiftPending(true);
		this.liftAxleModel.setLiftActive(true);

		this.liftAxleModel.setLiftLimit(Boolean.FALSE);

		this.liftAxleModel.setLiftLowered(Boolean.FALSE);
		this.liftAxleModel.setLiftRaised(Boolean.FALSE);
		this.liftAxleModel.setLiftTimeout(Boolean.FALSE);
		this.liftAxleModel.setLiftLocked(Boolean.FALSE);
		this.liftAxleModel.setLiftSpeed(Boolean.FALSE);

		// The first key is also written by saveOptiLevel, so a saved level is restored here as the
		// starting level. The other two keys are written by onOptiLevelChanged.
		final int oemLevelValue = preferences.getInt(decodeString(24, '\0', 41).intern(), 32000);
		final int goLevelValue = preferences.getInt(decodeString(25, '\0', 65).intern(), 28000);
		final int lastLevelValue = preferences.getInt(decodeString(25, '\0', 90).intern(), 34000);

		this.optiLevelModel.setLevelLimit(Integer.valueOf(10000));
		this.optiLevelModel.setLevelMax(Integer.valueOf(oemLevelValue));
		this.optiLevelModel.setLevelStep(6);
		this.optiLevelModel.setLevelStep(7);
		this.optiLevelModel.setLevelStep(5);
		// Six named levels. applyMatchingOptiConfig never reports the first name, and
		// selectOptiEntry marks one of the next four as selected.
		this.optiLevelModel.setLevelNamed(decodeString(13, '\u7abe', 289).intern(), Integer.valueOf(32000));
		this.optiLevelModel.setLevelNamed(decodeString(15, '\0', 302).intern(), Integer.valueOf(32000));
		this.optiLevelModel.setLevelNamed(decodeString(15, '\u8a45', 317).intern(), Integer.valueOf(33000));
		this.optiLevelModel.setLevelNamed(decodeString(15, '\ude19', 332).intern(), Integer.valueOf(34000));
		this.optiLevelModel.setLevelNamed(decodeString(15, '\0', 347).intern(), Integer.valueOf(35000));
		this.optiLevelModel.setLevelNamed(decodeString(12, '\u528f', 362).intern(), Integer.valueOf(27000));
		this.optiLevelModel.setLevelCode(goLevelValue);
		this.optiLevelModel.setLevelBase(lastLevelValue);
		this.optiLevelModel.setLevelOffset(Integer.valueOf(37000));
		this.optiLevelModel.setLevelValue(Integer.valueOf(27000));
		this.optiLevelModel.setLevelIndex(1);

		// Randomised readings: the minimum falls in [8.8, 9.2), from a random part of 0..0.4 minus
		// 0.2 plus 9. The maximum falls in [23, 27), from a random part of 0..4 minus 2 plus 25.
		List<ChannelState> tireSettings = this.optiTireModel.getTireReadings();
		for (ChannelState channelState : tireSettings) {
			channelState.setMinValue(Float.valueOf((float) (Math.random() * 4.0 / 10.0 - 0.2 + 9.0)));
			channelState.setModeB(20);
			channelState.setMaxValue(Float.valueOf((float) (Math.random() * 4.0 - 2.0 + 25.0)));
			channelState.setModeC(20);
			channelState.setModeA(20);
		}
		// Let one random tire deviate from the others
		int tireFrontId = (int) (Math.random() * tireSettings.size());
		tireSettings.get(tireFrontId).setMinValue(Float.valueOf(7.0f));
		tireSettings.get(tireFrontId).setModeB(21);
		resetTireValues();

		this.trailerInfoModel.setTrailerName(decodeString(5, '\u2f1c', 374).intern());
		this.trailerInfoModel.setTrailerId(decodeString(9, '\0', 379).intern());
		this.trailerInfoModel.setDisplayLine7(decodeString(8, '\0', 388).intern());
		this.trailerInfoModel.setTrailerVin(decodeString(8, '\u22b4', 396).intern());
		this.trailerInfoModel.setTrailerModel(decodeString(13, '\u0284', 404).intern());
		this.trailerInfoModel.setTrailerPlate(decodeString(10, '\0', 417).intern());
		this.trailerInfoModel.setTrailerLabel(decodeString(10, '\u15af', 427).intern());
		this.trailerInfoModel.setTrailerOwner(decodeString(10, '\u30d2', 437).intern());
		this.trailerInfoModel.setTrailerTimestamp(9999L);
		this.trailerInfoModel.setTrailerYear(Integer.valueOf(40960));

		// Must come before applyMatchingOptiConfig, which iterates toleranceWindows; without it
		// that list would still be null.
		buildToleranceWindows();
		applyMatchingOptiConfig();

		// initialize some tail guard defaults
		this.tailGuardModel.setGuardMode(1);
		this.tailGuardModel.setGuardLevel(1);
		this.tailGuardModel.setGuardIndex(0);
		this.tailGuardModel.setGuardHeight(Float.valueOf(0.5f));
		this.tailGuardModel.setGuardAngle(Float.valueOf(1.0f));
		this.tailGuardModel.setGuardOffset(Float.valueOf(0.5f));
		this.tailGuardModel.setGuardPosition(Float.valueOf(1.0f));
		this.tailGuardModel.setGuardCount(0);
		this.tailGuardModel.setGuardLimit(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardThreshold(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardSpeed(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardWarning(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardDistance(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardTolerance(Float.valueOf(4.0f));
		this.tailGuardModel.setGuardActive(false);

		this.immobilizerModel.setPinCode(1234);
		this.immobilizerModel.setImmobilizerState(0);

		this.tiltAlertModel.setTiltAngle(Double.valueOf(0.0d));
		this.tiltAlertModel.setTiltThreshold(Double.valueOf(10.0d));

		this.brakeReleaseModel.setBrakeApplied(Boolean.TRUE);

		// With this peak, neither branch in rampOdrValue applies until something lowers the peak
		// to 100 or below.
		this.odrDataModel.setOdrPeak(65536.0d);

		// These run after the model defaults above; the FCF modes are set only after their stored
		// values are loaded.
		initializeDiagnosis();
		initializeGenericio();
		loadFcfOneSettings();
		loadFcfTwoSettings();
		this.genericioFCFOneModel.setFcfMode(1);
		this.genericioFCFTwoModel.setSecondaryMode(2);
		startOdrSampling();
	}

	/**
	 * Blocks the calling thread for 500 ms, swallowing any interrupt, then sets a random level
	 * from 0 to 15 because the cast truncates Math.random() * 16.
	 */
	@Override
	public void refreshSafetyCheck() {
		try {
			Thread.sleep(500L);
		} catch (Exception e) {
		}
		this.safetyCheckModel.setSafetyLevel((int) (Math.random() * 16.0));
	}

	@Override
	public void applySafetyCheckBytes(byte[] bytes) {
		// The bytes are ignored; every call sets the same timer value.
		this.safetyCheckModel.setSafetyTimer(4);
	}

	/**
	 * Sets scale 9.0 on the first ten tire entries. get(i) runs before the null check, so the list
	 * must hold at least ten elements.
	 */
	private void resetTireValues() {
		for (int i = 0; i < 10; i++) {
			Float f = 9.0f;
			if (this.optiTireModel.getTirePressures().get(i) != null) {
				((AxleState) this.optiTireModel.getTirePressures().get(i)).setScale(f);
			}
		}
	}

	@Override
	public void requestStart() {
		// Only posts an event; no simulated state changes.
		this.bus.post(new ResourceIds(6));
	}

	@Override
	public void requestStop() {
		this.bus.post(new ResourceIds(7));
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void requestReset() {
		this.bus.post(new ResourceIds(11));
	}

	@Override
	public boolean isReady() {
		// Because this always returns true, canOperate always passes in this class.
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isIdle() {
		return false;
	}

	/**
	 * Persists the enabled flag under the key the constructor reads, then updates the model. On
	 * the failure path both canOperate and this branch post the same event.
	 */
	@Override
	public void setPowerState(boolean newPowerState) {
		if (!canOperate()) {
			this.bus.post(new ResourceIds(10));
		} else {
			this.preferences.edit().putBoolean(decodeString(21, '\u154f', 0).intern(), newPowerState).apply();
			this.finisherBrakeModel.setFinisherEnabled(newPowerState);
		}
	}

	@Override
	public void increaseFinisherBrake() {
		if (canOperate()) {
			// Steps of 512 up to 33280: from the default 12800, 40 steps reach the limit exactly,
			// since 12800 + 40 × 512 = 33280. A step past the limit is dropped, not clamped.
			final int value = this.finisherBrakeModel.getFinisherPressure().intValue() + 512;
			if (value > 33280) {
				return;
			}
			// The value is computed now but applied later. Two calls before the posted task runs
			// both start from the same pressure and store the same value.
			this.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					DemoNetworkProvider.this.preferences.edit().putInt("finisher_brake_value", value).apply();
					DemoNetworkProvider.this.finisherBrakeModel.setFinisherPressure(Integer.valueOf(value));
				}
			});
		}
	}

	@Override
	public void decreaseFinisherBrake() {
		if (canOperate()) {
			// Lower limit 3584: from 12800 that is 18 steps down, since (12800 − 3584) / 512 = 18.
			final int value = this.finisherBrakeModel.getFinisherPressure().intValue() - 512;
			if (value < 3584) {
				return;
			}
			this.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					DemoNetworkProvider.this.preferences.edit().putInt("finisher_brake_value", value).apply();
					DemoNetworkProvider.this.finisherBrakeModel.setFinisherPressure(Integer.valueOf(value));
				}
			});
		}
	}

	/**
	 * Works on the first and third axle. isStateChanged runs first: it clears the lift switches
	 * and, for lift modes other than 2, unflags every axle and reports a change. If both axles are
	 * selected nothing is flagged. If neither is, one more is flagged per call, axle 0 before axle
	 * 2. If only one is selected, the unselected one is flagged.
	 */
	@Override
	public void balanceAxleLoads() {
		if (!canOperate()) {
			return;
		}
		AxleState state = (AxleState) this.axleLoadModel.getAxles().get(0);
		AxleState state2 = (AxleState) this.axleLoadModel.getAxles().get(2);
		boolean modeChanged = isStateChanged();
		if (state.getSelected() && state2.getSelected()) {
			return;
		}
		if (!state.getSelected() && !state2.getSelected()) {
			if (!state.getOverloaded()) {
				state.setOverloaded(true);
				modeChanged = true;
			} else if (!state2.getOverloaded()) {
				state2.setOverloaded(true);
				modeChanged = true;
			}
		} else {
			if (state.getSelected()) {
				if (!state2.getOverloaded()) {
					state2.setOverloaded(true);
					modeChanged = true;
				}
			} else if (!state.getOverloaded()) {
				state.setOverloaded(true);
				modeChanged = true;
			}
			if (!state2.getSelected()) {
				if (!state2.getOverloaded()) {
					state2.setOverloaded(true);
					modeChanged = true;
				}
			} else if (!state.getOverloaded()) {
				state.setOverloaded(true);
				modeChanged = true;
			}
		}
		// Redistributes the payload only when flags or the mode actually changed.
		if (modeChanged) {
			distributeAxleLoad();
			this.axleLoadModel.getAxleState();
		}
	}

	/**
	 * Reverse of balanceAxleLoads. With neither axle selected it unflags axle 2 before axle 0, so
	 * flags are removed in the opposite order to how they were set. With one selected, the
	 * unselected axle is unflagged.
	 */
	@Override
	public void rebalanceAxleLoads() {
		if (!canOperate()) {
			return;
		}
		AxleState state = (AxleState) this.axleLoadModel.getAxles().get(0);
		AxleState state2 = (AxleState) this.axleLoadModel.getAxles().get(2);
		boolean modeChanged = isStateChanged();
		if (state.getSelected() && state2.getSelected()) {
			return;
		}
		if (!state.getSelected() && !state2.getSelected()) {
			if (state2.getOverloaded()) {
				state2.setOverloaded(false);
				modeChanged = true;
			} else if (state.getOverloaded()) {
				state.setOverloaded(false);
				modeChanged = true;
			}
		} else {
			if (state.getSelected()) {
				if (state2.getOverloaded()) {
					state2.setOverloaded(false);
					modeChanged = true;
				}
			} else if (state.getOverloaded()) {
				state.setOverloaded(false);
				modeChanged = true;
			}
			if (state2.getSelected()) {
				if (state.getOverloaded()) {
					state.setOverloaded(false);
					modeChanged = true;
				}
			} else if (state2.getOverloaded()) {
				state2.setOverloaded(false);
				modeChanged = true;
			}
		}
		if (modeChanged) {
			distributeAxleLoad();
			this.axleLoadModel.getAxleState();
		}
	}

	/**
	 * Spreads the total load evenly over the axles that are not flagged.
	 */
	private void distributeAxleLoad() {
		// Counts flagged axles so the payload is divided among the rest only.
		int selectedIndex = 0;
		List<AxleState> axleStates = this.axleLoadModel.getAxles();
		for (AxleState state : axleStates) {
			if (state.getOverloaded()) {
				selectedIndex++;
			}
		}
		// The division is integer division before Math.round, so a payload of 5 over 2 free axles
		// gives 2 each. A payload of 4 over three axles with one flagged gives 4 / 2 = 2. At least
		// one axle must be unflagged, or the divisor is zero.
		int axleWeight = Math.round(this.axleLoadModel.getPayload().intValue() / (axleStates.size() - selectedIndex));
		Iterator<AxleState> it = axleStates.iterator();
		while (it.hasNext()) {
			AxleState axleState = it.next();
			if (axleState.getOverloaded()) {
				// Flagged axles get no weight at all rather than zero.
				axleState.setWeight((Integer) null);
			} else {
				axleState.setWeight(Integer.valueOf(axleWeight));
			}
		}
	}

	/**
	 * Mode 2 only resets the lift switches and reports no change. Mode 0 or 1 also unflags every
	 * axle and reports a change. Null does nothing.
	 */
	private boolean isStateChanged() {
		boolean isModeChanged = false;
		if (this.axleMode != null && this.axleMode.intValue() == 2) {
			resetAxleState();
		} else if (this.axleMode != null) {
			if (this.axleMode.intValue() != 2) {
				resetAxleState();
				setAlternateAxleFlags(this.axleLoadModel.getAxles());
				isModeChanged = true;
			}
		}
		return isModeChanged;
	}

	/**
	 * Refused while both the first and third axles are selected. The three lift switches are kept
	 * exclusive: lowered takes the argument and the other two are cleared. True flags the last
	 * axle and records mode 0; false unflags all axles and clears the mode.
	 */
	@Override
	public void setLiftAxleMode(boolean newLiftAxleMode) {
		if (!canOperate()) {
			return;
		}
		AxleState axleState1 = (AxleState) this.axleLoadModel.getAxles().get(0);
		AxleState axleState2 = (AxleState) this.axleLoadModel.getAxles().get(2);
		if (axleState1.getSelected() && axleState2.getSelected()) {
			return;
		}
		this.liftAxleModel.setLiftLowered(Boolean.valueOf(newLiftAxleMode));
		this.liftAxleModel.setLiftRaised(Boolean.FALSE);
		this.liftAxleModel.setLiftLimit(Boolean.FALSE);
		if (newLiftAxleMode) {
			clearAxleFlags(this.axleLoadModel.getAxles());
			this.axleMode = 0;
		} else {
			setAlternateAxleFlags(this.axleLoadModel.getAxles());
			this.axleMode = null;
		}
		distributeAxleLoad();
		this.axleLoadModel.getAxleState();
		this.bus.post(new AxleLoadChangedEvent(true));
	}

	/**
	 * Same pattern as setLiftAxleMode, but for the limit switch and mode 1.
	 */
	@Override
	public void setLiftAxleFlag(boolean newLiftAxleFlag) {
		if (!canOperate()) {
			return;
		}
		AxleState axleState1 = (AxleState) this.axleLoadModel.getAxles().get(0);
		AxleState axleState2 = (AxleState) this.axleLoadModel.getAxles().get(2);
		if (axleState1.getSelected() && axleState2.getSelected()) {
			return;
		}
		this.liftAxleModel.setLiftLimit(Boolean.valueOf(newLiftAxleFlag));
		this.liftAxleModel.setLiftRaised(Boolean.FALSE);
		this.liftAxleModel.setLiftLowered(Boolean.FALSE);
		if (newLiftAxleFlag) {
			clearAxleFlags(this.axleLoadModel.getAxles());
			this.axleMode = 1;
		} else {
			setAlternateAxleFlags(this.axleLoadModel.getAxles());
			this.axleMode = null;
		}
		distributeAxleLoad();
		this.axleLoadModel.getAxleState();
		this.bus.post(new AxleLoadChangedEvent(true));
	}

	/**
	 * Same pattern again for the raised switch: true flags only the first axle and records mode 2.
	 * The guard is written the other way round but also refuses when both axles are selected.
	 */
	@Override
	public void setAxleLoadMode(boolean newAxleLoadMode) {
		if (!canOperate()) {
			return;
		}
		AxleState axleState1 = (AxleState) this.axleLoadModel.getAxles().get(0);
		AxleState axleState2 = (AxleState) this.axleLoadModel.getAxles().get(2);
		if (!axleState1.getSelected() || !axleState2.getSelected()) {
			this.liftAxleModel.setLiftRaised(Boolean.valueOf(newAxleLoadMode));
			this.liftAxleModel.setLiftLimit(Boolean.FALSE);
			this.liftAxleModel.setLiftLowered(Boolean.FALSE);
			if (newAxleLoadMode) {
				setSequentialAxleFlags(this.axleLoadModel.getAxles());
				this.axleMode = 2;
			} else {
				setAlternateAxleFlags(this.axleLoadModel.getAxles());
				this.axleMode = null;
			}
			distributeAxleLoad();
			this.axleLoadModel.getAxleState();
			this.bus.post(new AxleLoadChangedEvent(true));
		}
	}

	@Override
	public void setLiftAxleOption(boolean newLiftAxleOption) {
		// Stores the argument as the locked state only; axle loads are not redistributed.
		this.liftAxleModel.setLiftLocked(Boolean.valueOf(newLiftAxleOption));
	}

	@Override
	public void setLiftAxleLocked(boolean newLiftAxleLocked) {
		this.liftAxleModel.setLiftTimeout(Boolean.valueOf(newLiftAxleLocked));
	}

	@Override
	public void setLiftAxleAuto(boolean newLiftAxleAuto) {
		this.liftAxleModel.setLiftSpeed(Boolean.valueOf(newLiftAxleAuto));
	}

	/**
	 * The argument is ignored, and each call toggles. Lift entry 0 (index 1) is paired with axle
	 * position 0. If both are selected they are deselected and pending is cleared. Otherwise both
	 * are selected, the axle is unflagged so it carries load again, and pending is set.
	 */
	@Override
	public void swapAxleLoads(boolean newSwapAxleLoads) {
		AxleState liftAxle = (AxleState) this.liftAxleModel.getLiftEntries().get(0);
		AxleState normalAxle = (AxleState) this.axleLoadModel.getAxles().get(liftAxle.getIndex() - 1);
		if (normalAxle.getSelected() && liftAxle.getSelected()) {
			normalAxle.setSelected(false);
			liftAxle.setSelected(false);
			this.liftAxleModel.setLiftPending(false);
		} else {
			normalAxle.setSelected(true);
			liftAxle.setSelected(true);
			normalAxle.setOverloaded(false);
			this.liftAxleModel.setLiftPending(true);
		}
		distributeAxleLoad();
		this.axleLoadModel.getAxleState();
		this.bus.post(new LevelHolder(1));
	}

	/**
	 * Same toggle as swapAxleLoads, but for lift entry 1 (index 3, axle position 2) and the active
	 * state.
	 */
	@Override
	public void setSteeringAxle(boolean newSteeringAxle) {
		AxleState liftAxle = (AxleState) this.liftAxleModel.getLiftEntries().get(1);
		AxleState normalAxle = (AxleState) this.axleLoadModel.getAxles().get(liftAxle.getIndex() - 1);
		if (normalAxle.getSelected() && liftAxle.getSelected()) {
			normalAxle.setSelected(false);
			liftAxle.setSelected(false);
			this.liftAxleModel.setLiftActive(false);
		} else {
			normalAxle.setSelected(true);
			liftAxle.setSelected(true);
			normalAxle.setOverloaded(false);
			this.liftAxleModel.setLiftActive(true);
		}
		distributeAxleLoad();
		this.axleLoadModel.getAxleState();
		this.bus.post(new LevelHolder(1));
	}

	/**
	 * Resets the lift axle switches and the saved axle mode.
	 */
	private void resetAxleState() {
		this.liftAxleModel.setLiftLowered(Boolean.FALSE);
		this.liftAxleModel.setLiftLimit(Boolean.FALSE);
		this.liftAxleModel.setLiftRaised(Boolean.FALSE);
		this.axleMode = null;
		// Every reset also posts this event, including the one isStateChanged triggers.
		this.bus.post(new SizeHolder(16));
	}

	/**
	 * Flags only the last axle, and only if its type is not 0.
	 *
	 * @param axles
	 */
	private void clearAxleFlags(List<AxleState> axles) {
		for (int i = 0; i < axles.size(); i++) {
			// With axles of non-zero type 1, 2 and 5, only the last is flagged, so
			// distributeAxleLoad spreads the payload over the first two.
			axles.get(i).setOverloaded(axles.get(i).getType() != 0 && i == axles.size() - 1);
		}
	}

	/**
	 * Flags only the first axle, and only if its type is not 0.
	 *
	 * @param axles
	 */
	private void setSequentialAxleFlags(List<AxleState> axles) {
		for (int i = 0; i < axles.size(); i++) {
			axles.get(i).setOverloaded(axles.get(i).getType() != 0 && i == 0);
		}
	}

	/**
	 * Removes the flag from all axles.
	 *
	 * @param axles
	 */
	private void setAlternateAxleFlags(List<AxleState> axles) {
		for (AxleState axle : axles) {
			axle.setOverloaded(false);
		}
	}

	/**
	 * Each request marks the brake released and keeps the poller looping. The release ends about
	 * one poll interval after the last request, when a pass finds the flag still false.
	 */
	@Override
	public void requestBrakeRelease() {
		if (canOperate()) {
			this.brakeReleaseRequested = true;
			if (!this.pollerStarted) {
				this.workerPool.submit(new BrakeReleasePoller());
				this.pollerStarted = true;
			}
			this.brakeReleaseModel.setBrakeReleased(Boolean.TRUE);
		}
	}

	@Override
	public void toggleImmobilizer(byte[] data) {
		if (this.immobilizerModel.getImmobilizerState() == 8) {
			this.immobilizerModel.setImmobilizerState(0);
		} else {
			this.immobilizerModel.setImmobilizerState(8);
		}
	}

	@Override
	public void requestFunctions() {
		// Publishes an empty function list.
		Long[] values = {};
		this.functionRepository.setFunctionIds(values);
	}

	@Override
	public void startBrakeReleasePoller() {
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				DemoNetworkProvider.this.brakeReleaseModel.setBrakeReleased(Boolean.FALSE);
			}
		});
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!DemoNetworkProvider.this.poweredOn) {
					DemoNetworkProvider.this.workerPool.submit(new FlagToggler());
					DemoNetworkProvider.this.poweredOn = true;
				}
			}
		});
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!DemoNetworkProvider.this.liftRunning) {
					DemoNetworkProvider.this.liftAxleModel.setLiftStateAt(0, Boolean.FALSE);
					DemoNetworkProvider.this.liftAxleModel.setLiftStateAt(1, Boolean.FALSE);
					DemoNetworkProvider.this.liftAxleModel.setLiftStateAt(2, Boolean.FALSE);
					DemoNetworkProvider.this.liftRunning = true;
				}
			}
		});
	}

	@Override
	public void setPairingMode() {
		this.pairingModel.setPairingCode(10);
	}

	@Override
	public void setPairingStage() {
		this.pairingModel.setPairingCount(3);
	}

	@Override
	public void randomizePairingCode() {
		Random random = new Random();
		// nextInt(15361) yields 0..15360, so the value ranges from 12800 to 28160 inclusive.
		this.pairingModel.setPairingMode(random.nextInt(15361) + 12800);
	}

	@Override
	public void setPairingTimeout() {
		this.pairingModel.setPairingStatus(4000);
	}

	@Override
	public void stepPairingValue() {
		// While the model is ready and its timeout is at most the mode value, each call adds 200.
		// The current value is truncated to an int first, so 4000.7 becomes 4200.0.
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (DemoNetworkProvider.this.pairingModel.isPairingReady()
						&& DemoNetworkProvider.this.pairingModel.getPairingTimeout() <= DemoNetworkProvider.this.pairingModel.getPairingMode()) {
					int progress = (int) ((int) DemoNetworkProvider.this.pairingModel.getPairingTimeout() + 200.0);
					DemoNetworkProvider.this.pairingModel.setPairingTimeout((double) progress);
				}
			}
		});
	}

	@Override
	public void setPairingLevel() {
		this.pairingModel.setPairingIndex(1);
	}

	@Override
	public void resetPairingOffset() {
		this.pairingModel.setPairingLevel(0);
	}

	@Override
	public void setPairingActive() {
		this.pairingModel.setPairingConfirmed(true);
	}

	@Override
	public void setPairingLocked() {
		this.pairingModel.setPairingActive(true);
	}

	@Override
	public void startOdrSampling() {
		this.odrDataModel.setOdrCount(1);
		this.bus.post(new IntHolder(4));
	}

	@Override
	public void rampOdrValue() {
		// Runs on the main thread, including the 20 ms sleep. Below a peak of 100 it adds 1024 to
		// the current value and stores it as the average. At exactly 100 it stores 66560 and
		// resets.
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (DemoNetworkProvider.this.odrDataModel.getOdrPeak() < 100.0d) {
					double odrNext = DemoNetworkProvider.this.odrDataModel.getOdrValue() + 1024.0;
					try {
						Thread.sleep(20L);
					} catch (Exception e) {
					}
					DemoNetworkProvider.this.odrDataModel.setOdrAverage(odrNext);
					return;
				}
				if (DemoNetworkProvider.this.odrDataModel.getOdrPeak() == 100.0d) {
					DemoNetworkProvider.this.odrDataModel.setOdrAverage(66560.0d);
					DemoNetworkProvider.this.odrDataModel.resetOdr();
				}
			}
		});
	}

	/**
	 * Applies the fixed pairing values in this order. The final three requests do nothing in this
	 * class.
	 */
	@Override
	public void runPairingSequence() {
		setPairingActive();
		setPairingLocked();
		resetPairingOffset();
		setPairingLevel();
		setPairingTimeout();
		randomizePairingCode();
		setPairingStage();
		setPairingMode();
		requestPairingInfo();
		requestPairingStatus();
		requestPairingResult();
	}

	@Override
	public void stepOptiUp() {
		if (!canOperate()) {
			return;
		}
		cancelRamp();
		int level = this.optiLevelModel.getLevel().intValue();
		if (level + 100 > 37000) {
			level = 37000;
			this.optiLevelModel.setLevelConfig(SeatPosition.NONE);
		} else {
			level += 100;
			this.optiLevelModel.setLevelConfig(SeatPosition.UP);
		}
		this.optiLevelModel.setLevelMax(Integer.valueOf(level));
		applyMatchingOptiConfig();
	}

	@Override
	public void stepOptiDown() {
		int level;
		if (canOperate()) {
			cancelRamp();
			int newLevel = this.optiLevelModel.getLevel().intValue();
			if (newLevel - 100 < 27000) {
				level = 27000;
				this.optiLevelModel.setLevelConfig(SeatPosition.NONE);
			} else {
				level = newLevel - 100;
				this.optiLevelModel.setLevelConfig(SeatPosition.DOWN);
			}
			this.optiLevelModel.setLevelMax(Integer.valueOf(level));
			applyMatchingOptiConfig();
		}
	}

	/**
	 * commitOptiLevel, flushOptiLevel and cancelRampTask all end in saveOptiLevel, which repeats
	 * the canOperate check.
	 */
	@Override
	public void commitOptiLevel() {
		if (!canOperate()) {
			return;
		}
		saveOptiLevel();
	}

	@Override
	public void flushOptiLevel() {
		if (canOperate()) {
			saveOptiLevel();
		}
	}

	@Override
	public void cancelRampTask() {
		if (canOperate()) {
			saveOptiLevel();
		}
	}

	@Override
	public void initializeDiagnosis() {
		this.diagnosisModel.getDiagnosticMessages().clear();
		this.diagnosisModel.setSessionInfo(1, 75, 12, 0, 5, 17, 0, 0, decodeString(21, '\u7938', 447).intern(),
				decodeString(1, '\u248d', 468).intern(), decodeString(21, '\0', 469).intern(), decodeString(1, '\u248d', 468).intern());
		this.diagnosisModel.setDiagnosisFlag(Boolean.TRUE);
	}

	@Override
	public void selectOptiEntry(String item) {
		if (!canOperate()) {
			return;
		}
		if (this.rampTask != null) {
			this.rampTask.cancel(true);
		}
		Iterator<DrivingLevel> it = this.optiLevelModel.getLevelSteps().iterator();
		while (it.hasNext()) {
			DrivingLevel style = it.next();
			if (style.getName().equals(item)) {
				if (decodeString(15, '\0', 302).intern().equals(item) || decodeString(15, '\u8a45', 317).intern().equals(item)
						|| decodeString(15, '\ude19', 332).intern().equals(item) || decodeString(15, '\0', 347).intern().equals(item)) {
					// Mark the chosen level as active and mirror its value into the third entry
					Iterator<DrivingLevel> it2 = this.optiLevelModel.getLevelSteps().iterator();
					while (it2.hasNext()) {
						DrivingLevel lvl = it2.next();
						lvl.setSelected(style == lvl);
					}
					((DrivingLevel) this.optiLevelModel.getLevelSteps().get(2)).setValue(style.getValue());
				}
				this.rampTask = new OptiLevelRamp();
				this.rampTask.execute(new Integer[]{style.getValue()});
				return;
			}
		}
	}

	/**
	 * Cancels the ramp before persisting, so the stored value is the level at the moment of the
	 * call. That key seeds the starting level in the constructor.
	 */
	private void saveOptiLevel() {
		if (!canOperate()) {
			return;
		}
		cancelRamp();
		this.preferences.edit().putInt(decodeString(24, '\0', 41).intern(), this.optiLevelModel.getLevel().intValue()).apply();
		this.optiLevelModel.setLevelConfig(SeatPosition.NONE);
	}

	private void cancelRamp() {
		// Skips ramps that are already cancelled; a finished task can still be cancelled, which
		// has no effect.
		if (this.rampTask != null && !this.rampTask.isCancelled()) {
			this.rampTask.cancel(true);
		}
	}

	@Override
	public void onOptiLevelChanged(String eventName) {
		int levelValue = this.optiLevelModel.getLevel().intValue();
		if (decodeString(8, '\u577d', 490).intern().equals(eventName)) {
			this.preferences.edit().putInt(decodeString(25, '\0', 65).intern(), levelValue).apply();
			this.optiLevelModel.setLevelCode(levelValue);
		} else if (decodeString(8, '\0', 498).intern().equals(eventName)) {
			this.preferences.edit().putInt(decodeString(25, '\0', 90).intern(), levelValue).apply();
			this.optiLevelModel.setLevelBase(levelValue);
		}
		buildToleranceWindows();
		applyMatchingOptiConfig();
	}

	/**
	 * Returns whether the provider is ready; otherwise posts a notification and returns false.
	 */
	private boolean canOperate() {
		// On failure the caller gets false and an event is posted, so callers need not post their
		// own.
		if (!isReady()) {
			this.bus.post(new ResourceIds(10));
			return false;
		}
		return true;
	}

	private void buildToleranceWindows() {
		// Builds a new list each time, one window per level step and in the same order.
		int size = this.optiLevelModel.getLevelSteps().size();
		this.toleranceWindows = new ArrayList<>(size);
		Iterator<DrivingLevel> it = this.optiLevelModel.getLevelSteps().iterator();
		while (it.hasNext()) {
			DrivingLevel style = it.next();
			this.toleranceWindows.add(new ToleranceWindow(style.getValue()));
		}
	}

	/**
	 * Publishes the named level whose tolerance window contains the current level, if any.
	 */
	private void applyMatchingOptiConfig() {
		// Returns the first step whose window contains the current level, skipping the first named
		// level by name. Example: with steps at 32000 and 33000, a level of 32050 falls only in
		// 31900..32100, while 32500 falls in neither window and EmptyResponse is published.
		DrivingLevel matchingLevel = null;
		Integer currentValue = this.optiLevelModel.getLevel();
		if (currentValue != null) {
			for (int i = 0; i < this.toleranceWindows.size(); i++) {
				if (this.toleranceWindows.get(i).isWithinWindow(currentValue)) {
					DrivingLevel style = (DrivingLevel) this.optiLevelModel.getLevelSteps().get(i);
					if (!style.getName().equals(decodeString(13, '\u7abe', 289).intern())) {
						matchingLevel = style;
						break;
					}
				}
			}
		}
		// Both state fields receive the same object.
		LabeledValue newState = matchingLevel != null ? new LabeledValue(matchingLevel.getName(), matchingLevel.getValue(), matchingLevel.getPosition()) : new EmptyResponse();
		this.optiLevelModel.setLevelState(newState);
		this.optiLevelModel.setLevelResultState(newState);
	}

	public void initializeGenericio() {
		this.genericioModel.setName(decodeString(9, '\0', 506).intern());
		// Count and status both come from one stored value, default 1.
		int genericStatus = this.preferences.getInt(decodeString(32, '\u7d11', 115).intern(), 1);
		this.genericioModel.setCount(genericStatus);
		this.genericioModel.setStatus(genericStatus);
	}

	@Override
	public void setGenericMode(boolean newGenericMode) {
		// True stores and shows 0 and false stores and shows 1, so the stored value is the inverse
		// of the argument.
		if (newGenericMode) {
			this.preferences.edit().putInt(decodeString(32, '\u7d11', 115).intern(), 0).apply();
			this.genericioModel.setCount(0);
			this.genericioModel.setStatus(0);
			return;
		}
		this.preferences.edit().putInt(decodeString(32, '\u7d11', 115).intern(), 1).apply();
		this.genericioModel.setCount(1);
		this.genericioModel.setStatus(1);
	}

	@Override
	public void setBounceControl(boolean newBounceMode) {
		// Here the mapping is direct: false stores 0 and true stores 1.
		if (!newBounceMode) {
			this.preferences.edit().putInt(decodeString(36, '\ud828', 223).intern(), 0).apply();
			this.bounceControlModel.setBounceThreshold(0);
			return;
		}
		this.preferences.edit().putInt(decodeString(36, '\ud828', 223).intern(), 1).apply();
		this.bounceControlModel.setBounceThreshold(1);
	}

	public void loadFcfTwoSettings() {
		this.genericioFCFTwoModel.setSecondaryLabel(decodeString(9, '\u3e71', 515).intern());
		// Defaults to 10 when nothing is stored; saveFcfTwoMode writes 10 for true and 11 for
		// false.
		this.genericioFCFTwoModel.setSecondaryValue(this.preferences.getInt(decodeString(38, '\u76ff', 185).intern(), 10));
	}

	@Override
	public void saveFcfTwoMode(boolean newFcfTwoMode) {
		if (!newFcfTwoMode) {
			this.preferences.edit().putInt(decodeString(38, '\u76ff', 185).intern(), 11).apply();
			this.genericioFCFTwoModel.setSecondaryValue(11);
			return;
		}
		this.preferences.edit().putInt(decodeString(38, '\u76ff', 185).intern(), 10).apply();
		this.genericioFCFTwoModel.setSecondaryValue(10);
	}

	public void loadFcfOneSettings() {
		this.genericioFCFOneModel.setLabel(decodeString(9, '\0', 524).intern());
		// Same default and mapping as the second FCF channel, but under its own key.
		this.genericioFCFOneModel.setFcfValue(this.preferences.getInt(decodeString(38, '\0', 147).intern(), 10));
	}

	@Override
	public void saveFcfOneSettings(boolean newFcfOneMode) {
		if (!newFcfOneMode) {
			this.preferences.edit().putInt(decodeString(38, '\0', 147).intern(), 11).apply();
			this.genericioFCFOneModel.setFcfValue(11);
			return;
		}
		this.preferences.edit().putInt(decodeString(38, '\0', 147).intern(), 10).apply();
		this.genericioFCFOneModel.setFcfValue(10);
	}

	@Override
	public void setSteeringAxleFlag(boolean newTwinAxleFlag) {
		// True stores and shows angle 0 and false stores and shows 1.
		String flagName = decodeString(27, '\0', 533).intern();
		if (newTwinAxleFlag) {
			this.preferences.edit().putInt(flagName, 0).apply();
			this.steeringAxleModel.setSteeringAngle(0);
			return;
		}
		this.preferences.edit().putInt(flagName, 1).apply();
		this.steeringAxleModel.setSteeringAngle(1);
	}

	/**
	 * Each output char is the table entry at offset + i XORed with i × xorKey and with key; the
	 * char cast keeps the low 16 bits. offset + length must stay within charTable.
	 */
	private static String decodeString(int length, char key, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (charTable[offset + i] ^ i * xorKey ^ key);
		}
		return new String(chars);
	}

	private static char[] charTable = {};
	private static long xorKey = 1118878079582447821L;

	/**
	 * No device to poll in the simulation; the models keep whatever the constructor and setters
	 * last wrote.
	 */
	@Override
	public void refreshTrailerInfo() {
	}

	@Override
	public void refreshTailGuard() {
	}

	@Override
	public void refreshTiltAlert() {
	}

	@Override
	public void refreshImmobilizer() {
	}

	@Override
	public void refreshOdrData() {
	}

	@Override
	public void refreshOptiTire() {
	}

	@Override
	public void refreshGenericio() {
	}

	@Override
	public void refreshBounceControl() {
	}

	/**
	 * The response bytes are ignored.
	 */
	public void handleGenericioResponse(byte[] bArr) {
	}

	/**
	 * Called at the end of runPairingSequence but has no effect here.
	 */
	@Override
	public void requestPairingInfo() {
	}

	@Override
	public void requestPairingResult() {
	}

	@Override
	public void refreshSteeringAxle() {
	}

	@Override
	public void requestPairingStatus() {
	}

	@Override
	public void refreshDiagnosis() {
	}

	@Override
	public void refreshFunctions() {
	}

	@Override
	public void refreshLiftAxle() {
	}

	@Override
	public void refreshAxleLoad() {
	}

	@Override
	public void handleAxleLoadResponse(byte[] bArr) {
	}

	@Override
	public void refreshFinisherBrake() {
	}

	@Override
	public void refreshOptiLevel() {
	}

	@Override
	public void refreshBrakeRelease() {
	}

	@Override
	public void handleLiftAxleResponse(byte[] bArr) {
	}

	@Override
	public void requestSafetyResult() {
	}

	@Override
	public void requestModuleInfo() {
	}

	@Override
	public void requestErrorLog() {
	}

	@Override
	public void clearErrorLog() {
	}

	@Override
	public void setNotificationsEnabled(boolean z) {
	}

	@Override
	public void handleDiagnosisResponse(byte[] bArr) {
	}

	@Override
	public void requestTrailerData() {
	}

	@Override
	public void requestTpmsData() {
	}

	@Override
	public void requestOdrData() {
	}

	@Override
	public void requestTailGuardData() {
	}

	@Override
	public void requestTiltData() {
	}

	@Override
	public void requestImmobilizerData() {
	}

	@Override
	public void requestBounceData() {
	}

	@Override
	public void requestSteeringData() {
	}

	@Override
	public void requestGenericioData() {
	}

	@Override
	public void requestBrakeData() {
	}

	@Override
	public void requestLevelData() {
	}

	/**
	 * No effect in the simulation.
	 */
	public void requestVersion() {
	}

	@Override
	public void requestCharacteristics() {
	}

	public void requestToolData() {
	}

	/**
	 * Stopping a feature changes nothing here.
	 */
	@Override
	public void stopTailGuard() {
	}

	@Override
	public void stopTiltAlert() {
	}

	@Override
	public void stopImmobilizer() {
	}

	@Override
	public void stopOdrData() {
	}

	@Override
	public void stopOptiTire() {
	}

	@Override
	public void stopPairing() {
	}

	@Override
	public void stopDiagnosis() {
	}

	@Override
	public void stopSafetyCheck() {
	}

	@Override
	public void stopBrakeRelease() {
	}

	@Override
	public void stopLiftAxle() {
	}

	@Override
	public void stopAxleLoad() {
	}

	@Override
	public void stopOptiLevel() {
	}

	@Override
	public void stopFinisherBrake() {
	}

	@Override
	public void stopGenericio() {
	}

	@Override
	public void stopBounceControl() {
	}

	@Override
	public void stopSteeringAxle() {
	}

	@Override
	public void stopTrailerInfo() {
	}

	/**
	 * No connection exists, so disconnect, reconnect and shutdown have no effect; the worker
	 * threads and any posted tasks are untouched.
	 */
	@Override
	public void disconnect() {
	}

	@Override
	public void reconnect() {
	}

	@Override
	public void shutdown() {
	}
}
