package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import app.ui.ActivityHelper;
import app.ui.ActivityUpdateTask;
import app.ui.AppStateTask;
import app.ui.BusCommand;
import app.ui.ConnectionSetupTask;
import app.ui.ControllerActionTask;
import app.ui.ControllerCommandTask;
import app.ui.Counter;
import app.ui.IntBox;
import app.ui.IntHolder;
import app.ui.LevelHolder;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import app.ui.ResultHolder;
import app.ui.SizeHolder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.inject.Inject;

/**
 * Base for the app's activities. Static fields are shared by every instance, and bus events are
 * handled by the inner subscriber classes below.
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {
    /**
     * Static, so the value stays the same across activity changes and is read and written by all
     * subclasses.
     */
    public static boolean isConnectionActive;
    public static Timer refreshTimer;
    public static final int MODE_NONE                       = 0x00;
    public static final int FLAG_ENABLED                    = 0x01;
    public static boolean connectionPending;
    public static boolean appResumed;
    @Inject
    public OptiTireModel                                    optiTireModel;
    @Inject
    public TailGuardModel                                   tailGuardModel;
    @Inject
    public TrailerInfoModel                                 trailerInfoModel;
    @Inject
    public FunctionRepository                               functionRepository;
    @Inject
    public MessageRepository                                messages;
    @Inject
    public MessageBus                                       bus;
    protected ActivityHelper                                navigator;
    private NavigationDrawerFragment                        presenter;
    private boolean                                         serviceBound;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private final int                                       fragmentContainerId;
    private final int                                       retryLimit;

    /**
     * TimerTask.run executes on the Timer's background thread, so the model call is posted to the
     * UI thread.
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

    protected class NotificationPreferenceTask extends TimerTask {
        public void run () {

            runOnUiThread(new Runnable() {
                public void run () {
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so subscribers reacting to the post below already see 100.
                    SharedPreferences prefs = getSharedPreferences("Position", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("androidPopupNotificationPreference", 100);
                    editor.apply();
                    bus.post(new ResultHolder(messages.getMessageStore()));
                }
            });

        }
    }

    public static class ResumeFlagTask extends TimerTask {
        public void run () {

            runOnMainThread(new Runnable() {
                public void run () {
                    appResumed = true;
                }
            });

        }
    }

    public class RefreshTask extends TimerTask {

        public void run () {

            runOnMainThread(new Runnable() {
                public void run () {
                    handleTimerTick();
                }
            });
        }
    }


    /**
     * Otto calls handlers on the thread that posts the event. Heavy work is sent to a cached pool,
     * which reuses idle threads and creates new ones as needed, so delivery is not blocked.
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

            // Only size 32 triggers a command; any other size is ignored.
            if (sizeEvent.size == 32) {
                executor.submit(new ControllerCommandTask(BaseActivity.this, 18));
            }
        }

        @Subscribe
        public void onConnectionEvent (BusCommand modeEvent) {
            // Modes other than 1 and 2 are ignored.
            if (modeEvent.mode == 1) {
                executor.submit(new ActivityUpdateTask(BaseActivity.this));
            } else if (modeEvent.mode == 2) {
                executor.submit(new ControllerActionTask(BaseActivity.this));
            }
        }

        @Subscribe
        public void onFunctionEvent (IntBox intBox) {

            // Because of short-circuit evaluation, the repository lookup only runs when the value
            // equals FLAG_ENABLED.
            if (intBox.value == FLAG_ENABLED && functionRepository.findFunctionById(2L).isEnabled()) {
                    executor.submit(new ActivityUpdateTask(BaseActivity.this));
            }
        }

        @Subscribe
        public void onRefreshEvent (LevelHolder levelHolder) {
            if (levelHolder.level == 10) {
                // Unlike the other handlers, this runs synchronously on the posting thread.
                refreshState();
            }
        }
    }

    /**
     * Registers itself on construction. After handling one event while the progress dialog is
     * showing, it unregisters, so it acts only once.
     */
    class ShareLogSubscriber {

        private final MessageBus messageBus;

        public ShareLogSubscriber (MessageBus bus) {
            messageBus = bus;
            messageBus.register(this);
        }

        @Subscribe
        public void onLogExportReady (IntHolder holder) {

            // Events that arrive while no dialog is showing are dropped, and the subscriber stays
            // registered.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Unregistered before exporting so that a later IntHolder event cannot open a
                // second dialog.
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
                                        // Both the direct send and the chooser fallback use
                                        // request code 54321, so the result is handled the same
                                        // way.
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
            if (event.count == 1) {

                // Skips the event when TailGuardActivity is already in front, which avoids
                // stacking it, or when isIdle() is false.
                if ((getCurrentActivity() instanceof TailGuardActivity) || !isIdle()) {
                    return;
                }

                // A missing TailguardPrefs entry reads as 0, so the screen opens only after the
                // value 100 has been stored and the guard state is 1.
                if (tailGuardModel.getGuardState() == 1 && (getCurrentActivity().getSharedPreferences("Position", MODE_PRIVATE)).getInt("TailguardPrefs", 0) == 100) {
                    Intent intent = new Intent(getCurrentActivity(), TailGuardActivity.class);
                    Bundle extras = new Bundle();
                    extras.putLong("TILE_UID", 2L);
                    intent.putExtras(extras);
                    try {
                        // Delays the start by 200 ms on the delivering thread. Any exception,
                        // including an interrupt, is ignored, so the activity is still started.
                        Thread.sleep(200);
                    } catch (Exception ex) {}
                    startActivity(intent);
                }

            } else if (event.count == 4) {
                // The cast requires the current activity to be a BaseActivity; any other type
                // throws ClassCastException.
                subscriberExecutor.submit(new AppStateTask((BaseActivity)getCurrentActivity()));
            }
        }
    }

    class BusSubscriber {

        private final MessageBus            messageBus;
        private final ExecutorService       executor;

        public BusSubscriber (MessageBus bus) {
            messageBus = bus;
            executor = Executors.newCachedThreadPool();

            if (!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity) || !(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
                    || !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity) || !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)) {
                // Submitted in the constructor, so it runs even if register() is never called.
                executor.submit(new ConnectionSetupTask(BaseActivity.this));
            }
        }

        public void register () {
            messageBus.register(this);
        }

        public void unregister () {
            messageBus.unregister(this);
        }
    }

}
