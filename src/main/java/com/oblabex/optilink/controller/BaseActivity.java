/*
 * Base screen for the app's activities: it binds VehicleNetworkConnectorService, gives it the
 * network provider shared by the whole app (a demo provider or the device link), and builds the
 * action bar buttons, navigation drawer, sliding message panel and options menu. Connection work
 * is driven by bus events, which inner subscriber classes turn into connector calls, background
 * tasks, dialogs and screen launches. The lifecycle sets the order: the constructor injects models
 * and builds the subscribers, onCreate builds the UI, onStart binds the service and registers the
 * subscribers, onResume registers the Wi-Fi receivers, and onPause, onStop and onDestroy undo
 * these in reverse. Subclasses choose their layout and visibility by overriding hook chains, and
 * many branches test the concrete type returned by getCurrentActivity().
 */
package com.oblabex.optilink.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NavUtils;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.ConnectionHelper;
import com.oblabex.optilink.service.DemoNetworkProvider;
import com.oblabex.optilink.service.LVNProvider;
import com.oblabex.optilink.service.NotificationService;
import com.oblabex.optilink.service.VehicleNetworkConnectorService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import app.ui.ActivityHelper;
import app.ui.ActivityUpdateTask;
import app.ui.AppService;
import app.ui.AppState;
import app.ui.AppStateTask;
import app.ui.BusCommand;
import app.ui.ByteFormatter;
import app.ui.ConnectTask;
import app.ui.ConnectionEvent;
import app.ui.ConnectionPollTask;
import app.ui.ControllerActionTask;
import app.ui.ControllerCommandTask;
import app.ui.Counter;
import app.ui.CounterHolder;
import app.ui.DashboardNavigationEvent;
import app.ui.DisconnectIfActiveTask;
import app.ui.DrawerToggleListener;
import app.ui.EcuErrorReport;
import app.ui.FunctionItem;
import app.ui.ImageDatabase;
import app.ui.IntBox;
import app.ui.IntHolder;
import app.ui.IntHolder2;
import app.ui.LevelHolder;
import app.ui.ListItem;
import app.ui.LocaleHelper;
import app.ui.Message2;
import app.ui.MessageAdapter;
import app.ui.MessageListFragment;
import app.ui.ModeSwitchCommand;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import app.ui.PermissionHelper;
import app.ui.ResourceIds;
import app.ui.ResultHolder;
import app.ui.RsaKeyUtil;
import app.ui.ShutdownTask;
import app.ui.SizeHolder;
import app.ui.StartupTask;
import app.ui.SyncStateRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.inject.Inject;

