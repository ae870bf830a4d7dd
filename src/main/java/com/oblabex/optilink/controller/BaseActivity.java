package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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
import app.ui.ActivityHelper;
import app.ui.ConnectionSetupTask;
import app.ui.MessageAdapter;
import app.ui.MessageListFragment;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {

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

    @Inject
    CommunicationStabilityModel communicationStabilityModel;

    public int[] axleLoadValues;

    public String[] labels;

    boolean drawerEnabled;

    public boolean dataLoaded;

    protected MessageAdapter messageHandler;

    MessageListFragment contentFragment;

    private boolean isRegistered;

    private AlertDialog.Builder alertBuilder;

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private boolean canLaunch;

    private Timer connectTimer;

    private Timer connectTimer2;

    public boolean isRefreshing;

    private long lastUpdateTime;

    protected ActivityHelper navigator;


    public AlertDialog dialog;

    LocationManager locationManager;

    private boolean connectedFlag;

    private ImageButton connectButton;

    private SlidingUpPanelLayout slidingPanel;

    private ImageButton demoButton;

    private ProgressDialog progressDialog;

    private Toast toast;

    private NavigationDrawerFragment navigationDrawer;

    private ImageButton menuButton;

    private ProgressDialog waitDialog;

    private final int fragmentContainerId;
    private boolean serviceBound;

    public static boolean isConnectionActive;

    public static Timer refreshTimer;

    public static Timer pollTimer;

    public static List<ScanResult> scanResults;

    public static final int MAX_RETRY_COUNT = 2;

    private static final int RETRY_DELAY_MS = 30 * 1000;
    private static final int SHORT_DELAY_MS = 10 * 1000;
    private static final int LONG_DELAY_MS = 25 * 1000;
    public static final int MODE_FIRST = 0x1;
    public static final int MODE_NONE = 0x0;
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    public static final int FLAG_ENABLED = 1;
    public static boolean connectionPending = false;
    public static boolean isLocked = false;
    public static boolean demoActive = false;
    private int currentStep;
    private boolean exitOnBack;
    private final int retryLimit;
    private int errorCount;
    private boolean isCheckingWifi;
    private final BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver broadcastReceiver;
    private final ServiceConnection serviceConnection;

    private static boolean isPaused = false;
    public static boolean isPaused2 = false;
    public static boolean isReady = false;

    public static boolean appResumed = true;

    class BusSubscriber {
        private final MessageBus messageBus;
        private final ExecutorService executor;

        public BusSubscriber(MessageBus messageBus) {
            this.messageBus = messageBus;
            this.executor = Executors.newCachedThreadPool();
            if (!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity) || !(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity) || !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity) || !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity))
                this.executor.submit(new ConnectionSetupTask(BaseActivity.this));
        }

        public void register() {
            this.messageBus.register(this);
        }

        public void unregister() {
            this.messageBus.unregister(this);
        }
    }

    private final BusEventRouter busEventRouter;
    private final LifecycleHelper lifecycleHelper;
    private final DeviceEventSubscriber eventHelper;
    private final BusSubscriber busSubscriber;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int counterA = 0;
    private static int counterB = 0x1;
    private static char[] scratchChars = {};
    private static long seedValue = 81842928990933049L;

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

    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // Runs the timer's work on the main thread
            BaseActivity.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onAxleLoadSaved();
                }
            });
        }

    }

}
