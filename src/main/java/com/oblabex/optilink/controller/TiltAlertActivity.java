/*
 * Screen that shows a rotation gauge and plays a throttled tone when a reported angle reaches the
 * tilt limit held in TiltAlertModel. On resume, if the app's screen is a DemoNetworkProvider,
 * accelerometer and magnetometer readings are turned into a clamped roll value and written back to
 * the model. If it is an LVNProvider, a HeartbeatTask runs on a fresh executor instead. Otto
 * events carry the results back: TiltAlertEvent moves the gauge and may sound the tone, and
 * TiltDegreesEvent updates the displayed limit. onPause shuts down the executor, unregisters the
 * sensors and releases the SoundPool, and onResume rebuilds all three.
 */
package com.oblabex.optilink.controller;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.service.DemoNetworkProvider;
import com.oblabex.optilink.service.LVNProvider;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.ListItem;
import app.ui.AppService;
import app.ui.HeartbeatTask;
import app.ui.RotationGaugeView;
import app.ui.StatusFragment3;
import app.ui.TiltAlertEvent;
import app.ui.TiltDegreesEvent;

public class TiltAlertActivity extends BaseActivity implements
		SensorEventListener {

	@Inject
	public TiltAlertModel tiltAlertModel;

	/**
	 * Becomes true only from the load listener on success; until then onRotationUpdated plays
	 * nothing.
	 */
	private boolean soundLoaded = false;

	private SensorManager sensorManager;
	/**
	 * The latest reading of each sensor is kept so every event is combined with the most recent
	 * reading of the other sensor.
	 */
	final float[] geomagneticValues = new float[3];
	final float[] gravityValues = new float[3];
	final float[] orientationAngles = new float[3];
	final float[] rotationMatrix = new float[9];

	private boolean paused = false;

	/**
	 * Replaced on every resume, since a shut-down executor rejects new tasks.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2);

	@Override
	protected int getLayoutResource() {
		return R.layout.tilt_alert;
	}

	@Override
	protected boolean isTiltCheckEnabled() {

		return false;
	}

	@Override
	protected boolean allowsBackNavigation() {
		return true;
	}

	private SoundPool soundPool;
	private int soundId;
	private Time lastAlertTime;
	// Minimum time between two alert sounds
	private static final int ALERT_INTERVAL_MS = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// The id from the launch extras selects the list item whose title becomes the status text.
		long groupId = extras.getLong(decode(new int[]{}, null, true).intern());
		ListItem groupItem = functionRepository.findFunctionById(groupId);
		
		fragment = (StatusFragment3) getFragmentManager().findFragmentById(
				R.id.status_fragment);

		setStatusText(getString(groupItem.getTitleRes()));

		gaugeView = (RotationGaugeView) findViewById(R.id.angle_view);

		// Shows the model's current limit before any TiltDegreesEvent arrives.
		final double tiltValue = tiltAlertModel.getTiltValue();
		updateDisplayedDegrees(tiltValue);

		// Starting the clock at creation means the first tone comes at least ALERT_INTERVAL_MS
		// later.
		lastAlertTime = new Time();
		lastAlertTime.setToNow();

		// Created here so startSensorTask can call stop() on an existing task at the first resume.
		sensorTask = new HeartbeatTask(this);
	}

	RotationGaugeView gaugeView;

	StatusFragment3 fragment;

	@Override
	public void onResume() {
		super.onResume();
		// The executor was shut down in onPause, so a new pool is needed before startSensorTask
		// submits to it.
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(2);

		startSensorTask();
		// Get an instance of the SensorManager
		// Listen to both accelerometer and magnetic field sensors
		AppService screen = OblabexApp.getScreen();
		// Sensors are registered only for this provider; otherwise sensorManager may stay null,
		// which onPause checks.
		if (screen instanceof DemoNetworkProvider) {
			sensorManager = (SensorManager) getSystemService(decode(new int[]{}, new byte[]{}, true).intern());
			if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
					&& sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
			} else {
				String sensorMissing = getString(R.string.fail_incline_sensors);
				Toast.makeText(this, sensorMissing, Toast.LENGTH_LONG).show();
			}
		}

		// A new pool on each resume because onPause releases the previous one; at most one stream
		// plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId,
							int status) {
						// Status 0 means the sample loaded; on failure soundLoaded stays false and
						// no tone is played.
						if (status == 0) {
							soundLoaded = true;
							soundId = sampleId;
						}
					}
				});
		soundId = soundPool.load(this, R.raw.toneposi, 1);
	}

	HeartbeatTask sensorTask;

	private void startSensorTask() {
		AppService demoNetworkProvider = OblabexApp.getScreen();
		// The old task is stopped before a new one is submitted, so at most one HeartbeatTask from
		// this activity runs.
		if (demoNetworkProvider instanceof LVNProvider) {

			sensorTask.stop();
			sensorTask = new HeartbeatTask(this);
			executor.submit(sensorTask);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		executor.shutdownNow();

		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

		soundPool.release();

	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Each event refreshes only its own sensor's array, then recomputes from both.
		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_MAGNETIC_FIELD:
			System.arraycopy(sensorEvent.values, 0, geomagneticValues, 0, 3);
			computeOrientation();
			break;
		case Sensor.TYPE_ACCELEROMETER:
			System.arraycopy(sensorEvent.values, 0, gravityValues, 0, 3);
			computeOrientation();
			break;
		}
	}

	/**
	 * orientationAngles[2] is the roll in radians; scaled by -10 and rounded, then clamped to
	 * ±min(tilt, 10). Example: roll -0.35 gives round(3.5) = 4; with tilt 3 that becomes 3, which
	 * is stored as the tilt angle.
	 */
	private void computeOrientation() {

		SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues,
				geomagneticValues);
		SensorManager.getOrientation(rotationMatrix, orientationAngles);

		decode(new int[]{}, new byte[]{}, true).intern();
		decode(new int[]{}, new byte[]{}, false).intern();
		decode(new int[]{}, new byte[]{}, false).intern();
		decode(new int[]{}, new byte[]{}, true).intern();

		double tiltValue = tiltAlertModel.getTiltValue();

		// The cap also applies when the model holds MAX_TOLERANCE, so the stored angle stays
		// within ±10.
		if(tiltValue>10){
			tiltValue = 10;
		}

		int toleranceValue = Math.round(orientationAngles[2]*-10);
		if(toleranceValue>tiltValue){
			toleranceValue = (int) tiltValue;
		}else if(toleranceValue<-tiltValue){
			toleranceValue = (int) -tiltValue;
		}
		tiltAlertModel.setTiltAngle((double) toleranceValue);

	}

	/**
	 * Width of the band just below the limit in which a valid reading still sounds.
	 */
	final static float DIM_TOLERANCE = .2f;

	@Subscribe
	public void onRotationUpdated(TiltAlertEvent event) {
		decode(new int[]{}, null, true).intern();
		// The gauge is updated before any check, so it also receives null values and invalid
		// readings.
		gaugeView.setRotation(event.value, event.valid);
		if (event.value == null) {
			return;
		}
		double currentValue = event.value;

		if(MAX_TOLERANCE == tiltAlertModel.getTiltValue()){
			return;
		}
		
		// With limit 5, a value of -5.2 sounds on its own; -4.85 sounds only if valid (4.8 ≤
		// 4.85); 4.7 returns.
		if (tiltAlertModel.getTiltValue() <= Math.abs(currentValue)) {
			//do sound anyway
		} else if (tiltAlertModel.getTiltValue() - DIM_TOLERANCE <= Math.abs(currentValue) && event.valid) {

		} else {
			return;
		}

		// soundPool is null only before the first onResume.
		if (soundPool != null) {

			if (!soundLoaded) {
				return;
			}

			Time now = new Time();
			now.setToNow();

			// Throttles to one tone per 1500 ms; both times use the same toMillis flag, so they
			// compare consistently.
			if (lastAlertTime.toMillis(true) + ALERT_INTERVAL_MS > now
					.toMillis(true)) {
				return;
			}

			// Plays at 0.4 volume on both channels, priority 1, no loop, normal rate.
			soundPool.play(soundId, 0.4f, 0.4f, 1, 0, 1f);

			lastAlertTime.setToNow();
		}
	}


	// Special tilt value: no degrees are shown and no alert sounds
	private static final double MAX_TOLERANCE = 3276.800;

	@Subscribe
	public void onTextUpdated(TiltDegreesEvent event) {
		updateDisplayedDegrees(event.value);
	}

	/**
	 * The gauge maximum is always set first; the text is a fixed string for MAX_TOLERANCE and
	 * otherwise a prefix plus the degrees formatted in the default locale.
	 */
	private void updateDisplayedDegrees(double degrees) {

		gaugeView.setMaxDegrees((float) degrees);

		if(MAX_TOLERANCE == degrees){
			fragment.valueView.setText(decode(new int[]{}, new byte[]{}, false).intern());
			return;
		}
		
		String textString=decode(new int[]{}, new byte[]{}, true).intern();
		
		textString+= DecimalFormat.getInstance().format(degrees)+"";
		
		fragment.valueView.setText(textString);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Same source role as in the inject adapter; each class keeps its own copy.
	 */
	private static char[] encodedChars = {};

	// Decodes a string stored in encodedChars; params holds offset, length, shift and rotation
	private static String decode(int[] params, byte[] flags, boolean reverse) {
		int offset = params[0];
		int length = params[1];
		int shift = params[2];
		int rotation = params[3];
		char[] source = encodedChars;
		char[] chars = new char[length];
		System.arraycopy(source, offset, chars, 0, length);
		if (flags != null) {
			char[] decoded = new char[length];
			char previous = '\0';
			for (int i = 0; i < length; i++) {
				if (flags[i] == 1) {
					decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
				} else {
					decoded[i] = (char) ((chars[i] << 1) - previous);
				}
				previous = decoded[i];
			}
			chars = decoded;
		}
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			System.arraycopy(copy, 0, chars, length - rotation, rotation);
			System.arraycopy(copy, rotation, chars, 0, length - rotation);
		}
		if (reverse) {
			char[] reversed = new char[length];
			for (int i = 0; i < length; i++) {
				reversed[i] = chars[length - i - 1];
			}
			chars = reversed;
		}
		if (shift > 0) {
			for (int i = 0; i < length; i++) {
				chars[i] -= params[2];
			}
		}
		return new String(chars);
	}
}