/**
 * Serves three callbacks: the drawer's item selection (onItemSelected), ModelSource (getModel
 * returns the message adapter) and the recent message list's selection (onMessageSelected).
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource,
        MessageListFragment.MessageSelectionListener {

    @Inject
    public ODRDataModel odrDataModel;

    @Inject
    public AxleLoadModel axleLoadModel;

    @Inject
    public ImmobilizerModel immobilizerModel;

    @Inject
    public SafetyCheckModel safetyCheckModel;

    @Inject
    public DiagnosisModel diagnosisModel;

    @Inject
    public PairingModel pairingModel;

    @Inject
    public ObserveTrailerDataModel observeTrailerDataModel;

    /**
     * The activity itself is registered on this bus from onCreate to onDestroy, while the four
     * helper subscribers are registered only between onStart and onStop.
     */
    @Inject
    public MessageBus bus;

    @Inject
    public FunctionRepository functionRepository;

    @Inject
    public MessageRepository messages;

    @Inject
    public TrailerInfoModel trailerInfoModel;

    @Inject
    public TailGuardModel tailGuardModel;

    @Inject
    public OptiTireModel optiTireModel;

    /**
     * Read in onCommunicationEvent: a link quality of 2 on event code 16 shows the progress dialog
     * instead of finishing the connection step.
     */
    @Inject
    CommunicationStabilityModel communicationStabilityModel;

    /**
     * Together with labels, holds the arrays last delivered to onRequestPermissionsResult;
     * onResume runs its permission result check only once at least one of them is non-null.
     */
    public int[] axleLoadValues;

    public String[] labels;

    /**
     * Set by showProgressDialog and cleared by dismissProgressLater, so it is true while that
     * progress dialog is meant to be up.
     */
    boolean drawerEnabled;

    /**
     * Guards the ErrorResultActivity launch in onResume so it happens at most once per activity
     * instance; nothing in this class clears it again.
     */
    public boolean dataLoaded;

    /**
     * Created on first use by getModel, so every caller gets the same adapter.
     */
    protected MessageAdapter messageHandler;

    MessageListFragment contentFragment;

    private boolean isRegistered;

    private AlertDialog.Builder alertBuilder;

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * One-shot gate for openActivity(Class, int): event handlers set it to true and a launch
     * clears it, so a burst of equal events opens only one screen.
     */
    private boolean canLaunch;

    /**
     * Both per-activity timers are created in onStart when missing; restartPopupTimer and
     * restartRefreshTimer cancel and replace them, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private Timer connectTimer;

    private Timer connectTimer2;

    public boolean isRefreshing;

    private long lastUpdateTime;

    /**
     * Set by onServiceConnected and null until the service is bound, which is why most callers
     * check it before use.
     */
    protected ActivityHelper navigator;


    public AlertDialog dialog;

    LocationManager locationManager;

    private boolean connectedFlag;

    private ImageButton connectButton;

    private SlidingUpPanelLayout slidingPanel;

    private ImageButton demoButton;

    private ProgressDialog progressDialog;

    private Toast toast;

    private ImageButton menuButton;

    private ProgressDialog waitDialog;

    private int fragmentContainerId;
    /**
     * True once the service is connected or markServiceBound was called; isConnectedToVehicle
     * answers false while it is not set and onStop unbinds only when it is set.
     */
    private boolean serviceBound;

    /**
     * Static flag cleared on every onResume; it is separate from the instance method of the same
     * name, which asks the connector.
     */
    public static boolean isConnectionActive;

    /**
     * Static timers shared by every screen: onStart creates them once per process when null, and
     * scheduleResumeFlag and startPollTimer replace them.
     */
    public static Timer refreshTimer;

    public static Timer pollTimer;

    /**
     * Last Wi-Fi scan list, cached across calls of isNetworkVisible.
     */
    public static List<ScanResult> scanResults;

    /**
     * onPairingEvent treats the pairing as lost when errorCount reaches MAX_RETRY_COUNT + 1, that
     * is on the third counted failure.
     */
    public static final int MAX_RETRY_COUNT = 2;

    private static final int RETRY_DELAY_MS = 30 * 1000;
    private static final int SHORT_DELAY_MS = 10 * 1000;
    private static final int LONG_DELAY_MS = 25 * 1000;
    public static final int MODE_FIRST = 0x1;
    public static final int MODE_NONE = 0x0;
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    public static final int FLAG_ENABLED = 1;
    /**
     * Set in the code 7 handler once the connector is ready; onPairingEvent acts only while it is
     * set or on the pairing result screen.
     */
    public static boolean connectionPending = false;
    public static boolean isLocked = false;
    /**
     * Static, so every screen shares it: isConnectedToVehicle requires it, the periodic Wi-Fi
     * check in onCreate runs only while it is set, and onPairingEvent branches on it.
     */
    public static boolean demoActive = false;
    /**
     * Step marker for the link quality events: 2 after a quality-2 event, and back to 0 once the
     * next code 16 event has been handled.
     */
    private int currentStep;
    /**
     * Set by the exit dialog's yes button so that the repeated onBackPressed call finishes and
     * ends the process instead of asking again.
     */
    private boolean exitOnBack;
    private int retryLimit = 0;
    /**
     * Failure counter for onPairingEvent; it is reset to 0 by the code 20 and 21 handling, the
     * priority 5 path and the lost-pairing handling.
     */
    private int errorCount;
    /**
     * Keeps the disconnected Wi-Fi dialog from being shown again while it is open or while the
     * user is in Wi-Fi settings; resumeConnection and the dialog's negative button clear it.
     */
    private boolean isCheckingWifi;

    private static boolean isPaused = false;
    public static boolean isPaused2 = false;
    public static boolean isReady = false;

    /**
     * Starts true; isNetworkVisible clears it when it does a full rescan and ResumeFlagTask sets
     * it again 30 s later, so on API 28 and higher a full rescan happens at most about every 30 s.
     */
    public static boolean appResumed = true;


    /**
     * All four helpers are built in the constructor right after injection, because each captures
     * the injected bus.
     */
    private final BusEventRouter busEventRouter;
    private final LifecycleHelper lifecycleHelper;
    private final DeviceEventSubscriber eventHelper;
    private final BusSubscriber busSubscriber;

    /**
     * Handler on the main looper, used by runOnMain so timer threads can reach the UI.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int counterA = 0;
    private static int counterB = 0x1;

    static {
        // Counter arithmetic; with these start values the branch that dereferences null is never taken.
        int i = counterA + 31;
        counterB = i % 128;
        switch (i % 2 == 0 ? 93 : 49) {
            case 49:
                break;
            default:
                try {
                    ((BaseActivity) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                break;
        }
    }

	/*
	 * Triggers getLeftAdapter() once Wi-Fi is enabled, except on the
	 * connection setup, pairing and error screens
	 */
	private BroadcastReceiver secondaryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// On these setup, pairing, trailer and error screens the broadcast is ignored.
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
					// The default of -1 is used when the extra is missing; it never equals
					// WIFI_STATE_ENABLED, so nothing happens then.
					int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

					if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
						// getLeftAdapter returns when navigator is null or the provider is active;
						// otherwise, unless the activity is finishing, it waits 2 s and then calls
						// closeConnection.
						getLeftAdapter();
					}
				}
			}
		}
	};

	private static int flowStateA = 0;
	private static int flowStateB = 1;

	/*
	 * Posts an event on the bus whenever the Wi-Fi signal strength changes
	 */
	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
				// Code 13 makes BusEventRouter redraw the connect button with the icon from
				// onToggle, which uses the current signal level.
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
			// The cast holds because onStart binds only VehicleNetworkConnectorService.
			VehicleNetworkConnectorService.LocalBinder binder = (VehicleNetworkConnectorService.LocalBinder) service;
			navigator = binder.getService();
			// The first bind makes the provider: the demo one while demo mode is set, else the device link.
			if (OblabexApp.getScreen() == null) {
				SharedPreferences lvnPreferences = getSharedPreferences("OblabexLVN_Preferences", Context.MODE_PRIVATE);
				// The demo flag defaults to false, so an LVNProvider is made unless demo mode was
				// stored in these preferences.
				OblabexApp.setScreen(lvnPreferences.getBoolean("OblabexLVN_Preferences_Demo_Mode", false)
						? new DemoNetworkProvider(lvnPreferences) : new LVNProvider(lvnPreferences));
			}
			// Runs on every bind, also when the provider already existed, so each new service
			// connection is given the app-wide provider.
			navigator.setWifiLink(OblabexApp.getScreen());
			serviceBound = true;
			if (BaseActivity.isPaused) {
				isPaused = true;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// The platform calls this only when the service connection is lost unexpectedly; a
			// normal unbindService does not call it.
			serviceBound = false;
		}
	};

	/**
	 * Drawer fragment looked up in onCreate; onBackPressed, onOptionsItemSelected and selectItem
	 * use its drawerLayout, drawerView and listView.
	 */
	private NavigationDrawerFragment presenter;
	/**
	 * The numbers 54321 and 54322 also appear as literals: 54321 for the log share intent and the
	 * onActivityResult check, 54322 for the Wi-Fi settings screen.
	 */
	private final int firstRequestCode = 54321;
	private final int secondRequestCode = 54322;

	class BusSubscriber {
		private final MessageBus messageBus;
		private final ExecutorService executor;

		public BusSubscriber(MessageBus messageBus) {
			this.messageBus = messageBus;
			// A cached pool makes threads on demand and reuses idle ones.
			executor = Executors.newCachedThreadPool();

			// The poll task is skipped on the four connection setup screens; every other screen
			// starts it.
			if (!((getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					|| (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity))) {
				executor.submit(new ConnectionPollTask(BaseActivity.this));
			}
		}

		/**
		 * register and unregister are called from onStart and onStop.
		 */
		public void register() {
			messageBus.register(this);
		}

		public void unregister() {
			messageBus.unregister(this);
		}
	}

	public BaseActivity() {
		super();
		// Injection must come first: the helper constructors below store the bus field, and before
		// this call it is still null.
		OblabexApp.injectMembers(this);
		busEventRouter = new BusEventRouter(bus);
		lifecycleHelper = new LifecycleHelper(bus);
		eventHelper = new DeviceEventSubscriber(bus);
		// Built here, so the connection poll task is submitted as soon as the activity object is
		// constructed, not later in its lifecycle.
		busSubscriber = new BusSubscriber(bus);
	}

    /**
     * isIdle follows isConnectionRequired (true here); false hides the connect and menu buttons in
     * setupActionBarHomeButton and blocks the TailGuard launch and the connect button in the event
     * handlers.
     */
    protected boolean isIdle() {
        return isConnectionRequired();
    }

    protected boolean isConnectionRequired() {
        return true;
    }

    /**
     * needsSetup follows isConnectionSetup (false here); screens that return true ask for
     * confirmation in onBackPressed before the app exits.
     */
    protected boolean needsSetup() {
        return isConnectionSetup();
    }

    protected boolean isConnectionSetup() {
        return false;
    }

    /**
     * The current layout must contain R.id.txtStatus, else findViewById returns null and setText
     * throws.
     */
    protected void setStatusText(String text) {
        ((TextView) findViewById(R.id.txtStatus)).setText(text);
    }

    /**
     * Returns this, so the many instanceof tests in this class test the concrete subclass.
     */
    protected Activity getCurrentActivity() {
        return this;
    }

    /**
     * All three must hold: a provider is attached, it is active, and the static demoActive flag is
     * set.
     */
    public boolean isConnectedToVehicle() {
        if (serviceBound) {
            return navigator.getWifiLink() != null && navigator.getWifiLink().isActive() && demoActive;
        } else
            return false;
    }

    /**
     * Reads navigator without a null check, so it may only be called after onServiceConnected.
     */
    public boolean isConnectionActive() {
        if (navigator.getWifiLink() == null)
            return false;

        if (navigator.getWifiLink().isActive())
            return true;
        else
            return false;
    }

    /**
     * Null until the service is bound; callers that chain on the result need the service
     * connected.
     */
    public AppService getConnector() {
        if (navigator == null)
            return null;
        return navigator.getWifiLink();
    }

    public FunctionRepository getFunctionRepository() {
        return functionRepository;
    }

    /**
     * Opens a new helper each call; closing the returned database is up to the caller.
     */
    public SQLiteDatabase getDatabase() {
        return new ImageDatabase(this).getWritableDatabase();
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service when needed; onServiceConnected arrives later and
        // asynchronously, so navigator is still null right after this call.
        bindService(new Intent(this, VehicleNetworkConnectorService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        startService(new Intent(this, NotificationService.class));
        // Created only when missing, because the restart methods cancel and replace them; the
        // static two survive across screens.
        if (connectTimer2 == null)
            connectTimer2 = new Timer();
        if (connectTimer == null)
            connectTimer = new Timer();
        if (refreshTimer == null)
            refreshTimer = new Timer();
        if (pollTimer == null)
            pollTimer = new Timer();

        lastUpdateTime = System.currentTimeMillis();
        // Subscribers are registered only while the activity is started, so events posted while it
        // is stopped do not reach them.
        busEventRouter.register();
        lifecycleHelper.register();
        eventHelper.register();
        busSubscriber.register();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read through isInForeground.
        activityResumed = true;

        // Skipped for the demo provider and below API 23, where runtime permissions do not exist.
        if (!(OblabexApp.getScreen() instanceof DemoNetworkProvider) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When isPermissionMissing returns true nothing happens; only when it returns false is
            // enableLocationSettings called.
            if (PermissionHelper.isPermissionMissing(this,
                    decodeString((char) (getApplicationInfo().targetSdkVersion - 29),
                    "GIO FCF 2".substring(0, 9).codePointAt(7) - 32, getPackageName().length() + 23).intern())) {

            } else {
                PermissionHelper.enableLocationSettings(this);
            }
        }

        ((NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        ((NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1002);
        // The "Position" preferences file is shared: onCreate seeds defaults in it, and
        // initAxleLoadModel and LifecycleHelper read it.
        SharedPreferences patientpreference = getSharedPreferences("Position", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = patientpreference.edit();
        // Stores the long 100 under a key built by decodeString on every resume.
        prefsPrivateEditor.putLong(decodeString((char) (getPackageName().length() + 25972), getPackageName().codePointAt(9) - 5,
                getResources().getString(2133065797).substring(0, 1).length() + 33).intern(), 100);
        prefsPrivateEditor.apply();


        isConnectionActive = false;
        // The vehicle list, add-vehicle and error screens skip the permission result check.
        if (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity ||
                getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity ||
                getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity ||
                getCurrentActivity() instanceof ErrorResultActivity
        ) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only reached after onRequestPermissionsResult has stored its arrays.
            if (labels != null || axleLoadValues != null) {
                int mResult = patientpreference.getInt(decodeString((char) (getPackageName().codePointAt(6) + 42211),
                        "--".substring(0, 2).length() + 73, "OptiLevel".substring(0, 9).length() + 15).intern(), 0);
                // The error screen opens only when the stored int is 101 and onPermissionResult
                // returns false for the stored permissions and results.
                if (mResult == 101 && !PermissionHelper.onPermissionResult(getCurrentActivity(), labels, axleLoadValues,
                        decodeString((char) (getApplicationInfo().targetSdkVersion + 64804),
                        getPackageName().length() + 81, "OptiLink".substring(0, 8).length() + 33).intern())) {
                    if (dataLoaded == false) {
                        dataLoaded = true;

                        Intent intent = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                        // The error screen is given the int 8 under a key built by decodeString.
                        intent.putExtra(decodeString((char) ("org.sampleapp.checkups.io".substring(0, 25).length() + 36295),
                                getApplicationInfo().targetSdkVersion + 111, getPackageName().length() + 0).intern(), 8);
                        startActivity(intent);
                    }

                }
            }
        }

        // Three groups: the Wi-Fi-not-activated screen and the setup, pairing and error screens
        // fall through to the receiver registration at the end; every other screen handles its
        // connection, registers the receivers inside and returns.
        if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity) {
        } else if (getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
                || getCurrentActivity() instanceof ConnectionSetupVehicleListActivity || getCurrentActivity() instanceof ConnectionSetupResultActivity
                || getCurrentActivity() instanceof PairingActivity || getCurrentActivity() instanceof PairingResultActivity || getCurrentActivity() instanceof ErrorResultActivity) {
        } else {
            // Trailer info and trailer presentation screens keep the current connection; all other
            // regular screens stop connecting and close it.
            if (!(getCurrentActivity() instanceof ShowMeYourTrailerActivity) && !(getCurrentActivity() instanceof TrailerInfoActivity)) {
                if (navigator != null)
                    navigator.setConnecting(false);
                // closeConnection reads OblabexApp.getScreen() whenever navigator is set, so a
                // provider must exist by then.
                closeConnection();
                connectedFlag = false;
            }

            // With no provider the receivers are not registered; onPause's unregister then throws
            // and its catch swallows it.
            if (OblabexApp.getScreen() != null) {
                boolean isUp = OblabexApp.getScreen().isActive();
                boolean isPairBack = OblabexApp.getScreen().isPaused() && pairingModel.getPairingPriority() == 5;
                // The two values are fallbacks: updateNavigationIcon replaces them with the
                // connector's own state when a connector exists.
                updateNavigationIcon(isUp, isPairBack);
                try {
                    // Exceptions while registering are swallowed, so a failure leaves the screen
                    // with no receivers.
                    LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
                            new IntentFilter(decodeString((char) (getApplicationInfo().targetSdkVersion + 20637),
                            "OptiLevel".substring(0, 9).length() + 149, getPackageName().codePointAt(1) - 82).intern()));

                    LocalBroadcastManager.getInstance(this).registerReceiver(secondaryReceiver,
                            new IntentFilter(decodeString((char) (getApplicationInfo().targetSdkVersion + 52946),
                            getResources().getString(2133065835).substring(0, 16).length() + 171,
                            getApplicationInfo().targetSdkVersion + 6).intern()));
                } catch (Exception e) {
                }
            }
            // Returning here skips the second registration block, so each receiver is registered
            // once per resume.
            return;
        }
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
                    new IntentFilter(decodeString((char) (getPackageName().length() + 20648),
                    "OptiTire".substring(0, 8).codePointAt(6) + 44,
                    "org.sampleapp.checkups.io".substring(0, 25).codePointAt(10) - 68).intern()));

            LocalBroadcastManager.getInstance(this).registerReceiver(secondaryReceiver,
                    new IntentFilter(decodeString((char) (getApplicationInfo().targetSdkVersion + 52946),
                    "OptiLevel".substring(0, 9).length() + 178, "ft".substring(0, 2).codePointAt(0) - 67).intern()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the receivers are removed, so isInForeground is false from here on.
        activityResumed = false;
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(secondaryReceiver);

        } catch (Exception e) {
            // receivers may not have been registered
        }

    }

	boolean activityResumed;

	protected boolean isInForeground() {
		return activityResumed;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (serviceBound) {
			// serviceBound is cleared only when the provider is an LVNProvider; with any other
			// provider it stays set after unbinding.
			unbindService(serviceConnection);
			if (OblabexApp.getScreen() instanceof LVNProvider)
				serviceBound = false;
		}
		// Mirrors the registration in onStart.
		busEventRouter.unregister();
		lifecycleHelper.unregister();
		eventHelper.unregister();
		busSubscriber.unregister();
	}

	/**
	 * Marks the service as bound, so that it is unbound in {@link #onStop()}
	 */
	public void markServiceBound() {
		serviceBound = true;
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		// Ends every connector retry loop still running in BusEventRouter's worker threads.
		keepSending = false;
		// The progress dialog is dismissed so it does not outlive the activity window.
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the helper subscribers, the activity stays registered from create to destroy.
		bus.register(this);

		setTheme(R.style.AppTheme);
		// Runs before setContentView; it needs the action bar and the isIdle hook.
		setupActionBarHomeButton();

		// create toast to be reused
		toast = Toast.makeText(this,"", Toast.LENGTH_SHORT);

		// The shared frame with fragment_container, the message list, the sliding panel and the
		// drawer; the subclass layout is inflated into it below.
		setContentView(R.layout.activity_main);
		{
			// store default values for the saved positions on first start
			final String firstKey = decodeString((char) ("in".substring(0, 2).codePointAt(1) - 110),
					"TailGUARD".substring(0, 9).codePointAt(6) + 157,
					"TailGUARD".substring(0, 9).codePointAt(5) - 69).intern();

			// A default is written only when the stored int is 0, which is also what getInt
			// returns for a missing key; the key read and the key written come from separate
			// decodeString calls.
			int intValue = getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(firstKey, 0);
			if (intValue == 0){
				final String firstStoredKey = decodeString((char) ("--".substring(0, 2).codePointAt(0) - 45),
						getPackageName().codePointAt(9) + 176, "in".substring(0, 2).length() + 14).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				// The first default is 100.
				editor.putInt(firstStoredKey, 100);
				editor.apply();
			}

			final String secondKey = decodeString((char) ("OptiTire".substring(0, 8).length() + 22736),
					"\u00b0F".substring(0, 2).length() + 236, "--".substring(0, 2).length() + 26).intern();
			// Same pattern for the second key; its default is 101.
			if (getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(secondKey, 0)==0) {
				final String secondStoredKey = decodeString((char) (getPackageName().codePointAt(13) + 22639),
						"t".substring(0, 1).codePointAt(0) + 122, getPackageName().codePointAt(4) - 91).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				editor.putInt(secondStoredKey, 101);
				editor.apply();
			}

			// The permission request is skipped on these screens; the add-vehicle screens are not
			// listed, so they do request it.
			if(!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&&!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&&!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&&!(getCurrentActivity() instanceof PairingActivity)
					&&!(getCurrentActivity() instanceof PairingResultActivity)
					&&!(getCurrentActivity() instanceof ErrorResultActivity)){
				if (Build.VERSION.SDK_INT >= 23) {
					// checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any
					// other value asks for the permission with request code 0 and the answer
					// arrives in onRequestPermissionsResult.
					if (checkSelfPermission(decodeString((char) (getPackageName().codePointAt(8) + 64722),
							"OptiLevel".substring(0, 9).codePointAt(5) - 2,
							getApplicationInfo().targetSdkVersion + 12).intern()) != 0) {
						requestPermissions(new String[]{decodeString((char) (getPackageName().codePointAt(9) + 64787),
								getApplicationInfo().targetSdkVersion + 70,
								"lbs".substring(0, 3).codePointAt(2) - 74).intern()}, 0);
					}
				}
			}
		}
		{
			// Third default, also 100, seeded the same way.
			final String thirdKey = decodeString((char) (getPackageName().length() - 18),
					getResources().getString(R.string.text_resource).substring(0, 1).codePointAt(0) + 179,
					getApplicationInfo().targetSdkVersion - 15).intern();
			int storedValue = getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(thirdKey, 0);
			if (storedValue == 0){
				final String thirdStoredKey = decodeString((char) (getResources().getString(R.string.text_resource)
						.substring(0, 1).length() - 1), "246 290 750 0".substring(0, 13).length() + 253,
						"--".substring(0, 2).codePointAt(1) - 31).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				editor.putInt(thirdStoredKey, 100);
				editor.apply();
			}

		}

		// configure message list fragment, hide its view on screens without it
		View recent_message_container = findViewById(R.id.RecentMessageList);
		// Looked up through the platform fragment manager.
		contentFragment = (MessageListFragment) getFragmentManager().findFragmentById(R.id.RecentMessageList);
		// checkReady follows its hook chain down to isUpEnabled, which returns true, so the list
		// is shown unless a subclass overrides one of those hooks to return false; when hidden,
		// the content frame loses its padding too.
		if (checkReady())
			recent_message_container.setVisibility(View.VISIBLE);
		else {
			recent_message_container.setVisibility(View.GONE);
			findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
		}

		// Used by onBackPressed and expandPanel.
		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

		// periodically check the Wi-Fi connection while on regular screens
		final Handler handler = new Handler();
		// Polls every 10 s. The runnable reposts itself only while this activity is not destroyed
		// and is not a setup or pairing screen.
		final int delay = 10000; //milliseconds
		// The first run comes after 10 s as well.
		handler.postDelayed(new Runnable(){
			public void run(){
				if (!isDestroyed() && !(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
						&&!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity | getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
						&&!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
						&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
						&& !(getCurrentActivity() instanceof PairingActivity)
						&& !(getCurrentActivity() instanceof PairingResultActivity)
						&& !(getCurrentActivity() instanceof ErrorResultActivity)
				) {
					// Acts only while demoActive is set and the provider is not the demo one.
					if (demoActive && !(OblabexApp.getScreen() instanceof DemoNetworkProvider)) {
						// While the activity is finishing, only resumeConnection runs.
						if (!isFinishing()) {
							// Only API 29 and higher checks the trailer's network here; lower
							// levels do nothing in this branch.
							if (Build.VERSION.SDK_INT >= 29) {

								ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), getApplicationContext());
								if (!ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), getApplicationContext())) {
									alertBuilder = new AlertDialog.Builder(getCurrentActivity());
									alertBuilder.setTitle(getString(R.string.device_disconnected));
									alertBuilder.setMessage(getString(R.string.wifi_disconnected) + "\n\n" + getString(R.string.handle_wifi));
									alertBuilder.setCancelable(false);
									alertBuilder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface, int which) {
											Intent intentOpenWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
											// Request code 54322 opens the system Wi-Fi settings
											// screen.
											startActivityForResult(intentOpenWifiSettings, 54322);
											dialogInterface.cancel();
											// Stays set after leaving for settings, so the dialog
											// is not shown again until resumeConnection clears it.
											isCheckingWifi = true;
										}
									});
									alertBuilder.setNegativeButton(2131558427, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface, int which) {
											dialogInterface.cancel();

											// Cleared on dismissal, so the next 10 s check may
											// show the dialog again.
											isCheckingWifi = false;
										}
									});
									dialog = alertBuilder.create();
									// The flag lets only one dialog be shown until it is cleared.
									if (!isCheckingWifi) {
										dialog.show();

										isCheckingWifi =true;
									}
								} else {
									if (dialog != null) {
										dialog.dismiss();
									}
									// The trailer network is back: close the dialog and reopen the
									// link if it dropped.
									resumeConnection();
								}
							}
						}else{
							resumeConnection();
						}
					}
					// The repost is inside the guard, so a destroyed activity or one of the listed
					// screens ends the loop.
					handler.postDelayed(this, delay);
				}
			}
		}, delay);

		((TextView) findViewById(R.id.app_name)).setVisibility((isActive() ? View.VISIBLE : View.GONE));

		// getLayoutId follows its chain down to getTitleResId, which returns 0, and inflating 0
		// throws, so every subclass must override one of those three hooks.
		View.inflate(getCurrentActivity(), getLayoutId(),
				(FrameLayout) findViewById(R.id.fragment_container));

		presenter = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Set up the drawer.
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The fragment's drawer fields are set directly here, so they are valid only after
		// onCreate.
		presenter.drawerView = presenter.getActivity().findViewById(R.id.navigation_drawer);
		presenter.drawerLayout = drawerLayout;
		presenter.drawerLayout.setDrawerShadow(2132607017, Gravity.START);
		presenter.drawerToggle = new DrawerToggleListener(presenter, presenter.getActivity(), presenter.drawerLayout);
		// open the drawer once until the user has learned about it
		if (!presenter.fromSavedState && !presenter.userLearnedDrawer) {
			presenter.drawerLayout.openDrawer(presenter.drawerView);
		}
		// Posted so the toggle syncs its state after the drawer layout has been laid out.
		presenter.drawerLayout.post(new SyncStateRunnable(presenter));
		presenter.drawerLayout.setDrawerListener(presenter.drawerToggle);
		// DrawerLayout lock mode 0 is LOCK_MODE_UNLOCKED and 1 is LOCK_MODE_LOCKED_CLOSED, so the
		// drawer can be swiped only on the activity whose class name contains the string from
		// decodeString.
		if (isCurrentActivityNamed(decodeString((char) ("40000".substring(0, 5).codePointAt(3) + 62965),
				"OptiLevel".substring(0, 9).length() + 271, getPackageName().codePointAt(6) - 89).intern())) {
			presenter.drawerLayout.setDrawerLockMode(0);
		}
		else{

			presenter.drawerLayout.setDrawerLockMode(1);}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer, then collapses an expanded or anchored panel, and only
		// then leaves the screen.
		boolean drawerVisible = false;
		{
			if (presenter.drawerLayout != null)
				drawerVisible = presenter.drawerLayout.isDrawerOpen(presenter.drawerView);
			if (drawerVisible) {
				if (presenter.drawerLayout != null && presenter.drawerLayout.isDrawerOpen(presenter.drawerView)) {
					presenter.drawerLayout.closeDrawer(Gravity.LEFT);
				}
				else {
					presenter.drawerLayout.openDrawer(Gravity.LEFT);
				}
				return;
			}
		}
		// Check if sliding panel is available
		if (slidingPanel != null) {
			//Close sliding panel
			if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				return;
			}
			// collapse an anchored panel too
			if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				return;
			}
		}
		// Screens that need no setup use the default back behaviour.
		if (!needsSetup())
			super.onBackPressed();
		else if (exitOnBack) {
			super.onBackPressed();
			// The process is ended right after the activity has been finished.
			android.os.Process.killProcess(android.os.Process.myPid());
		} else
			new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.exit_dialog)).setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					// The yes button sets exitOnBack and runs onBackPressed again, which then
					// takes the exitOnBack branch.
					exitOnBack = true;
					onBackPressed();
					ConnectionHelper.bindProcessNetwork(BaseActivity.this, false);
				}
			}).setNegativeButton(R.string.button_no, null).show();
	}

  private void setupActionBarHomeButton() {
    // Devices with a permanent menu key get different padding in adjustPadding.
    boolean hasNavigationKey = ViewConfiguration.get(this).hasPermanentMenuKey();
    ActionBar actionBar = getActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setDisplayShowCustomEnabled(true);
    // The LayoutInflater is fetched by a system service name built by decodeString.
    LayoutInflater inflator = (LayoutInflater)getSystemService(decodeString((char) ("--".substring(0, 2).codePointAt(0) - 45),
        getApplicationInfo().targetSdkVersion + 260, getPackageName().codePointAt(10) - 96).intern());
    View viewActionBarHome = inflator.inflate(2132803603, null);
    // Three cases: the dashboard gets the system home-as-up button, setup and pairing screens get
    // no home button, and every other screen shows a custom up indicator inside the custom view.
    if(getCurrentActivity() instanceof DashboardActivity) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      adjustPadding(viewActionBarHome, hasNavigationKey);
    } else if(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity || getCurrentActivity() instanceof ConnectionSetupVehicleListActivity || getCurrentActivity() instanceof ConnectionSetupResultActivity || getCurrentActivity() instanceof PairingActivity || getCurrentActivity() instanceof PairingResultActivity) {
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
    } else {
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      View upIndicator = viewActionBarHome.findViewById(2131231324);
      upIndicator.setVisibility(ImageView.VISIBLE);
      upIndicator.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v
            ) {
          // TailGuardActivity navigates up within its task; every other screen acts like the back
          // key.
          if(getCurrentActivity() instanceof TailGuardActivity) {
            NavUtils.navigateUpFromSameTask(BaseActivity.this.getCurrentActivity());
          } else {
            BaseActivity.this.onBackPressed();
          }

        }
      }
      );
      adjustPadding(viewActionBarHome, hasNavigationKey);
    }
    actionBar.setCustomView(viewActionBarHome);
    // False when no provider exists yet.
    boolean isConnected = OblabexApp.getScreen() != null ? OblabexApp.getScreen().isConnected() : false;
    menuButton = viewActionBarHome.findViewById(2131230897);
    connectButton = viewActionBarHome.findViewById(2131230872);
    demoButton = viewActionBarHome.findViewById(2131230871);
    // Screens whose isIdle returns false show neither the connect nor the menu button.
    if(!isIdle()) {
      connectButton.setVisibility(ImageButton.INVISIBLE);
      menuButton.setVisibility(ImageButton.INVISIBLE);
    } else {
      SharedPreferences appSettings = getSharedPreferences(decodeString((char) (getPackageName().length() - 18),
          getPackageName().codePointAt(12) + 188, getPackageName().length() + 2).intern(), MODE_PRIVATE);
      boolean seen = appSettings.getBoolean(decodeString((char) (getPackageName().length() - 18),
          getApplicationInfo().targetSdkVersion + 295, getPackageName().length() + 12).intern(), false);
      // When the stored flag is true the bar shows the demo button only and the shared demoActive
      // flag is set; otherwise the connect button shows the icon from onToggle.
      if(seen) {
        demoActive = true;
        connectButton.setVisibility(ImageButton.GONE);
        menuButton.setVisibility(ImageButton.GONE);
        demoButton.setVisibility(ImageButton.VISIBLE);
        demoButton.setImageDrawable(getResources().getDrawable(2132738111));
        demoButton.getLayoutParams().width = (int)getResources().getDimension(2131099652);
      } else {
        demoButton.setVisibility(ImageButton.GONE);
        connectButton.setImageDrawable(getResources().getDrawable(onToggle(isConnected)));
        connectButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      }
    }
  }

  /**
   * With a permanent menu key both the bar and its title get right padding; without one only the
   * title gets left padding. The title always gets the same top and bottom padding.
   */
  protected void adjustPadding(View viewActionBar, boolean hasNavigationKey) {
    View titleTextView = viewActionBar.findViewById(2131230721);
    int topPadding = (int)getResources().getDimension(2131099655);
    if(hasNavigationKey) {
      viewActionBar.setPadding(0, 0, (int)getResources().getDimension(2131099654), 0);
      titleTextView.setPadding(0, topPadding, (int)getResources().getDimension(2131099654), topPadding);
    } else {
      titleTextView.setPadding((int)getResources().getDimension(2131099653), topPadding, 0, topPadding);
    }
  }

  protected void updateNavigationIcon(boolean isConnected, boolean isTailError) {
    // The parameters are fallbacks: when a connector exists its own connected and tail error state
    // win. For example, a call with (true, true) while the connector reports it is not connected
    // draws the disconnected icon.
    isConnected = getConnector() != null ? getConnector().isConnected() : isConnected;
    isTailError = getConnector() != null ? getConnector().isTailGuardSupported() && getConnector().hasTailError() : isTailError;
    if(connectButton != null) {
      if(!isConnected) {
        // Posted each time the icon is drawn as disconnected; BusEventRouter has no case for 15.
        bus.post(new ResourceIds(15));
      }
      // Under the demo provider both normal buttons are hidden and the demo button is shown
      // instead.
      if(!(OblabexApp.getScreen() instanceof DemoNetworkProvider)) {
        demoButton.setVisibility(ImageButton.INVISIBLE);
        connectButton.setImageDrawable(getResources().getDrawable(onToggle(isConnected)));
        connectButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      } else {
        demoActive = true;
        connectButton.setVisibility(ImageButton.INVISIBLE);
        menuButton.setVisibility(ImageButton.INVISIBLE);
        demoButton.setVisibility(ImageButton.VISIBLE);
        demoButton.setImageDrawable(getResources().getDrawable(2132738111));
        demoButton.getLayoutParams().width = (int)getResources().getDimension(2131099652);
      }
    }
    if(menuButton != null) {
      // The menu button shows the tail error icon only while connected with a tail error, the
      // normal icon while connected otherwise, and no image while disconnected.
      if(isConnected) {
        menuButton.setImageDrawable(getResources().getDrawable(isTailError ?2132738110 : 2132738109
        ));
        menuButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      } else {
        menuButton.setImageDrawable(null);
      }
    }
  }

  /**
   * Returns the demo icon under the demo provider, the signal level icon when connected, and the
   * disconnected icon otherwise.
   */
  private int onToggle(boolean SetBlueToothIconString) {
    if(OblabexApp.getScreen() instanceof DemoNetworkProvider) {
      return 2132738111;
    }
    return SetBlueToothIconString ?onButtonTwo():2132738112;
  }

  // Icon for the current signal strength reported by the connection helper
  private int onButtonTwo() {
    // Levels 1 to 4 map to four icons; any other level, such as 0, gets the level 1 icon.
    switch(ConnectionHelper.getSignalLevel(getApplication())) {
      case 1:
        return 2132738105;
      case 2:
        return 2132738106;
      case 3:
        return 2132738107;
      case 4:
        return 2132738108;
      default:
        return 2132738105;
    }
  }

  @Override
  public MessageAdapter getModel(
      ) {
    if(messageHandler == null) {
      messageHandler = new MessageAdapter(BaseActivity.this,
          BaseActivity.this.messages);
    }
    return messageHandler;
  }

  @Override
  public void onItemSelected(long id) {
    // The id must exist and its item must be a FunctionItem; a missing id makes the cast or the
    // call below throw.
    ListItem selectedFunction = functionRepository.findFunctionById(id);
    Class target = ((FunctionItem)selectedFunction).getActivityClass();
    // Picking the function of the current screen does nothing, and the current function stays
    // unchanged.
    if(getCurrentActivity().getClass() != target) {
      openFunction(id, target);
      functionRepository.setCurrentFunction(selectedFunction);
    }
  }

  protected void openFunction(
      final long functionId,
      final Class<?> target) {
    Intent intent = new Intent(BaseActivity.this, target);
    Bundle bundle = new Bundle();
    // The function id travels as a long extra under a key built by decodeString.
    bundle.putLong(decodeString((char) (getApplicationInfo().targetSdkVersion - 29), getPackageName().length() + 336,
        getPackageName().length() - 10).intern(), functionId);
    intent.putExtras(bundle);
    // Function 18 starts another installed app by its launch intent instead of a screen of this
    // app, and shows a toast when that app is missing.
    if(functionId ==18) {
      PackageManager pm = getCurrentActivity().getPackageManager();
      Intent launchIntent = functionId ==18?pm.getLaunchIntentForPackage(
          "com.oblabex_auto.inspection"):null;
      if(launchIntent != null) {
        getCurrentActivity().startActivity(launchIntent);
      } else {
        Toast.makeText(getApplicationContext(),2133065887,Toast.LENGTH_SHORT).show();
      }
    } else {
      startActivity(intent);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(2131427329, menu);
    return super.onCreateOptionsMenu(menu);
  }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int b = flowStateA + 29;
        flowStateB = b % 128;
        // Setup, pairing and result screens hide the diagnosis and shortcut items.
        boolean hideSetupItems = true;
        boolean addVehicleScreen = getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
        }
        // The diagnosis and shortcut items stay only when the current screen is none of the nine
        // setup, pairing, result, observe or error screens.
        if (!addVehicleScreen
                && !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
                && !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)) {
            int b2 = flowStateA + 103;
            flowStateB = b2 % 128;
            if (b2 % 2 == 0) {
            }
            if (!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)) {
                int b3 = flowStateB + 77;
                flowStateA = b3 % 128;
                if (b3 % 2 != 0) {
                }
                if (!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
                        && !(getCurrentActivity() instanceof PairingActivity)
                        && !(getCurrentActivity() instanceof PairingResultActivity)) {
                    int b4 = flowStateB + 117;
                    flowStateA = b4 % 128;
                    if (b4 % 2 != 0) {
                    }
                    if (!(getCurrentActivity() instanceof ObserveTrailerDataActivity)
                            && !(getCurrentActivity() instanceof ErrorResultActivity)) {
                        hideSetupItems = false;
                    }
                }
            }
        }
        if (hideSetupItems) {
            menu.removeItem(R.id.diagnosis_menu);
            menu.removeItem(R.id.shortcuts_menu);
        }
        // Outside DiagnosisActivity the diagnosis item is removed even when the check above kept
        // it.
        if (!(getCurrentActivity() instanceof DiagnosisActivity)) {
            int b17 = flowStateA + 111;
            flowStateB = b17 % 128;
            if (b17 % 2 == 0) {
            }
            menu.removeItem((int) R.id.diagnosis_menu);
        }
        if (!(getCurrentActivity() instanceof DashboardActivity)) {
            menu.removeItem((int) R.id.layout_menu);
        }
        if (!(getCurrentActivity() instanceof ODRDataActivity)) {
            menu.removeItem((int) R.id.odr_menu);
        }
        if (!(getCurrentActivity() instanceof ImmobilizerActivity)) {
            menu.removeItem((int) R.id.immobilizer_menu);
            menu.removeItem((int) R.id.pinchange_menu);
        }
        // With a provider, the immobilizer items go away for the demo provider or when isAvailable
        // is false, and the method returns here, so the enabling below runs only while no provider
        // exists.
        if (OblabexApp.getScreen() != null) {
            int b18 = flowStateA + 35;
            flowStateB = b18 % 128;
            if (b18 % 2 == 0) {
            }
            if ((OblabexApp.getScreen() instanceof DemoNetworkProvider) || !OblabexApp.getScreen().isAvailable()) {
                menu.removeItem(R.id.immobilizer_menu);
                menu.removeItem(R.id.pinchange_menu);
            }
            return super.onPrepareOptionsMenu(menu);
        }
        if (!(getCurrentActivity() instanceof ImmobilizerActivity)) {
            return super.onPrepareOptionsMenu(menu);
        }
        // On the immobilizer screen the item is enabled only while the model reports the
        // immobilizer is set.
        if (!immobilizerModel.isImmobilized()) {
            menu.findItem(R.id.immobilizer_menu).setEnabled(false);
            return super.onPrepareOptionsMenu(menu);
        }
        menu.findItem(R.id.immobilizer_menu).setEnabled(true);
        int b19 = flowStateA + 117;
        flowStateB = b19 % 128;
        if (b19 % 2 == 0) {
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                boolean drawerVisible = false;
                NavigationDrawerFragment fragment = this.presenter;
                if (fragment.drawerLayout == null) {
                    int b2 = 2 % 2;
                } else {
                    int b3 = flowStateB + 87;
                    flowStateA = b3 % 128;
                    if (b3 % 2 != 0) {
                    }
                    drawerVisible = fragment.drawerLayout.isDrawerOpen(fragment.drawerView);
                }
                // The home button toggles the drawer.
                if (!drawerVisible) {
                    fragment.drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                }
                return true;
            case R.id.immobilizer_menu:
                String decode = decodeString((char) (getPackageName().codePointAt(13) - 105), getApplicationInfo().targetSdkVersion + 372, "°".substring(0, 1).length() + 27).intern();
                // Only open the screen when it is not already the current one.
                if (!isCurrentActivityNamed(decode)) {
                    openActivity(ImmobilizerPinChangeActivity.class);
                    return true;
                }
                break;
            case R.id.pinchange_menu:
                String intern = decodeString((char) (getPackageName().codePointAt(16) - 110), getPackageName().codePointAt(10) + 290, getPackageName().codePointAt(0) - 71).intern();
                if (!isCurrentActivityNamed(intern)) {
                    // Unlike the other items, this one falls to the superclass when the screen is
                    // already open.
                    openActivity(ImmobilizerPUKChangeActivity.class);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            case R.id.diagnosis_menu:
                diagnosisModel.getDiagnosticMessages();
                // A null file means the report could not be written; the user sees a toast and no
                // dialog.
                final File file = EcuErrorReport.writeErrorReport(this, diagnosisModel.getDiagnosticMessages(), trailerInfoModel);
                if (file == null) {
                    int b8 = flowStateB + 85;
                    flowStateA = b8 % 128;
                    if (b8 % 2 != 0) {
                    }
                    Toast.makeText(getCurrentActivity(), getString(R.string.sending_canceled), 0).show();
                    return true;
                }
                new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.send_report_title)).setMessage(getString(R.string.diagnostic_message)).setPositiveButton((int) R.string.yes, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Turns mobile data on through ConnectionHelper before sending;
                        // onActivityResult turns it off again when request code 1 returns on the
                        // trailer info screen.
                        BaseActivity.this.setConnectionEnabled(true);
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss a");
                        // Date in yyyy-MM-dd, then a 24-hour time followed by the AM/PM marker.
                        String reportDate = sdf1.format(cal.getTime()) + " " + sdf2.format(cal.getTime());
                        Intent email = new Intent("android.intent.action.SEND");
                        email.setType("vnd.android.cursor.dir/email");
                        email.putExtra("android.intent.extra.EMAIL", new String[]{BaseActivity.this.getString(R.string.contact_email)});
                        email.putExtra("android.intent.extra.SUBJECT", String.format(BaseActivity.this.getString(R.string.send_report_subject), BaseActivity.this.trailerInfoModel.getTrailerAddress()));
                        email.putExtra("android.intent.extra.TEXT", String.format(BaseActivity.this.getString(R.string.send_report_message), BaseActivity.this.trailerInfoModel.getTrailerAddress(), reportDate));
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri reportUri = FileProvider.getUriForFile(BaseActivity.this, BaseActivity.this.getPackageName() + ".provider", file);
                            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only apps that can
                            // take the implicit intent are granted access.
                            List<ResolveInfo> resInfoList = BaseActivity.this.getPackageManager().queryIntentActivities(email, 65536);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                BaseActivity.this.grantUriPermission(packageName, reportUri, 3);
                            }
                            email.putExtra("android.intent.extra.STREAM", reportUri);
                        } else {
                            Uri reportUri2 = Uri.parse("file://" + file);
                            email.putExtra("android.intent.extra.STREAM", reportUri2);
                        }
                        try {
                            BaseActivity.this.startActivityForResult(email, 1);
                        } catch (ActivityNotFoundException e) {
                            // When no app takes the intent directly, a chooser is started instead.
                            BaseActivity.this.startActivityForResult(Intent.createChooser(email, BaseActivity.this.getString(R.string.send_email)), 1);
                        }
                    }
                }).setNegativeButton((int) R.string.no, (DialogInterface.OnClickListener) null).show();
                return true;
            case R.id.odr_menu:
                ImageDatabase db = new ImageDatabase(this);
                // A table with zero rows gets the no data toast; otherwise the user is asked
                // before the history is cleared.
                if ((db.queryOdrData().getCount() == 0 ? (char) 29 : '!') == 29) {
                    int b10 = flowStateB + 85;
                    flowStateA = b10 % 128;
                    if (b10 % 2 != 0) {
                    }
                    showToast(getResources().getString(R.string.no_data_label));
                    return true;
                }
                new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.clear_history)).setPositiveButton((int) R.string.yes, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.this.odrDataModel.flushOdr();
                    }
                }).setNegativeButton((int) R.string.no, (DialogInterface.OnClickListener) null).show();
                return true;
            case R.id.layout_menu:
                if (!isCurrentActivityNamed(decodeString((char) (getApplicationInfo().targetSdkVersion + 59145), "lbs".substring(0, 3).length() + 379, getApplicationInfo().targetSdkVersion - 10).intern())) {
                    int b12 = flowStateA + 27;
                    flowStateB = b12 % 128;
                    if (b12 % 2 == 0) {
                    }
                    // The settings screen replaces this one, since it is finished right after.
                    openActivity(AppSettingsActivity.class);
                    finish();
                    return true;
                }
                break;
            case R.id.shortcuts_menu:
                String intern2 = decodeString((char) ("32000".substring(0, 5).length() - 5), getPackageName().length() + 344, getPackageName().length() + 2).intern();
                if (!isCurrentActivityNamed(intern2)) {
                    openActivity(EditShortcutActivity.class);
                    int b16 = flowStateA + 101;
                    flowStateB = b16 % 128;
                    if (b16 % 2 == 0) {
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both branches make the same ConnectionHelper.setMobileData call; failures are printed or
     * swallowed, so the caller never sees an exception.
     */
    protected void setConnectionEnabled(boolean enable) {
        int b = flowStateB + 27;
        flowStateA = b % 128;
        char c = b % 2 != 0 ? '@' : 22;
        try {
            switch (c) {
                case 22:
                    ConnectionHelper.setMobileData(getApplicationContext(), enable);
                    int b2 = flowStateA + 57;
                    flowStateB = b2 % 128;
                    if (b2 % 2 == 0) {
                    }
                    return;
                default:
                    ConnectionHelper.setMobileData(getApplicationContext(), enable);
                    return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            return;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return;
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            return;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return;
        } catch (Exception e6) {
            return;
        }
    }

    /**
     * A substring test on the full class name, so any class whose name contains the string counts
     * as a match.
     */
    private boolean isCurrentActivityNamed(String intern) {
        boolean contains;
        int b = flowStateB + 113;
        flowStateA = b % 128;
        if (b % 2 != 0) {
            contains = getCurrentActivity().getClass().getName().contains(intern);
            int i = 5 / 0;
        } else {
            contains = getCurrentActivity().getClass().getName().contains(intern);
        }
        int b2 = flowStateB + 51;
        flowStateA = b2 % 128;
        if (b2 % 2 != 0) {
        }
        return contains;
    }

    /**
     * The presenter is stopped only when a navigator exists and the screen is enabled. WiFi is
     * switched off in every case. OblabexApp.getScreen() must not be null when a navigator is set.
     */
    public void disconnect() {
        if (this.navigator != null) {
            int b = flowStateB + 23;
            flowStateA = b % 128;
            if (b % 2 != 0) {
                boolean enabled = OblabexApp.getScreen().isEnabled();
                int i = 70 / 0;
                if (enabled) {
                    this.navigator.getWifiLink().requestStop();
                }
            } else if (OblabexApp.getScreen().isEnabled()) {
                this.navigator.getWifiLink().requestStop();
            }
        }
        // Wi-Fi is switched off whether or not a navigator exists.
        ConnectionHelper.setWifiState(getApplicationContext(), false);
        int b3 = flowStateA + 29;
        flowStateB = b3 % 128;
        if (b3 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Does nothing while navigator is null; with the screen disabled, Wi-Fi is disabled without
     * the availability check.
     */
    protected void closeConnection() {
        if (this.navigator != null) {
            int b = flowStateB + 25;
            flowStateA = b % 128;
            if (b % 2 != 0) {
            }
            // With the screen enabled, release only while the connector is available.
            if (OblabexApp.getScreen().isEnabled()) {
                int b3 = flowStateA + 57;
                flowStateB = b3 % 128;
                boolean available;
                if (b3 % 2 == 0) {
                    available = getConnector().isAvailable();
                    int b4 = 11 / 0;
                } else {
                    available = getConnector().isAvailable();
                }
                if (!available) {
                    return;
                }
            }
            this.navigator.disableWifi();
            int b2 = flowStateA + 99;
            flowStateB = b2 % 128;
            if (b2 % 2 == 0) {
            }
        }
    }

    private void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        int b = flowStateA + 111;
        flowStateB = b % 128;
        if (b % 2 == 0) {
        }
    }

    /**
     * activeFlag is cleared in resetConnection just before it is read there, so that check always
     * sees false.
     */
    public int[] intValues;
    private boolean activeFlag;

    /**
     * Copies a raw resource in 1 KB chunks to a file under external storage, overwriting it, and
     * returns a URI parsed from the bare path (no scheme), or null when opening or writing fails.
     */
    protected Uri exportRawResourceToUri() {

        Uri uri = null;
        String outputPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator)
                .append(decodeString((char) (getApplicationInfo().targetSdkVersion + 40706), "t".substring(0, 1).length() + 441,
                        getApplicationInfo().targetSdkVersion - 11).intern()).append(File.separator)
                .append(decodeString((char) (getPackageName().codePointAt(16) + 31086), getPackageName().codePointAt(6) + 362,
                        getPackageName().codePointAt(6) - 80).intern()).toString();
        InputStream inputStream = getResources().openRawResource(2131492864);
        FileOutputStream fileOutputStream;

        try {
            fileOutputStream = new FileOutputStream(outputPath, false);
            byte[] buf = new byte[1024];
            int next = flowStateB + 1;
            flowStateA = next % 128;
            int len;
            do {
                // read returns -1 at the end of the resource, which ends the copy.
                if ( (len = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len);
                } else {
                    break;
                }
                next = flowStateB + 121;
                flowStateA = next % 128;
            } while (true);
            inputStream.close();
            fileOutputStream.close();
            uri = Uri.parse(outputPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        e.printStackTrace();
        }

        int next = flowStateA + 27;
        flowStateB = next % 128;
        if (next % 2 == 0) {
            int trap = 32 / 0;
        }
        return uri;
    }

    private void openActivity(Class<?> cls, int function) {
        if (canLaunch) {
            canLaunch = false;

            // Posted before every launch; BusEventRouter has no case for 17.
            bus.post(new ResourceIds(17));

            Intent intent = new Intent(this, cls);
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((char) ("PSI".substring(0, 3).length() - 3), getApplicationInfo().targetSdkVersion + 400,
                    "32000".substring(0, 5).length() + 8).intern(), function);
            intent.putExtras(bundle);

            // Function 12 clears the task, so the new screen becomes the only one in it; the event
            // handlers pass 12 only from PairingResultActivity.
            if (function == 12) {
                int next = flowStateA + 103;
                flowStateB = next % 128;

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            startActivity(intent);

            int next = flowStateB + 69;
            flowStateA = next % 128;
        }
    }

    protected void selectItem(int position) {
        int next = flowStateB + 31;
        flowStateA = next % 128;
        if (next % 2 != 0) {
            NavigationDrawerFragment fragment = presenter;
            ((Object) null).hashCode();
            if (fragment == null) {
                return;
            }
        } else {
            if (presenter == null) {
                return;
            }
        }

        // Does nothing without the drawer fragment; otherwise it stores the position and checks
        // that row.
        presenter.currentPosition = position;
        presenter.listView.setItemChecked(presenter.currentPosition, true);

        next = flowStateA + 119;
        flowStateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the trailer info screen reacts to results.
        if (!(getCurrentActivity() instanceof TrailerInfoActivity)) {
            return;
        }

        if (requestCode == 54321) {
            int next = flowStateB + 83;
            flowStateA = next % 128;
            if (next % 2 != 0) {
                setConnectionEnabled(true);
            } else {
                setConnectionEnabled(false);
            }
            // After the log share intent (request 54321) the device link is connected again when
            // the provider is not active.
            if (!OblabexApp.getScreen().isActive()) {
                navigator.connect();
            }
        }

        // RESULT_CANCELED is 0, so results other than cancel return here unless the request code
        // is 1; a cancel or request 1 turns mobile data off and closes the connection.
        if (resultCode != 0) {
            int next = flowStateB + 41;
            flowStateA = next % 128;
            if (requestCode != 1) {
                return;
            }
        }

        setConnectionEnabled(false);
        closeConnection();
    }

    /**
     * Reuses the toast made in onCreate, so a new text replaces the one shown.
     */
    public void showToast(String msg) {
        int next = flowStateA + 3;
        flowStateB = next % 128;
        if (next % 2 != 0) {
            toast.setText(msg);
            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
            int trap = 99 / 0;
        }
    }

    /**
     * Each call moves the 30 s deadline. For example, calls at 0 s and 20 s give one
     * calibrateTires at 50 s, since the first timer is cancelled.
     */
    protected void restartRefreshTimer(boolean showCheckedIcon) {
        lastUpdateTime = System.currentTimeMillis();
        connectTimer2.cancel();
        connectTimer2 = new Timer();
        TimerTask task = new OptiTireRefreshTask();
        connectTimer2.schedule(task, 30 * 1000);
        int next = flowStateA + 93;
        flowStateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Same pattern: 30 s after the latest call, NotificationPreferenceTask runs once.
     */
    protected void restartPopupTimer() {
        connectTimer.cancel();
        connectTimer = new Timer();
        TimerTask task = new NotificationPreferenceTask();
        connectTimer.schedule(task, 30 * 1000);
        int next = flowStateB + 11;
        flowStateA = next % 128;
    }

    public long saveRecord() {
        ImageDatabase dbHelper = new ImageDatabase(this);
        ContentValues record = new ContentValues();
        // Stores an empty string under a column built by decodeString for the trailer row of the
        // app timestamp.
        record.put(decodeString((char) (getPackageName().length() + 51451), "32000".substring(0, 5).codePointAt(1) + 460,
                "com.acmex_auto.inspection".substring(0, 25).codePointAt(12) - 104).intern(), "");
        long insertedRow = dbHelper.updateTrailer(record, OblabexApp.getTimestamp());

        int next = flowStateA + 39;
        flowStateB = next % 128;
        if (next % 2 == 0) {
            int trap = 12 / 0;
        }
        return insertedRow;
    }

    protected void initAxleLoadModel() {
        int next = flowStateB + 25;
        flowStateA = next % 128;
        String key = decodeString((char) (getPackageName().length() - 18),
                getResources().getString(2133065810).substring(0, 1).length() + 521,
                "GIO FKD".substring(0, 7).length() + 6).intern();
        // A non-zero stored value loads the axle settings from the trailer info; zero, including a
        // missing key, loads the presets below.
        if (getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(key, 0) != 0) {
            axleLoadModel.setLoadLimit(LocaleHelper.getModelValue(ByteFormatter.parse(axleLoadModel.getAxleEntries()), trailerInfoModel));
            axleLoadModel.setAxleIndex(trailerInfoModel.getTrailerAxles());
            axleLoadModel.setAxleTimeout(trailerInfoModel.getTrailerYear());
            axleLoadModel.setMeasuredLoad(trailerInfoModel.getTrailerCapacity());
            axleLoadModel.setTareWeight(trailerInfoModel.getTrailerWidth());
            axleLoadModel.setAxleState(trailerInfoModel.getTrailerLength());
        } else {
            // The preset for the axle count is the load limit; slots 1 to 5 map in order to index,
            // timeout, measured load, tare weight and axle state (the limits of levels 1 to 5).
            axleLoadModel.setLoadLimit(LocaleHelper.getPresetValue(ByteFormatter.parse(axleLoadModel.getAxleEntries())));
            axleLoadModel.setAxleIndex(LocaleHelper.getPresetValue(1));
            axleLoadModel.setAxleTimeout(LocaleHelper.getPresetValue(2));
            axleLoadModel.setMeasuredLoad(LocaleHelper.getPresetValue(3));
            axleLoadModel.setTareWeight(LocaleHelper.getPresetValue(4));
            axleLoadModel.setAxleState(LocaleHelper.getPresetValue(5));
            next = flowStateA + 67;
            flowStateB = next % 128;
            if (next % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
        }
    }

    private void getLeftAdapter() {
        int next = flowStateB + 123;
        flowStateA = next % 128;
        if (next % 2 != 0) {
            ActivityHelper helper = navigator;
            ((Object) null).hashCode();
            if (helper == null) {
                return;
            }
        } else {
            if (navigator == null) {
                return;
            }
        }
        next = flowStateB + 109;
        flowStateA = next % 128;
        // Nothing to close while the provider is active.
        if (OblabexApp.getScreen().isActive()) {
            return;
        }
        if (!isFinishing()) {
            next = flowStateA + 75;
            flowStateB = next % 128;
            try {
                // Blocks the calling thread for 2 s before closing.
                Thread.sleep(2000);
            } catch (Exception e) {
                // ignored
            }
            closeConnection();
        }
    }

    private void onButtonThree() {
        Cursor userCursor = new ImageDatabase(this).queryTrailerByUid(OblabexApp.getTimestamp());

        // An empty cursor leaves the trailer name unchanged.
        if (userCursor.getCount() != 0) {
            int next = flowStateB + 35;
            flowStateA = next % 128;
            if (next % 2 != 0) {
                int trap = ((Object[]) null).length;
                if (userCursor == null) {
                    return;
                }
            } else {
                if (userCursor == null) {
                    return;
                }
            }
            userCursor.moveToFirst();
            String trailerName = userCursor.getString(userCursor.getColumnIndexOrThrow(decodeString((char) ("GIO FCF 1"
                    .substring(0, 9).length() + 44941),
                    getResources().getString(2133065810).substring(0, 1).length() + 534,
                    getResources().getString(2133065809).substring(0, 1).codePointAt(0) - 76).intern()));
            // An empty or null name is stored as "".
            if (TextUtils.isEmpty(trailerName)) {
                observeTrailerDataModel.setTrailerName("");
                next = flowStateB + 21;
                flowStateA = next % 128;
                if (next % 2 != 0) {
                    int trap = 88 / 0;
                }
                return;
            }
            observeTrailerDataModel.setTrailerName(trailerName);
            next = flowStateB + 21;
            flowStateA = next % 128;
        }
    }

    public void showProgressDialog() {
        int next = flowStateB + 97;
        flowStateA = next % 128;
        // The dialog is built once and cannot be cancelled by the user; dismissProgress keeps it
        // for reuse, dismissProgressLater drops it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getCurrentActivity());
            progressDialog.setMessage(getResources().getString(2133065781));
            progressDialog.setCancelable(false);

        }
        drawerEnabled = true;
        progressDialog.show();
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // Restarts the 25 s watchdog: if the dialog is still showing then, showExitDialog replaces
        // it with an exit prompt.
        startPollTimer();
        next = flowStateA + 23;
        flowStateB = next % 128;
    }

    // Decodes an obfuscated string from the shared character table
    private static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is the table char at offset + i XOR the low 16 bits of i times charKey XOR
            // key, so offset + length must stay inside encodedChars.
            chars[i] = (char) (encodedChars[offset + i] ^ ((long) i * charKey) ^ key);
        }
        return new String(chars);
    }

    private static char[] encodedChars = {};

    private static long charKey = 81842928990933049L;

    private int configFlags;

    /*
     * Screen hooks. Subclasses override them under several names, so each default hands on to the
     * next name and the last one gives the value for screens that override none.
     */
    // Whether the app name is shown above the content
    protected boolean isActive() { return usesActionBar(); }
    protected boolean usesActionBar() { return isBackEnabled(); }
    protected boolean isBackEnabled() { return isHomeEnabled(); }
    protected boolean isHomeEnabled() { return isNavigationVisible(); }
    protected boolean isNavigationVisible() { return hasToolbar(); }
    protected boolean hasToolbar() { return isDrawerEnabled(); }
    protected boolean isDrawerEnabled() { return isNavigationEnabled(); }
    protected boolean isNavigationEnabled() { return useDefaultToolbar(); }
    protected boolean useDefaultToolbar() { return isDeviceReady(); }
    protected boolean isDeviceReady() { return shouldShowDrawer(); }
    protected boolean shouldShowDrawer() { return shouldShowHomeUp(); }
    protected boolean shouldShowHomeUp() { return isPairingBlocked(); }
    protected boolean isPairingBlocked() { return isTiltCheckEnabled(); }
    protected boolean isTiltCheckEnabled() { return canProceed(); }
    /**
     * The chain ends in false, so isActive, and with it the app name in onCreate, is false unless
     * a subclass returns true from any hook in the chain; overriding hasToolbar to return true,
     * say, makes every hook above it return true.
     */
    protected boolean canProceed() { return false; }

    // Whether the recent message list is shown below the content
    protected boolean checkReady() { return shouldShowNavigation(); }
    protected boolean shouldShowNavigation() { return allowsBackPress(); }
    protected boolean allowsBackPress() { return isReady(); }
    protected boolean isReady() { return isDualPane(); }
    protected boolean isDualPane() { return hasBackButton(); }
    protected boolean hasBackButton() { return allowsBackNavigation(); }
    protected boolean allowsBackNavigation() { return shouldShowToolbar(); }
    protected boolean shouldShowToolbar() { return isActionBarEnabled(); }
    protected boolean isActionBarEnabled() { return isSafetyCheckEnabled(); }
    protected boolean isSafetyCheckEnabled() { return allowsBack(); }
    protected boolean allowsBack() { return isToolbarEnabled(); }
    protected boolean isToolbarEnabled() { return shouldRefreshOnResume(); }
    protected boolean shouldRefreshOnResume() { return allowBackNavigation(); }
    protected boolean allowBackNavigation() { return isNavigable(); }
    protected boolean isNavigable() { return isLandscapeLocked(); }
    protected boolean isLandscapeLocked() { return isToolbarBackEnabled(); }
    protected boolean isToolbarBackEnabled() { return isUpEnabled(); }
    /**
     * The chain ends in true, so the recent message list is shown by default.
     */
    protected boolean isUpEnabled() { return true; }

    // The layout inflated into fragment_container
    protected int getLayoutId() { return getLayoutResId(); }
    protected int getLayoutResId() { return getLayoutResource(); }
    protected int getLayoutResource() { return getTitleResId(); }
    protected int getTitleResId() { return 0; }

    /**
     * Runs on the timer thread and hands the dialog work to the main thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    showExitDialog();
                }
            });
        }
    }

    /**
     * Static, so it holds no activity; it only sets the shared rescan flag on the main thread.
     */
    public static class ResumeFlagTask extends TimerTask {
        @Override
        public void run() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    appResumed = true;
                }
            });
        }
    }

    /**
     * Cancelling first means only the latest 25 s deadline counts.
     */
    public void startPollTimer() {
        int appVer = getApplicationInfo().targetSdkVersion;
        getResources().getString(2133065810);
        getResources().getString(2133065810);

        pollTimer.cancel();
        pollTimer = new Timer();
        RefreshTask task = new RefreshTask();
        pollTimer.schedule(task, 25000L);
    }

    /**
     * The index travels in the static AppState.StateHolder.RESULT_CODE rather than as an extra;
     * request code 1 is also used by the email report.
     */
    public void startSafetyLock(Activity activity, int index) {
        Intent intent = new Intent(activity, SafetyLockGeneratorActivity.class);
        AppState.StateHolder.RESULT_CODE = index;
        startActivityForResult(intent, 1);
    }

    /**
     * Uses the static refreshTimer, so some activity's onStart must have created it first.
     */
    public static void scheduleResumeFlag() {
        refreshTimer.cancel();
        refreshTimer = new Timer();
        ResumeFlagTask task = new ResumeFlagTask();
        refreshTimer.schedule(task, 30000L);
    }

    public static boolean isNetworkVisible(String networkName, Context context) {
        try {
            // Full rescan when the flag was set (API 28+) or nothing has been scanned yet
            if ((appResumed && Build.VERSION.SDK_INT >= 28) || scanResults == null || scanResults.size() == 0) {
                appResumed = false;
                WifiManager wMgr = (WifiManager) context.getSystemService(decodeString((char) 0, 612, 4).intern());
                scheduleResumeFlag();
                // startScan only starts a scan, so getScanResults may return the results of an
                // earlier scan.
                wMgr.startScan();
                scanResults = wMgr.getScanResults();
            } else if (Build.VERSION.SDK_INT < 28) {
                WifiManager wMgr = (WifiManager) context.getSystemService(decodeString((char) 0, 612, 4).intern());
                wMgr.startScan();
                scanResults = wMgr.getScanResults();
            }
            // ScanResult.SSID holds the name without quotes, and the match is exact and case
            // sensitive; any exception gives false.
            for (ScanResult sr : scanResults) {
                if (sr.SSID.equals(networkName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** Work the screen must not do on the main thread. */
    public void runInBackground(Runnable r) {
        // Each call starts a new thread.
        new Thread(r).start();
    }

    /**
     * Static and callable from any thread.
     */
    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    private void showExitDialog() {
        if (progressDialog != null) {
            // The exit prompt appears only when the progress dialog is still showing when the
            // watchdog fires.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                progressDialog = null;
                serviceBound = true;

                // The prompt cannot be cancelled, and its only button ends the process.
                new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(2133065937)).setMessage("Exit and restart SmartPhone APP").setPositiveButton(2133065971, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setCancelable(false).show();
            }
        }
    }

    public void dismissProgressLater() {
        // Runs 4 s later; it also drops the dialog so the next showProgressDialog builds a new
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    drawerEnabled = false;
                }

            }
        }, 4000L);
    }

    /**
     * Keeps the dialog for reuse; the watchdog is not cancelled but acts only while the dialog is
     * showing.
     */
    public void dismissProgress() {

        if (progressDialog != null) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] results) {
        // Stored for the check in onResume; the request code is not looked at.
        labels = permissions;
        axleLoadValues = results;

        // Makes sure a folder and a nested data folder exist on external storage; the results of
        // mkdirs are not checked.
        File rootDir = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(decodeString((char) (getResources().getString(2133065809).substring(0, 1).codePointAt(0) + 40648), getApplicationInfo().targetSdkVersion + 413, "com.example_app.inspector".substring(0, 25).length() - 7).intern()).toString());

        boolean created = rootDir.exists();
        if (!created) {
            rootDir.mkdirs();
        }

        File dataDir = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(decodeString((char) (getPackageName().codePointAt(9) + 51330), "OptiLink".substring(0, 8).codePointAt(4) + 502, "32000".substring(0, 5).codePointAt(2) - 21).intern()).append(File.separator).append(decodeString((char) ("OptiTire".substring(0, 8).length() - 8), getPackageName().codePointAt(6) + 507, getApplicationInfo().targetSdkVersion - 22).intern()).append(File.separator).toString());

        try {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * slidingPanel comes from onCreate, so this must run after it.
     */
    public void expandPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

	// while set, the worker threads keep retrying their connector command; onDestroy clears it
	volatile boolean keepSending;

	/**
	 * Maps the connection status, trailer observation, communication, dashboard and pairing events
	 * to connector calls and tasks, submitting the tasks on its own cached pool.
	 */
	class BusEventRouter {
		private final MessageBus messageBus;
		private final ExecutorService executor;

		public BusEventRouter(MessageBus bus) {
			this.messageBus = bus;
			this.executor = Executors.newCachedThreadPool();
		}

		public void register() {
			messageBus.register(this);
		}

		public void unregister() {
			messageBus.unregister(this);
		}

		@Subscribe
		public void onConnectionStatus(ResourceIds statusChange) {

			// Codes 2, 4, 6, 8 and 9 reset the connection (2 also drops the progress dialog); 7
			// records the trailer and connects; 10 toasts; 13 redraws the connect icon; 19 redraws
			// the bar; 20 requests state and settings; 21 shows progress.
			switch (statusChange.value) {
			case 2:

				resetConnection(false);
				dismissProgress();
				break;
			case 4:

				resetConnection(false);
				break;
			case 6:

				resetConnection(false);
				break;
			case 7:

				// remember the timestamp of the trailer
				trailerInfoModel.saveTrailerTimestamp(
						System.currentTimeMillis(),
						BaseActivity.this.getApplicationContext());
				// A reset is requested only while the connector is enabled, available and not
				// ready; otherwise the connect button is shown.
				if (getConnector().isEnabled()
						&& !(getConnector().isReady())
						&& getConnector().isAvailable()) {

					getConnector().requestReset();

				} else {

					connectButton.setVisibility(
							View.VISIBLE);
				}

				break;

			case 8:

				resetConnection(false);
				break;

			case 9:

				resetConnection(false);

				break;

			case 10:

				
				toast.setText(
						getString(R.string.status_change_update));
				toast.show();
				break;

			case 13:

				// With no connector the flag stays true, so the signal level icon is drawn.
				boolean enabled = true;
				if (getConnector() != null) {
					if (getConnector().isEnabled()) {

						enabled = true;
					} else {

						enabled = false;
					}
				}

				
					if (!(OblabexApp.getScreen() instanceof DemoNetworkProvider))
						connectButton.setImageDrawable(
								getResources().getDrawable(
										onToggle(
												enabled)));

				break;
			case 19:

				dismissProgress();
				// The provider's values are passed but updateNavigationIcon replaces them with the
				// connector's when a connector exists.
				updateNavigationIcon(OblabexApp.getScreen().isEnabled(),
						(OblabexApp.getScreen().isReady() && pairingModel
								.getPairingPriority() == 5));
				break;
			case 20:

				if (!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
						&& !(getCurrentActivity() instanceof PairingActivity)
						&& !(getCurrentActivity() instanceof PairingResultActivity)
						&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

					// Each worker loop ends on its own success; onDestroy clears keepSending and ends
					// every loop that is still retrying. A failing call is retried straight away
					// with no pause.
					keepSending = true;
					if (getConnector().isAvailable()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().requestState();
										break;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();
					}

					try {
						// Sleeps on the handling thread between the two workers, so the settings
						// request starts about 200 ms after the state request.
						Thread.sleep(200);
					} catch (Exception e) {

					}

					keepSending = true;
					if (getConnector().isAvailable()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().requestSettings();
										break;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();
					}

					// The connect button is shown whether or not the workers started.
					connectButton.setVisibility(
							View.VISIBLE);
				}

				break;
			case 21:

				if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
						|| getCurrentActivity() instanceof ConnectionSetupVehicleListActivity
						|| getCurrentActivity() instanceof ConnectionSetupResultActivity
						|| getCurrentActivity() instanceof PairingActivity
						|| getCurrentActivity() instanceof PairingResultActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataResultActivity
						|| getCurrentActivity() instanceof ErrorResultActivity)

					return;
				else {

					// The provider must be non-null here; progress shows only while it is not
					// enabled, and the pairing failure count restarts.
					if (!OblabexApp.getScreen().isEnabled()) {
						showProgressDialog();
						errorCount = 0;
					}
				}

				break;
			default:
				break;
			}
			if (statusChange.value == 7) {

				// A new key pair is made on every code 7 event, and the stored "privateKey" value,
				// or "" when missing, becomes the pairing name.
				pairingModel.setPairingKey(RsaKeyUtil
						.generateKeyPair(getCurrentActivity()));
				SharedPreferences sharedPrefs = getCurrentActivity()
						.getSharedPreferences("optiLinkKeyGenerator",
								Context.MODE_PRIVATE);
				pairingModel.setPairingName(sharedPrefs.getString("privateKey",
						""));

				if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
						|| getCurrentActivity() instanceof ConnectionSetupVehicleListActivity
						|| getCurrentActivity() instanceof ConnectionSetupResultActivity
						|| getCurrentActivity() instanceof PairingActivity
						|| getCurrentActivity() instanceof ShowMeYourTrailerActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataActivity
						|| getCurrentActivity() instanceof ErrorResultActivity) {

					// On these screens the pending flag is cleared and no connection is opened.
					connectionPending = false;

				} else {
					// Loads the trailer name from the database before the connection work.
					onButtonThree();

					if (!(connectionPending)) {
						if (getConnector().isReady()) {

							connectionPending = true;

						}
					}

					keepSending = true;

					// An unavailable connector gets a worker that retries openConnection until it
					// succeeds or keepSending is cleared.
					if (!(getConnector().isAvailable())) {

						connectedFlag = true;
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().openConnection();
										break;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();

					}

					errorCount = 0;
					// Lets the next trailer observation event open one screen.
					canLaunch = true;

					if (!(isFinishing())) {
						showProgressDialog();

					}
				}

			}

		}

		@Subscribe
		public void onObserveTrailerData(IntHolder2 holder) {

			if (!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				// Not observing: a disconnected device restarts once through StartupTask; a
				// connected one opens the naming screen when no name is set, else sends the stored
				// name.
				if (!(observeTrailerDataModel.isObserving())) {
					// not currently observing trailer data
					if (!(observeTrailerDataModel.isConnected())) {

						// the device is not connected
						connectedFlag = false;
						demoActive = true;

						if (navigator != null) {
							if (navigator.isAutoReconnect()) {
								if (getConnector() != null) {
									executor.submit(new StartupTask(
											(BaseActivity) getCurrentActivity()));

									// Turning auto reconnect off keeps repeated events from
									// submitting StartupTask again until resetConnection turns it
									// back on.
									navigator.setAutoReconnect(false);
								}
							}

						}

					} else {
						canLaunch = true;

						// check whether a trailer name is set

						if (TextUtils.isEmpty(observeTrailerDataModel
								.getTrailerName())) {

							if (getCurrentActivity() instanceof PairingResultActivity) {

								// Mode 12 from the pairing result screen clears the task; all
								// other screens use mode 10.
								openActivity(
										ObserveTrailerDataActivity.class,

										12);

							} else {

								openActivity(
										ObserveTrailerDataActivity.class,

										10);

							}

						} else {
							if (!(observeTrailerDataModel.isObserving())) {

								if (connectedFlag) {

									if (getConnector() != null) {
										if (getConnector().isEnabled()) {

											keepSending = true;
											new Thread(new Runnable() {
												@Override
												public void run() {
													while (keepSending) {
														try {

															// getBytes uses the platform default charset.
															getConnector()
																	.send(
																			observeTrailerDataModel
																					.getTrailerName()
																					.getBytes());
															break;
														} catch (Exception e) {
															System.out
																	.println("Exception caught : "
																			+ e);

														}
													}

												}
											}).start();
										}

									}

								}

							}

						}
					}

				} else {

					// While observing: strengths 0 and 1 open the observe screen, 3 restarts once
					// when connectedFlag is set, and 2 or any other value does nothing.
					switch (observeTrailerDataModel.getSignalStrength()) {

					case 0:
						canLaunch = true;
						if (getCurrentActivity() instanceof PairingResultActivity) {
							openActivity(
									ObserveTrailerDataActivity.class,
									12);

						} else {

							openActivity(
									ObserveTrailerDataActivity.class,
									10);

						}

						break;
					case 1:
						canLaunch = true;

						if (getCurrentActivity() instanceof PairingResultActivity) {
							openActivity(
									ObserveTrailerDataActivity.class,
									12);

						} else {

							openActivity(
									ObserveTrailerDataActivity.class,
									10);

						}

						break;

					case 3:
						if (connectedFlag) {

							connectedFlag = false;
							demoActive = true;

							if (navigator != null) {
								if (navigator.isAutoReconnect()) {
									if (getConnector() != null) {
										executor.submit(new StartupTask(
												(BaseActivity) getCurrentActivity()));

										navigator.setAutoReconnect(false);
									}
								}

							}
						}

						break;
					case 2:

						break;

					}

				}

			}

		}

		@Subscribe
		public void onCommunicationEvent(ConnectionEvent localState) {

			if (!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				// -1 resets, 16 finishes or holds the connection step depending on link quality,
				// and 17 starts the startup and connect tasks.
				if (localState.code == -1) {

					resetConnection(false);
				} else if (localState.code == 16) {

					if (communicationStabilityModel.getLinkQuality() == 2) {
						showProgressDialog();
						currentStep = 2;

					} else {

						dismissProgress();
						messages.clearMessages();

						trailerInfoModel.loadTrailerTimestamp(
								OblabexApp.getTimestamp(),
								getCurrentActivity());

						// A quality-2 event followed by a non-quality-2 event gives progress first
						// and then one ShutdownTask.
						if (currentStep == 2) {

							if (getConnector() != null) {
								executor.submit(new ShutdownTask(
										(BaseActivity) getCurrentActivity()));
							}

						}
						currentStep = 0;

					}

				} else if (localState.code == 17) {
					// Both tasks go to a cached pool, so they may run at the same time rather than
					// one after the other.
					executor.submit(new StartupTask(
							(BaseActivity) getCurrentActivity()));
					executor.submit(new ConnectTask(
							(BaseActivity) getCurrentActivity()));

				}

			}

		}

		@Subscribe
		public void onVehicleEvent(DashboardNavigationEvent event) {
			if (!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof PairingActivity)
					&& !(getCurrentActivity() instanceof PairingResultActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				// Every dashboard navigation event outside these screens submits a ShutdownTask.
				executor.submit(new ShutdownTask(
						(BaseActivity) getCurrentActivity()));

			}
		}

		@Subscribe
		public void onPairingEvent(CounterHolder onCounter) {

			if (connectionPending
					|| (getCurrentActivity() instanceof PairingResultActivity)) {

				// Only counter value 17 is handled, and only while a connection is pending or on
				// the pairing result screen.
				if (onCounter.value == 17) {

					// Priority 5 on an idle screen shows the connect button, restarts the failure
					// count and restarts once through StartupTask.
					if (pairingModel.getPairingPriority() == 5) {

						if (isIdle()) {
							connectButton.setVisibility(
									View.VISIBLE);

							errorCount = 0;
							demoActive = true;
							if (navigator != null) {
								if (navigator.isAutoReconnect()) {
									if (getConnector() != null) {
										executor.submit(new StartupTask(
												(BaseActivity) getCurrentActivity()));

										navigator.setAutoReconnect(false);
									}
								}

							}
						}

					} else if (pairingModel.getPairingPriority() == 0) {

						boolean connectionEnabled = demoActive;

						if(!(demoActive)){

							if (getConnector() != null) {

								if (getConnector().isReady()
										&& getConnector().isAvailable()
										&& !(getCurrentActivity() instanceof PairingResultActivity)) {

									// Mode 2 and then mode 8 are submitted 200 ms apart; the pool
									// may still run them together.
									executor.submit(new ModeSwitchCommand(
											BaseActivity.this,
											2));
									try {
										Thread.sleep(200);
									} catch (Exception e) {

									}
									executor.submit(new ModeSwitchCommand(
											BaseActivity.this,
											8));

								}

								// The count rises on each event even when the mode switch was
								// skipped, so three events in a row reach MAX_RETRY_COUNT + 1 and
								// lose the pairing; on the pairing result screen the first event
								// does.
								errorCount =
										errorCount + 1;
								if (errorCount == (MAX_RETRY_COUNT + 1)
										|| (getCurrentActivity() instanceof PairingResultActivity)) {

									// Pairing lost: the shared flag is cleared, auto restart is
									// turned off and the trailer record is saved before the
									// dialog; OK submits DisconnectIfActiveTask.
									demoActive = false;

									getConnector().setAutoRestart(false);

									saveRecord();

									errorCount = 0;

									new AlertDialog.Builder(
											getCurrentActivity())
											.setTitle(
													getString(R.string.onboarding_connect_lost_pairing_title))
											.setMessage(
													getString(R.string.onboarding_connect_lost_pairing_message))
											.setPositiveButton(
													R.string.alert_dialog_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int id) {

															executor.submit(new DisconnectIfActiveTask(
																	BaseActivity.this));

														}

													}).show();

								}
							}
						} else {
							// With demoActive set the pairing is treated as lost at once, without
							// counting failures.
							if (getConnector() != null) {

								

								demoActive = false;
								connectedFlag = true;
								getConnector().setAutoRestart(false);

								saveRecord();

								errorCount = 0;

								new AlertDialog.Builder(getCurrentActivity())
										.setTitle(
												getString(R.string.onboarding_connect_lost_pairing_title))
										.setMessage(
												getString(R.string.onboarding_connect_lost_pairing_message))
										.setPositiveButton(
												R.string.alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {

														executor.submit(new DisconnectIfActiveTask(
																BaseActivity.this));

													}

												}).show();

							}
						}

					}

				}

			}

		}

		/**
		 * Always redraws the bar as disconnected; with pendingAction false the navigator stops
		 * connecting and turns auto reconnect back on, so StartupTask guarded by isAutoReconnect
		 * can run again.
		 */
		private void resetConnection(boolean pendingAction) {

			updateNavigationIcon(false, false);
			activeFlag = false;

			if (isIdle()) {

				connectButton.setVisibility(View.VISIBLE);

			}

			if (pendingAction) {
				if (!(activeFlag)) {
					if (navigator != null) {
						navigator.connect();

						demoActive = true;
						dismissProgress();
					}

				}
			} else {

				if (navigator != null) {

					navigator.setConnecting(pendingAction);
					navigator.setAutoReconnect(!(pendingAction));

				}

			}
		}

	}

    /**
     * Runs on the timer thread and calibrates on the UI thread.
     */
    protected class OptiTireRefreshTask extends TimerTask {

        public void run () {

            runOnUiThread(new Runnable() {

                public void run () {
                    optiTireModel.calibrateTires();
                }
            });
        }
    }

    /**
     * Stores the long 100 under "androidPopupNotificationPreference" in the shared "Position" file
     * and then posts the message store on the bus.
     */
    protected class NotificationPreferenceTask extends TimerTask {
        public void run () {

            runOnUiThread(new Runnable() {
                public void run () {
                    SharedPreferences prefs = getSharedPreferences("Position", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("androidPopupNotificationPreference", 100);
                    editor.apply();
                    bus.post(new ResultHolder(messages.getMessageStore()));
                }
            });

        }
    }

    /**
     * Device and command events are turned into controller and update tasks on its own cached
     * pool; level 10 rebuilds the options menu.
     */
    class DeviceEventSubscriber {

        private final ExecutorService       executor;
        private final MessageBus            messageBus;

        public DeviceEventSubscriber (MessageBus bus) {
            messageBus = bus;
            executor = Executors.newCachedThreadPool();
        }

        public void register () {
            messageBus.register(this);
        }

        public void unregister () {
            messageBus.unregister(this);
        }

        @Subscribe
        public void onDeviceStateEvent (SizeHolder sizeEvent) {

            // Only a size of 32 sends controller command 18.
            if (sizeEvent.size == 32) {
                executor.submit(new ControllerCommandTask(BaseActivity.this, 18));
            }
        }

        @Subscribe
        public void onConnectionEvent (BusCommand modeEvent) {
            // Mode 1 updates the activity, mode 2 runs a controller action, and other modes are
            // ignored.
            if (modeEvent.mode == 1) {
                executor.submit(new ActivityUpdateTask(BaseActivity.this));
            } else if (modeEvent.mode == 2) {
                executor.submit(new ControllerActionTask(BaseActivity.this));
            }
        }

        @Subscribe
        public void onFunctionEvent (IntBox intBox) {

            // Function 2 must exist in the repository, since isEnabled is called on the result.
            if (intBox.value == FLAG_ENABLED && functionRepository.findFunctionById(2L).isEnabled()) {
                    executor.submit(new ActivityUpdateTask(BaseActivity.this));
            }
        }

        @Subscribe
        public void onRefreshEvent (LevelHolder levelHolder) {
            if (levelHolder.level == 10) {
                // The next menu display runs onPrepareOptionsMenu again.
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Registers itself on construction and unregisters after the first event that finds the
     * progress dialog showing; progressDialog must be non-null when an event arrives.
     */
    class ShareLogSubscriber {

        private final MessageBus messageBus;

        public ShareLogSubscriber (MessageBus bus) {
            messageBus = bus;
            messageBus.register(this);
        }

        @Subscribe
        public void onLogExportReady (IntHolder holder) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                messageBus.unregister(this);

                final Uri uri = exportRawResourceToUri();

                if (uri != null) {
                    new AlertDialog.Builder(getCurrentActivity())
                            .setTitle(getString(R.string.optitireSendEmailTitle))
                            .setPositiveButton(R.string.action_email, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("vnd.android.cursor.dir/email");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.optitireSendEmailSubject), trailerInfoModel.getTrailerAddress()));
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.optitireSendEmailContent));
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(new StringBuilder("file://").append(uri).toString()));
                                    try {
                                        startActivityForResult(shareIntent, 54321);
                                    } catch (ActivityNotFoundException ex) {
                                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.optitireEmailType)), 54321);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.action_cancel, null)
                            .show();
                } else {
                    toast.setText(getString(R.string.optitireSendEmailError));
                    toast.show();
                }
            }
        }
    }

    class LifecycleHelper {
        private final MessageBus  messageBus;
        private final ExecutorService           subscriberExecutor;

        public LifecycleHelper (MessageBus bus) {
            messageBus = bus;
            subscriberExecutor = Executors.newCachedThreadPool();
        }

        public void register () {
            messageBus.register(this);
        }

        public void unregister () {
            messageBus.unregister(this);
        }

        @Subscribe
        public void onAppStateEvent (Counter event) {
            // Count 1 opens TailGuard on idle screens other than TailGuard itself, and only when
            // the guard state is 1 and "TailguardPrefs" in the shared file holds 100; count 4 runs
            // AppStateTask.
            if (event.count == 1) {

                if ((getCurrentActivity() instanceof TailGuardActivity) || !isIdle()) {
                    return;
                }

                if (tailGuardModel.getGuardState() == 1 && (getCurrentActivity().getSharedPreferences("Position", MODE_PRIVATE)).getInt("TailguardPrefs", 0) == 100) {
                    Intent intent = new Intent(getCurrentActivity(), TailGuardActivity.class);
                    Bundle extras = new Bundle();
                    extras.putLong("TILE_UID", 2L);
                    intent.putExtras(extras);
                    try {
                        // Waits 200 ms on the handling thread before starting the TailGuard
                        // screen.
                        Thread.sleep(200);
                    } catch (Exception ex) {}
                    startActivity(intent);
                }

            } else if (event.count == 4) {
                subscriberExecutor.submit(new AppStateTask((BaseActivity)getCurrentActivity()));
            }
        }
    }

    // The screens launch the safety lock under these names.
    public void runAction(Activity activity, int index) { startSafetyLock(activity, index); }
    public void requestAction(Activity activity, int index) { startSafetyLock(activity, index); }
    public void startForResult(Activity activity, int index) { startSafetyLock(activity, index); }
    public void startRequest(Activity activity, int index) { startSafetyLock(activity, index); }
    public void startStep(Activity activity, int index) { startSafetyLock(activity, index); }
    public void openForResult(Activity activity, int index) { startSafetyLock(activity, index); }

    /**
     * A message picked in the recent message list opens the sliding panel that holds the list.
     */
    @Override
    public void onMessageSelected(Message2 message) {
        expandPanel();
    }

    /**
     * Called by the Wi-Fi check once the trailer's network is back: the next loss may show the
     * dialog again, and a link that dropped meanwhile is opened again.
     */
    private void resumeConnection() {
        isCheckingWifi = false;
        // navigator is null until the service is bound, and an active link is left alone.
        if (navigator != null && getConnector() != null && !getConnector().isActive()) {
            navigator.connect();
        }
    }

    /**
     * Object's identity hash through super.hashCode().
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
