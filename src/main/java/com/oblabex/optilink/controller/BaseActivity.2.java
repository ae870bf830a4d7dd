package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import androidx.fragment.app.FragmentActivity;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.service.VehicleNetworkConnectorService;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import app.ui.ActivityHelper;
import app.ui.ConnectionSetupTask;
import app.ui.MessageAdapter;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import app.ui.ResourceIds;

/**
 * Abstract base of the app's activities.
 */
public abstract class BaseActivity extends FragmentActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {

	private static boolean isPaused;

	private boolean connectedFlag;
	private int currentStep = 0;
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	/*
	 * Triggers getLeftAdapter() once Wi-Fi is enabled, except on the
	 * connection setup, pairing and error screens
	 */
	private BroadcastReceiver secondaryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ((getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupResultActivity)
					|| (getCurrentActivity() instanceof PairingActivity)
					|| (getCurrentActivity() instanceof PairingResultActivity)
					|| (getCurrentActivity() instanceof ShowMeYourTrailerActivity)
					|| (getCurrentActivity() instanceof ErrorResultActivity)) {
			}

			else {

				if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
					// A missing extra yields -1, which never matches WIFI_STATE_ENABLED, so
					// nothing happens.
					int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

					if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
						getLeftAdapter();
					}
				}
			}
		}
	};

	private boolean canLaunch;
	private static int flowStateA = 0;
	private static int flowStateB;
	protected ActivityHelper navigator;

	/*
	 * Posts an event on the bus whenever the Wi-Fi signal strength changes
	 */
	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Constant-first comparison keeps an intent without an action from throwing.
			if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
				bus.post(new ResourceIds(13));
			}
		}
	};
	/*
	 * Detect service connection to the activity
	 */
	private final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The bound service must return its LocalBinder; any other binder fails this cast.
			VehicleNetworkConnectorService.LocalBinder binder = (VehicleNetworkConnectorService.LocalBinder) service;
			navigator = binder.getService();
			navigator.attach(OblabexApp.getScreen());
			// Set only after the navigator is attached, so a true flag means the navigator is
			// ready for use.
			serviceBound = true;
			if (BaseActivity.isPaused) {
				isPaused = true;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			serviceBound = false;
		}
	};

	@Inject
	public MessageBus bus;

	private NavigationDrawerFragment presenter;
	private boolean serviceBound = false;
	private boolean drawerEnabled;
	private AlertDialog.Builder alertBuilder;
	private boolean exitOnBack = false;
	protected MessageAdapter messageHandler;
	public int[] axleLoadValues;
	private int retryLimit = 0;
	private boolean isRegistered = false;
	private ProgressDialog progressDialog;
	private final int firstRequestCode = 54321;
	private final int secondRequestCode = 54322;
	private final BusEventRouter busEventRouter;
	private final LifecycleHelper lifecycleHelper;
	private final DeviceEventSubscriber eventHelper;
	private final BusSubscriber busSubscriber;

	class BusSubscriber {
		private final MessageBus messageBus;
		private final ExecutorService executor;

		public BusSubscriber(MessageBus messageBus) {
			this.messageBus = messageBus;
			executor = Executors.newCachedThreadPool();

			// The setup task is skipped on the four connection setup screens; every other screen
			// starts it.
			if (!((getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity))) {
				// Runs on a cached pool, off the main thread, so the constructor does not wait for
				// it.
				executor.submit(new ConnectionSetupTask(BaseActivity.this));
			}
		}

		public void register() {
			messageBus.register(this);
		}

		public void unregister() {
			messageBus.unregister(this);
		}
	}

	/*
	 * Timer task that runs hideProgressDialog() on the main thread
	 */
	public class RefreshTask extends TimerTask {

		@Override
		public void run() {

			// TimerTask runs on the timer's own thread, and the dialog may only be touched from
			// the main thread.
			runOnMain(new Runnable() {
				@Override
				public void run() {
					hideProgressDialog();
				}

			});

		}
	}

	public BaseActivity() {
		super();
		// Injection has to run first: the helpers below take the bus by value, so building them
		// before this call would hand them a null bus.
		OblabexApp.injectMembers(this);
		busEventRouter = new BusEventRouter(bus);
		lifecycleHelper = new LifecycleHelper(bus);
		eventHelper = new DeviceEventSubscriber(bus);
		// Built here, so the connection setup task is submitted as soon as the activity object is
		// constructed, not later in its lifecycle.
		busSubscriber = new BusSubscriber(bus);
	}

}
