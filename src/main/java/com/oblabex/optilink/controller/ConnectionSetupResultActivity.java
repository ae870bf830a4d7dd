/*
 * Shows the outcome of a connection setup attempt and steers the user on to the vehicle list,
 * pairing, trailer observation or the dashboard. onCreate loads the saved trailer record and the
 * expiry state, then picks a screen from the intent's result code. Button handlers and the Otto
 * @Subscribe handlers share the pairingPending, trailerOpened, awaitingRetry and retryCount flags,
 * and they queue background tasks on a four-thread executor. That executor is created in onCreate
 * and shut down in onDestroy.
 */
package com.oblabex.optilink.controller;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.OblabexApp;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.ActivityCommand;
import app.ui.ByteUtils;
import app.ui.CounterHolder;
import app.ui.DashboardNavigationEvent;
import app.ui.DisconnectIfActiveTask;
import app.ui.IntBox;
import app.ui.IntHolder2;
import app.ui.ModeSwitchCommand;
import app.ui.ResourceIds;
import app.ui.StartupTask;
import app.ui.ImageDatabase;

public class ConnectionSetupResultActivity
			extends BaseActivity
{
	/**
	 * expiryDate is computed in checkExpiry as the parsed date in storedKey plus 28 days; today is
	 * the moment checkExpiry ran.
	 */
	private Date expiryDate, today;
	private String storedKey;
	private int daysLeft;
	ImageView statusImage;
	TextView messageView;
	TextView hintView;
	Button secondaryButton;
	Button primaryButton;
	/**
	 * Set by openObserveTrailer so that the observe screen opens at most once; the secondary
	 * button and onErrorEvent clear it before restarting the connection.
	 */
	private boolean trailerOpened = false;
	/**
	 * Records which button on the case 7 screen was pressed last, so that an error event with
	 * value 5 repeats that same action.
	 */
	private boolean awaitingRetry = false;
	private ProgressDialog progressDialog2;
	/**
	 * True while a reconnect with a stored pairing key is awaited; onConnectionStateEvent and
	 * onPairingStateEvent act only while it is set.
	 */
	private boolean pairingPending = false;
	/**
	 * Counts mode-switch retries after failed pairing reports; on the fourth failure the stored
	 * key is dropped.
	 */
	private int retryCount = 0;
	private ExecutorService executor = null;
	protected static final int pairingRequestCode = 1001;

	@Override
	protected int getLayoutId()
	{
		return com.oblabex.optilink.R.layout.device_connection_result_activity;
	}

	@Override
	protected boolean isBackEnabled() { return false; }

	@Override
	protected boolean shouldShowToolbar() { return true; }

	@Override
	protected boolean isIdle() { return false; }

	@Override
	protected boolean needsSetup() { return true; }

	@Override
	public void onDestroy()
	{
		// shutdown lets tasks already queued finish but rejects new submissions, so no handler may
		// submit after this point.
		this.executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// Each submitted task receives this activity, so the tasks can run in parallel up to four
		// at a time.
		this.executor = Executors.newFixedThreadPool(4);
		this.retryCount = 0;
		BaseActivity.demoActive = true;
		setStatusText(getString(2133065788));
		// Must run before checkExpiry, which reads the storedKey value filled in here.
		loadConnectionData();
		this.safetyCheckModel.setSafetyOverride(true);
		this.messageView = ((TextView) findViewById(com.oblabex.optilink.R.id.message));
		this.statusImage = ((ImageView) findViewById(com.oblabex.optilink.R.id.statusImage));
		this.primaryButton = ((Button) findViewById(com.oblabex.optilink.R.id.primaryButton));
		this.secondaryButton = ((Button) findViewById(com.oblabex.optilink.R.id.secondaryButton));
		this.hintView = ((TextView) findViewById(com.oblabex.optilink.R.id.hintText));
		checkExpiry();
		// Holds the hardware address from onButtonTwo. The primary button is hidden when it is
		// null, but isCurrentActivityNamed makes the button visible again, so the hiding lasts
		// only on the case 7 screen.
		this.trailerInfoModel.setTrailerImageData(onButtonTwo());
		if (this.trailerInfoModel.getTrailerImageData() == null)
		{
			this.primaryButton.setVisibility(View.GONE);
		}
		int targetSdk = getApplicationInfo().targetSdkVersion;
		ByteUtils.setCurrentTrailer(trailerInfoModel.getTrailerImageData());
		// The result code defaults to 4 when the extra is absent. For example, a launch without
		// the extra shows message 2133065806 through case 4.
		int resultCode = getIntent().getIntExtra(decryptString((char) (getPackageName().length() + 36935), getResources().getString(2133065810).substring(0, 1).codePointAt(0) - 76, "mile".substring(0, 4).codePointAt(1) - 98).intern(), 4);
		switch (resultCode)
		{
			case -1:
				isCurrentActivityNamed(getString(2133065786));
				return;
			case 2:
				isCurrentActivityNamed(getString(2133065808));
				return;
			case 3:
				// Duration 1 is Toast.LENGTH_LONG; the message that follows joins three parts.
				Toast.makeText(getApplicationContext(), getString(2133065816), 1).show();
				isCurrentActivityNamed(getString(2133065806) +
						decryptString((char) (getResources().getString(2133065810).substring(0, 1).codePointAt(0) + 45537), getApplicationInfo().targetSdkVersion - 28, "10000".substring(0, 5).codePointAt(1) - 30).intern() +
						getString(2133065807));
				return;
			case 4:
				isCurrentActivityNamed(getString(2133065806));
				return;
			case 6:
				isCurrentActivityNamed(getString(2133065894));
				return;
			case 7:
				onButtonThree();
				return;
			case 8:
				isCurrentActivityNamed(getString(2133065794));
				return;
			default:
				break;
		}
		// Codes without a case, such as 0 or 5, reach here and show the screen with an empty
		// message.
		isCurrentActivityNamed("");
	}

	/**
	 * Builds the common result screen. Both buttons go to the vehicle list and finish this
	 * activity. Only the secondary one passes the "CONNECTION" extra with the current trailer uid.
	 */
	private void isCurrentActivityNamed(String s)
	{
		this.messageView.setText(s);
		this.statusImage.setImageDrawable(getResources().getDrawable(2132738086));
		this.primaryButton.setVisibility(View.VISIBLE);
		this.primaryButton.setEnabled(true);
		this.primaryButton.setText(getString(2133065768));
		this.primaryButton.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View paramAnonymousView)
							{
								Intent localIntent=new Intent(getApplicationContext(), ConnectionSetupVehicleListActivity.class);
								startActivity(localIntent);
								finish();
							}
						});
		this.secondaryButton.setEnabled(true);
		this.secondaryButton.setText(getString(2133065955));
		this.secondaryButton.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View paramAnonymousView)
							{
								Intent localIntent=new Intent(getApplicationContext(), ConnectionSetupVehicleListActivity.class);
								localIntent.putExtra("CONNECTION", OblabexApp.getTimestamp());
								startActivity(localIntent);
								finish();
							}
						});
		this.hintView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Screen for result code 7. Both buttons pick an action from the safety state, the stability
	 * level, wasPaired and the license flag. The primary button retries pairing through
	 * getLeftAdapter, and the secondary button restarts the connection with
	 * DisconnectIfActiveTask.
	 */
	private void onButtonThree()
	{
		this.primaryButton.setEnabled(true);
		this.secondaryButton.setEnabled(true);
		this.hintView.setVisibility(4);
		this.messageView.setText(getResources().getString(2133065805));
		this.statusImage.setImageDrawable(getResources().getDrawable(2132738087));
		this.primaryButton.setText(getString(2133065779));
		this.primaryButton.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View paramAnonymousView)
							{
								awaitingRetry = true;
								// Armed safety and a stability level below 1 are handled alike:
								// act only if not already paired and the license has not expired,
								// otherwise open error screen 2. A level above 1 opens error
								// screen 1, and a level of exactly 1 acts without the pairing
								// check. Example: unarmed, level 0, wasPaired false, license
								// valid, so getLeftAdapter runs.
								if (safetyCheckModel.isSafetyArmed())
								{
									if ((!ConnectionSetupResultActivity.this.wasPaired()) && (!ConnectionSetupVehicleListActivity.licenseExpired))
									{
										getLeftAdapter();
									}
									else
									{
										Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
										localIntent.putExtra("errorScreenMessage", 2);
										startActivity(localIntent);
									}
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 < communicationStabilityModel.getStabilityLevel()))
								{
									Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
									localIntent.putExtra("errorScreenMessage", 1);
									startActivity(localIntent);
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 > communicationStabilityModel.getStabilityLevel()))
								{
									if ((!wasPaired()) && (!ConnectionSetupVehicleListActivity.licenseExpired))
									{
										getLeftAdapter();
									}
									else
									{
										Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
										localIntent.putExtra("errorScreenMessage", 2);
										startActivity(localIntent);
									}
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 == communicationStabilityModel.getStabilityLevel()))
								{
									getLeftAdapter();
								}
							}
						});
		this.secondaryButton.setText(getString(2133065780));
		this.secondaryButton.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View paramAnonymousView)
							{
								awaitingRetry = false;
								if (safetyCheckModel.isSafetyArmed())
								{
									if ((!wasPaired()) && (!ConnectionSetupVehicleListActivity.licenseExpired))
									{
										// Clearing trailerOpened lets openObserveTrailer run again
										// once the restarted connection reports trailer data.
										ConnectionSetupResultActivity.this.trailerOpened = false;
										ConnectionSetupResultActivity.this.showProgress(ConnectionSetupResultActivity.this.getString(2133065790));
										ConnectionSetupResultActivity.this.executor.submit(new DisconnectIfActiveTask(ConnectionSetupResultActivity.this));
									}
									else
									{
										Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
										localIntent.putExtra("errorScreenMessage", 2);
										startActivity(localIntent);
									}
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 < communicationStabilityModel.getStabilityLevel()))
								{
									Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
									localIntent.putExtra("errorScreenMessage", 1);
									startActivity(localIntent);
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 > communicationStabilityModel.getStabilityLevel()))
								{
									if ((!ConnectionSetupResultActivity.this.wasPaired()) && (!ConnectionSetupVehicleListActivity.licenseExpired))
									{
										ConnectionSetupResultActivity.this.trailerOpened = false;
										ConnectionSetupResultActivity.this.showProgress(ConnectionSetupResultActivity.this.getString(2133065790));
										ConnectionSetupResultActivity.this.executor.submit(new DisconnectIfActiveTask(ConnectionSetupResultActivity.this));
									}
									else
									{
										Intent localIntent=new Intent(ConnectionSetupResultActivity.this, ErrorResultActivity.class);
										localIntent.putExtra("errorScreenMessage", 2);
										startActivity(localIntent);
									}
								}
								else if (((!safetyCheckModel.isSafetyArmed())) && (1 == communicationStabilityModel.getStabilityLevel()))
								{
									ConnectionSetupResultActivity.this.trailerOpened = false;
									ConnectionSetupResultActivity.this.showProgress(ConnectionSetupResultActivity.this.getString(2133065790));
									ConnectionSetupResultActivity.this.executor.submit(new DisconnectIfActiveTask(ConnectionSetupResultActivity.this));
								}
							}
						});
	}

	/**
	 * Without a connector nothing happens. With a stored key it waits for the reconnect, which
	 * onConnectionStateEvent value 11 then continues. Without a key it opens PairingActivity with
	 * request code 1001, scanning first if not connected.
	 */
	private void getLeftAdapter()
	{
		if (getConnector() == null)
		{
			return;
		}
		if (pairingModel.getPairingKey() != null)
		{
			// A stored key exists: wait for the reconnect instead of pairing again
			this.pairingPending = true;
			if (getConnector().isConnected())
			{
				// Dropping the current link and the paired flag forces a fresh connection that the
				// pending-pairing handlers can drive.
				getConnector().disconnect();
				getConnector().setPaired(false);
			}
			return;
		}
		if (!getConnector().isConnected())
		{
			getConnector().startScan();
		}
		// No key exists here, so the pairing handlers must ignore events while PairingActivity
		// does the work.
		pairingPending = false;
		startActivityForResult(new Intent(this, PairingActivity.class), pairingRequestCode);
	}

	private void openObserveTrailer()
	{
		// Guards against several trailer data events opening duplicate observe screens.
		if (this.trailerOpened)
		{
			return;
		}
		this.trailerOpened = true;
		Intent localIntent = new Intent(this, ObserveTrailerDataActivity.class);
		Bundle localBundle = new Bundle();
		int targetSdk = getApplicationInfo().targetSdkVersion;
		// The observe screen receives the int 11 under this key.
		localBundle.putInt(decryptString((char) (targetSdk - 29), "".substring(0, 2).length() + 11, "TailGUARD".substring(0, 9).codePointAt(2) - 86).intern(), 11);
		localIntent.putExtras(localBundle);
		startActivity(localIntent);
	}

	private void goToDashboard()
	{
		// hideProgress runs before leaving so that no dialog stays attached to a finishing
		// activity.
		hideProgress();
		Context localContext = getApplicationContext();
		Intent intent = new Intent(localContext, DashboardActivity.class);
		startActivity(intent);
		// Finishes any activity this one started with request code 1234 before closing itself.
		finishActivity(1234);
		finish();
	}

	/**
	 * Checks run in order. While observing, the event's value is handled unless the observe screen
	 * is already open. If not connected, startup is restarted. If no trailer name is stored, the
	 * observe screen opens. Otherwise, with a connected connector, the name is sent as bytes
	 * through ActivityCommand.
	 */
	@Subscribe
	public void onTrailerDataEvent(IntHolder2 holder)
	{
		if (observeTrailerDataModel.isObserving())
		{
			if (!trailerOpened)
			{
				handleResultCode(holder.value);
			}
			return;
		}
		if (!observeTrailerDataModel.isConnected())
		{
			hideProgress();
			showProgress(getString(2133065790));
			this.executor.submit(new StartupTask(this));
			return;
		}
		if (TextUtils.isEmpty(observeTrailerDataModel.getTrailerName()))
		{
			hideProgress();
			openObserveTrailer();
			return;
		}
		if (getConnector() == null)
		{
			return;
		}
		if (getConnector().isConnected())
		{
			hideProgress();
			showProgress(getString(2133065817));
			// getBytes uses the platform default charset to encode the trailer name.
			this.executor.submit(new ActivityCommand(this, observeTrailerDataModel.getTrailerName().getBytes()));
		}
	}

	/**
	 * Reads the saved trailer record whose uid is OblabexApp.getTimestamp(); if no row matches,
	 * all fields keep their defaults.
	 */
	private void loadConnectionData()
	{
		Cursor localCursor =
				new ImageDatabase(this).queryTrailerByUid(OblabexApp.getTimestamp());
		if (localCursor.getCount() == 0)
		{
			return;
		}
		if (localCursor == null)
		{
			return;
		}
		localCursor.moveToFirst();
		String str = localCursor.getString(localCursor.getColumnIndexOrThrow(decryptString((char) ("".substring(0, 3).codePointAt(0) - 80), getResources().getString(2133065810).substring(0, 1).length() + 11, getApplicationInfo().targetSdkVersion + 3).intern()));
		String str2 = localCursor.getString(localCursor.getColumnIndexOrThrow(decryptString((char) ("".substring(0, 2).codePointAt(1) + 56959), getApplicationInfo().targetSdkVersion - 18, getApplicationInfo().targetSdkVersion + 15).intern()));
		this.storedKey = localCursor.getString(localCursor.getColumnIndexOrThrow(decryptString((char) (getPackageName().length() - 18), getApplicationInfo().targetSdkVersion - 18, "--".substring(0, 2).length() + 53).intern()));
		if (TextUtils.isEmpty(str))
		{
			pairingModel.setPairingKey(null);
		}
		else
		{
			// Flag 0 is Base64.DEFAULT. An empty column leaves the pairing key null, which sends
			// getLeftAdapter down the fresh-pairing path.
			pairingModel.setPairingKey(Base64.decode(str, 0));
		}
		if (TextUtils.isEmpty(str2))
		{
			observeTrailerDataModel.setTrailerName("");
			return;
		}
		observeTrailerDataModel.setTrailerName(str2);
	}

	@Subscribe
	public void onConnectionStateEvent(ResourceIds event)
	{
		// Value 11 continues a pending reconnect by sending mode switch 2 then 8, the same pair
		// that onPairingStateEvent resends on a failed attempt.
		if (event.value == 11)
		{
			if (pairingPending) {
				showProgress(getString(2133065948));
				if (isConnectedToVehicle()) {
					executor.submit(new ModeSwitchCommand(this, 2));
					executor.submit(new ModeSwitchCommand(this, 8));
				}
			}
			return;
		}
		// Values 6, 8 and 15 all show message 2133065894; other values are ignored.
		if (!(event.value != 6))
		{
			hideProgress();
			isCurrentActivityNamed(getString(2133065894));
			this.hintView.setVisibility(4);
		}
		else if (event.value == 8)
		{
			hideProgress();
			isCurrentActivityNamed(getString(2133065894));
			this.hintView.setVisibility(4);
		}
		else if(event.value==15)
		{
			hideProgress();
			isCurrentActivityNamed(getString(2133065894));
		}
	}

	@Subscribe
	public void onErrorEvent(IntBox box)
	{
		// After finish() the method goes on, but value 4 then fails the value-5 check and returns.
		if (box.value == 4) {
			finish();
		}
		if (box.value != 5) {
			return;
		}
		if (!isInForeground()) {
			return;
		}

		// Repeats the action of the last button pressed on the case 7 screen; awaitingRetry is
		// false until a button sets it.
		if( awaitingRetry)
		{
			getLeftAdapter();
		}
		else
		{
			this.trailerOpened = false;
			showProgress(getString(2133065790));
			this.executor.submit(new DisconnectIfActiveTask(this));
		}
		onAxleLoadSaved();
		// Besides retrying, value 5 writes the current time into the trailer record and stores 103
		// in the "Position" preferences.
		String str = decryptString((char) (getApplicationInfo().targetSdkVersion - 29), "OptiTire".substring(0, 8).length() + 7, "".substring(0, 3).codePointAt(1) - 32).intern();
		SharedPreferences.Editor localEditor = getSharedPreferences("Position", 0).edit();
		localEditor.putInt(str, 103);
		localEditor.apply();
	}

	/**
	 * Each call creates a new dialog and replaces the reference, so hideProgress can dismiss only
	 * the newest one; most callers hide first for that reason.
	 */
	private void showProgress(String msg)
	{
		progressDialog2 = new ProgressDialog(this);
		progressDialog2.setMessage(msg);
		progressDialog2.setCancelable(true);
		progressDialog2.show();
	}

	private void hideProgress()
	{
		if (progressDialog2 == null)
		{
			return;
		}
		else if (progressDialog2.isShowing())
		{
			progressDialog2.dismiss();
		}
	}

	private void handleResultCode(int code)
	{
		// Code 2 is ignored and code 3 restarts startup. Every other code clears one saved column
		// of the trailer record and opens the observe screen.
		switch (code)
		{
			case 2:
				return;
			case 3:
				hideProgress();
				showProgress(getResources().getString(2133065790));
				this.executor.submit(new StartupTask(this));
				return;
			default:
				clearSessionData();
				openObserveTrailer();
				return;
		}
	}

	private void clearSessionData()
	{
		ImageDatabase helper = new ImageDatabase(this);
		ContentValues values = new ContentValues();
		// Writes an empty string into the column, for the record whose uid is the current
		// timestamp.
		values.put(decryptString((char) ("--".substring(0, 2).length() + 57067), "".substring(0, 2).length() + 9, getPackageName().length() + 26).intern(), "");
		helper.updateTrailerByUid(values, OblabexApp.getTimestamp());
	}

	@Subscribe
	public void onPairingStateEvent(CounterHolder paramCounterHolder)
	{
		// Events are ignored unless a reconnect with a stored key is pending.
		if (!this.pairingPending)
		{
			return;
		}
		if (paramCounterHolder.value == 4)
		{
			// Pairing state 5 counts as success: it marks the connector paired, clears the pending
			// flag and starts the startup task.
			if (pairingModel.getPairingState() == 5)
			{
				getConnector().setPaired(true);
				updateNavigationIcon(true, true);
				if (this.pairingPending)
				{
					this.pairingPending = false;
					this.executor.submit(new StartupTask(this));
				}
			}
			else if (this.retryCount >= 3)
			{
				pairingModel.setPairingKey(null);
				saveRecord();
				getConnector().setPaired(false);
				hideProgress();
				getLeftAdapter();
			}
			else
			{
				this.executor.submit(new ModeSwitchCommand(this, 2));
				this.executor.submit(new ModeSwitchCommand(this, 8));
				this.retryCount++;
			}
		}
	}

	@Subscribe
	public void onDashboardNavigationEvent(DashboardNavigationEvent event)
	{
		goToDashboard();
	}

	/**
	 * Derives expiryDate from the first part of storedKey, stores daysLeft from
	 * ByteUtils.daysBetween, and writes 102 to the "Position" preferences when daysLeft is zero or
	 * more.
	 */
	private void checkExpiry()
	{
		Date getDate = new Date();
		Calendar cal = new GregorianCalendar();
		cal.setTime(getDate);
		today = cal.getTime();
		SimpleDateFormat getDateFormat = new SimpleDateFormat(decryptString((char) (getApplicationInfo().targetSdkVersion - 29), getApplicationInfo().targetSdkVersion - 11, getApplicationInfo().targetSdkVersion + 52).intern());
		if (storedKey != null)
			if (!storedKey.isEmpty()) {
				// Only the first split part, with a fixed suffix appended, is parsed as the date.
				String storedKeyArray[] = storedKey.split(decryptString((char) ("10000".substring(0, 5).length() + 59055), "".substring(0, 9).length() - 8, "18000".substring(0, 5).codePointAt(2) + 51).intern());
				Date tempExpiryDate = null;
				try {
					tempExpiryDate = getDateFormat.parse(storedKeyArray[0] + decryptString((char) (getPackageName().length() + 37599), "".substring(0, 2).codePointAt(0) - 162, "com.example_app.service".substring(0, 23).codePointAt(1) - 11).intern());
				} catch (ParseException parseexception) {
				}
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(tempExpiryDate);
				// The expiry falls 28 days after the stored date; for example, a stored date of
				// the 1st gives an expiry on the 29th.
				cal1.add(Calendar.DAY_OF_MONTH, 28);
				expiryDate = cal1.getTime();
			}
		daysLeft = ByteUtils.daysBetween(expiryDate, today);
		if (daysLeft >= 0) {
			SharedPreferences.Editor edit =
					getSharedPreferences("Position", 0).edit();
			edit.putInt(decryptString((char) (getPackageName().codePointAt(7) - 99), "".substring(0, 2).length() + 13, "TailGUARD".substring(0, 9).length() + 57).intern(), 102);
			edit.apply();
		}
	}

	/**
	 * Returns true only when the "Position" preferences hold 102 under its key; an absent key
	 * reads as 0 and gives false.
	 */
	private boolean wasPaired()
	{
		String str =  decryptString((char) ("Exit and restart SmartPhone APP".substring(0, 31).length() - 31), "".substring(0, 9).length() + 6, "com.example_app.tirecheck".substring(0, 25).codePointAt(20) - 33).intern();
		if (getSharedPreferences("Position", 0).getInt(str, 0) == 102)
		{
			return true;
		}
		return false;
	}

	/**
	 * Writes the current time, formatted by formatTime, into one column of the record whose uid
	 * equals OblabexApp.getTimestamp(); the where clause is built by string concatenation.
	 */
	public void onAxleLoadSaved()
	{
		SQLiteDatabase db = new ImageDatabase(this).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(decryptString((char) (getApplicationInfo().targetSdkVersion - 29), "OptiLevel".substring(0, 9).codePointAt(1) - 101, getApplicationInfo().targetSdkVersion + 26).intern(), formatTime(System.currentTimeMillis()));
		db.update(decryptString((char) (getPackageName().length() - 18), "40000".substring(0, 5).length() + 3, "".substring(0, 3).codePointAt(2) + 41).intern(), values,
				decryptString((char) ("18000".substring(0, 5).codePointAt(1) - 56), "32000".substring(0, 5).codePointAt(1) - 44, getPackageName().codePointAt(1) + 11).intern() + OblabexApp.getTimestamp(), null);
	}

	private String formatTime(long value) {
		// Uses the device's default locale, so month and day names follow the user's settings.
		SimpleDateFormat dateFormat = new SimpleDateFormat(decryptString((char) (getPackageName().codePointAt(7) + 142), "OptiLevel".substring(0, 9).codePointAt(1) - 93, getApplicationInfo().targetSdkVersion + 99).intern(), Locale.getDefault());
		return dateFormat.format(new Date(value));
	}

	// Hardware address of the named network interface, or null if absent or unreadable
	public static byte[] onButtonTwo()
	{
		try
		{
			String interfaceName = decryptString('\0', 5, 147).intern();
			// The first interface whose name matches, ignoring case, decides the result; later
			// interfaces are not examined.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				if (networkInterface.getName().equalsIgnoreCase(interfaceName))
				{
					byte[] hardwareAddress = networkInterface.getHardwareAddress();
					if (hardwareAddress == null)
					{
						return null;
					}
					return hardwareAddress;
				}
			}
			return null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Multiplied by each character's index in decryptString; only the low 16 bits survive the cast
	 * to char.
	 */
	private static long keyMask = -1806640580296727122L;

	private static char[] keyBytes = {};

	// Decodes an obfuscated string from the key table
	private static String decryptString(char key, int length, int offset) {
		// Each output char is keyBytes[offset + i] XOR (i * keyMask) XOR key, cast to char. At
		// index 0 the middle term is 0, so the first char is keyBytes[offset] XOR key.
		char[] ky = new char[length];

		for (int i = 0; i < length; i++) {
			ky[i] = (char) (keyBytes[offset + i] ^ (i * keyMask) ^ key);
		}
		return new String(ky);
	}

}
