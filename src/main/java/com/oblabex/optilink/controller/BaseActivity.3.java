package com.oblabex.optilink.controller;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.ActivityHelper;
import app.ui.AppService;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import app.ui.PermissionHelper;
import app.ui.TrailerDatabaseHelper;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.service.DemoNetworkProvider;
import com.oblabex.optilink.service.VehicleNetworkConnectorService;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Abstract base for the app's screens. It binds the connector service in onStart, registers two
 * local receivers in onResume and unregisters them in onPause.
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {

    public static final int MODE_FIRST = 1;
    public static final int MAX_RETRY_COUNT = 2;
    public static boolean isLocked, isPaused2;
    public static boolean demoActive;
    public static boolean connectionPending;
    public static boolean isConnectionActive = false;
    /**
     * These timers are static, so all activities share them. onStart creates each one only while
     * it is null, so the first instance carries over from screen to screen.
     */
    public static Timer refreshTimer, pollTimer;
    public String[] labels;
    public int[] axleLoadValues;
    public boolean dataLoaded;
    @Inject
    public FunctionRepository functionRepository;
    @Inject
    public PairingModel pairingModel;
    protected ActivityHelper navigator;
    private final ServiceConnection serviceConnection;
    private final int retryLimit;
    private final int fragmentContainerId;
    private final BusEventRouter busEventRouter;
    private final DeviceEventSubscriber eventHelper;
    private final LifecycleHelper lifecycleHelper;
    private final BusSubscriber busSubscriber;
    private final BroadcastReceiver connectivityReceiver;
    private boolean serviceBound;
    private long lastUpdateTime;
    private NavigationDrawerFragment presenter;
    private boolean drawerEnabled;
    private boolean connectedFlag;
    private BroadcastReceiver secondaryReceiver;
    private Timer connectTimer;
    private Timer connectTimer2;

    protected boolean isIdle() {
        return true;
    }

    protected boolean needsSetup() {
        return false;
    }

    protected void setStatusText(String text) {
        ((TextView) findViewById(R.id.txtStatus)).setText(text);
    }

    protected Activity getCurrentActivity() {
        return this;
    }

    /**
     * True only when the service is bound, the connector exists and is active, and the static
     * demoActive flag is set.
     */
    public boolean isConnectedToVehicle() {
        if (serviceBound) {
            return navigator.getAppService() != null && navigator.getAppService().isActive() && demoActive;
        } else
            return false;
    }

    /**
     * Unlike isConnectedToVehicle, this ignores serviceBound and demoActive and only asks the
     * connector.
     */
    public boolean isConnectionActive() {
        if (navigator.getAppService() == null)
            return false;

        if (navigator.getAppService().isActive())
            return true;
        else
            return false;
    }

    /**
     * Returns null until navigator has been set.
     */
    public AppService getConnector() {
        if (navigator == null)
            return null;
        return navigator.getAppService();
    }

    public FunctionRepository getFunctionRepository() {
        return functionRepository;
    }

    /**
     * Each call builds a new helper and opens a writable database.
     */
    public SQLiteDatabase getDatabase() {
        return new TrailerDatabaseHelper(this).getWritableDatabase();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is bound on every start. BIND_AUTO_CREATE creates the service if it is not
        // already running.
        bindService(new Intent(this, VehicleNetworkConnectorService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // The null checks keep timers that already exist across repeated onStart calls.
        if (connectTimer2 == null)
            connectTimer2 = new Timer();
        if (connectTimer == null)
            connectTimer = new Timer();
        if (refreshTimer == null)
            refreshTimer = new Timer();
        if (pollTimer == null)
            pollTimer = new Timer();

        lastUpdateTime = System.currentTimeMillis();
        busEventRouter.register();
        lifecycleHelper.register();
        eventHelper.register();
        busSubscriber.register();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped in demo mode and below Android M, where runtime permissions do not apply.
        if (!(OblabexApp.getScreen() instanceof DemoNetworkProvider) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Location settings are enabled only when this check reports nothing missing.
            if (PermissionHelper.isPermissionMissing(this,
                    decodeString((char) (getApplicationInfo().targetSdkVersion - 29),
                    "GIO FCF 2".substring(0, 9).codePointAt(7) - 32, getPackageName().length() + 23).intern())) {

            } else {
                PermissionHelper.enableLocationSettings(this);
            }
        }

        ((NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        ((NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1002);
        SharedPreferences patientpreference = getSharedPreferences("Position", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = patientpreference.edit();
        prefsPrivateEditor.putLong(decodeString((char) (getPackageName().length() + 25972), getPackageName().codePointAt(9) - 5,
                getResources().getString(2133065797).substring(0, 1).length() + 33).intern(), 100);
        // apply() writes to disk in the background, but the in-memory preferences update at once.
        prefsPrivateEditor.apply();


        // Reset on every resume.
        isConnectionActive = false;
        // Setup and error screens skip this check. Because ErrorResultActivity is on the list, it
        // cannot relaunch itself from here.
        if (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity ||
                getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity ||
                getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity ||
                getCurrentActivity() instanceof ErrorResultActivity
        ) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (labels != null || axleLoadValues != null) {
                int mResult = patientpreference.getInt(decodeString((char) (getPackageName().codePointAt(6) + 42211),
                        "--".substring(0, 2).length() + 73, "OptiLevel".substring(0, 9).length() + 15).intern(), 0);
                // The error screen opens only when the stored value is 101 and the permission
                // result check returns false.
                if (mResult == 101 && !PermissionHelper.onPermissionResult(getCurrentActivity(), labels, axleLoadValues,
                        decodeString((char) (getApplicationInfo().targetSdkVersion + 64804),
                        getPackageName().length() + 81, "OptiLink".substring(0, 8).length() + 33).intern())) {
                    // dataLoaded ensures the error screen starts at most once per activity
                    // instance.
                    if (dataLoaded == false) {
                        dataLoaded = true;

                        Intent intent = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                        intent.putExtra(decodeString((char) ("org.sampleapp.checkups.io".substring(0, 25).length() + 36295),
                                getApplicationInfo().targetSdkVersion + 111, getPackageName().length() + 0).intern(), 8);
                        startActivity(intent);
                    }

                }
            }
        }

        // The Wi-Fi screen and the setup and pairing screens do nothing in this chain. They go on
        // to the receiver registration at the end of the method.
        if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity) {
        } else if (getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
                || getCurrentActivity() instanceof ConnectionSetupVehicleListActivity || getCurrentActivity() instanceof ConnectionSetupResultActivity
                || getCurrentActivity() instanceof PairingActivity || getCurrentActivity() instanceof PairingResultActivity || getCurrentActivity() instanceof ErrorResultActivity) {
        } else {
            // On all other screens except the trailer display screens, the navigator is disabled
            // and the connection is closed.
            if (!(getCurrentActivity() instanceof ShowMeYourTrailerActivity) && !(getCurrentActivity() instanceof TrailerInfoActivity)) {
                if (navigator != null)
                    navigator.setEnabled(false);
                closeConnection();
                connectedFlag = false;
            }

            if (OblabexApp.getScreen() != null) {
                boolean isUp = OblabexApp.getScreen().isActive();
                // Both conditions are needed: the screen must be paused and the pairing priority
                // must be exactly 5.
                boolean isPairBack = OblabexApp.getScreen().isPaused() && pairingModel.getPairingPriority() == 5;
                updateNavigationIcon(isUp, isPairBack);
                // Registration failures are ignored, and the screen still resumes.
                try {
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
            // This return keeps the other screens from reaching the second registration below.
            return;
        }
        // Reached only by the Wi-Fi, setup, pairing and error screens. They use their own filters.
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
        // Both receivers are removed on every pause. Exceptions are swallowed because the
        // registration may have failed or been skipped.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(secondaryReceiver);

        } catch (Exception e) {
            // receivers may not have been registered
        }

    }

    /**
     * Timer tasks run on the timer's thread, so onAxleLoadSaved is posted to the main thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onAxleLoadSaved();
                }
            });
        }
    }

}
