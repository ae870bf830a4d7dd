package com.oblabex.optilink.controller;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import app.ui.ResultHolder;
import app.ui.ModelSource;
import app.ui.TrailerDatabaseHelper;
import app.ui.ResourceIds;
import app.ui.ActivityHelper;
import app.ui.LocaleHelper;
import app.ui.ByteFormatter;
import app.ui.MessageAdapter;
import app.ui.NavigationDrawerFragment;

/**
 * Abstract base for the app's screens: it handles the drawer callbacks, takes the injected bus and
 * models, and owns the timers, toast and progress dialog that subclasses use.
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {

    public static final int FLAG_ENABLED = 1;

    @Inject public MessageBus bus;
    @Inject public TrailerInfoModel trailerInfoModel;
    @Inject public ObserveTrailerDataModel observeTrailerDataModel;
    @Inject public AxleLoadModel axleLoadModel;
    protected ActivityHelper navigator;
    protected MessageAdapter messageHandler;
    /**
     * These statics are shared by every instance and outlive any single activity, so values set by
     * one screen are still seen after it is destroyed.
     */
    public static boolean isPaused2 = false;
    public static boolean isReady = false;
    public static List<ScanResult> scanResults = null;
    public static Timer pollTimer = null;

    public boolean dataLoaded;

    public int[] intValues;

    private boolean canLaunch;

    // Counters driving the control-flow checks in this class
    private static int flowStateA = 0;
    private static int flowStateB;

    private NavigationDrawerFragment presenter;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private long lastUpdateTime;
    private ProgressDialog progressDialog;
    LocationManager locationManager;
    private Toast toast;
    private final int firstConstant;
    private final int secondConstant;
    private boolean activeFlag;
    private boolean drawerEnabled;

    /**
     * TimerTask.run executes on the timer's background thread, so refreshState is posted to the UI
     * thread instead of being called directly.
     */
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            BaseActivity.runOnUi(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.refreshState();
                }
            });
        }
    }

    /**
     * Also fired on the timer thread, so the model update is moved to the UI thread.
     */
    protected class OptiTireRefreshTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    optiTireModel.update();
                }

            });
        }

    }

    /**
     * apply() writes to disk asynchronously, so the bus post below can go out before the
     * preference is stored.
     */
    protected class NotificationPreferenceTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences settings = getSharedPreferences("Position", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putLong("androidPopupNotificationPreference", 100L);
                    editor.apply();
                    bus.post(new ResultHolder(messages.getMessages()));
                }
            });
        }

    }

    /**
     * Copies a raw resource into a file under external storage, replacing any earlier copy, and
     * returns its Uri. Returns null if opening or copying fails.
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
                // read returns -1 at end of stream. Only len bytes are written, so a short last
                // chunk is not padded out to 1024.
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

    /**
     * canLaunch is cleared before the launch and is not set again here, so repeated taps start at
     * most one activity until something else re-arms it.
     */
    private void openActivity(Class<?> cls, int function) {
        if (canLaunch) {
            canLaunch = false;

            bus.post(new ResourceIds(17));

            Intent intent = new Intent(this, cls);
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((char) ("PSI".substring(0, 3).length() - 3), getApplicationInfo().targetSdkVersion + 400,
                    "32000".substring(0, 5).length() + 8).intern(), function);
            intent.putExtras(bundle);

            if (function == 12) {
                int next = flowStateA + 103;
                flowStateB = next % 128;

                // Function 12 starts a fresh task and clears the existing back stack, so Back
                // cannot return to the screens before it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            startActivity(intent);

            int next = flowStateB + 69;
            flowStateA = next % 128;
        }
    }

    /**
     * Does nothing when the drawer fragment is absent. Otherwise it records the position and
     * highlights that row.
     */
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

        // Results are handled only while TrailerInfoActivity is the current screen.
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
            // The 54321 branch does not return, so its result still goes through the resultCode
            // check below.
            if (!OblabexApp.getScreen().isActive()) {
                navigator.navigateBack();
            }
        }

        // A resultCode of 0 is RESULT_CANCELED. Cancelled results, and any result for request 1,
        // disable and close the connection. Other successful results leave it open.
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
     * One Toast is reused, so a new message replaces the one on screen instead of queuing behind
     * it. toast must be set before the first call.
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

    private Timer connectTimer2;
    private Timer connectTimer;

    /**
     * A cancelled Timer cannot schedule again, so a new one is made. The task fires once after 30
     * * 1000 = 30000 ms. connectTimer2 must be non-null before the first call.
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
     * Same rule as the refresh timer: connectTimer must already exist, and each call replaces any
     * pending one-shot task with a new 30 s one.
     */
    protected void restartPopupTimer() {
        connectTimer.cancel();
        connectTimer = new Timer();
        TimerTask task = new NotificationPreferenceTask();
        connectTimer.schedule(task, 30 * 1000);
        int next = flowStateB + 11;
        flowStateA = next % 128;
    }

    /**
     * Stores an empty string in a single column of the trailer row keyed by the app timestamp, and
     * returns the helper's result.
     */
    public long saveRecord() {
        TrailerDatabaseHelper dbHelper = new TrailerDatabaseHelper(this);
        ContentValues record = new ContentValues();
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
        // A missing key reads as 0, so before that preference is ever stored the model is filled
        // from presets.
        if (getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(key, 0) != 0) {
            axleLoadModel.setAxleState(LocaleHelper.getModelValue(ByteFormatter.parse(axleLoadModel.getAxleEntries()), trailerInfoModel));
            axleLoadModel.setAxleIndex(trailerInfoModel.getTrailerAxles());
            axleLoadModel.setAxleTimeout(trailerInfoModel.getTrailerYear());
            axleLoadModel.setMeasuredLoad(trailerInfoModel.getTrailerCapacity());
            axleLoadModel.setTareWeight(trailerInfoModel.getTrailerWidth());
            axleLoadModel.setLoadLimit(trailerInfoModel.getTrailerLength());
        } else {
            // Preset slots 1 to 5 map in order to index, timeout, measured load, tare weight and
            // load limit.
            axleLoadModel.setAxleState(LocaleHelper.getPresetValue(ByteFormatter.parse(axleLoadModel.getAxleEntries())));
            axleLoadModel.setAxleIndex(LocaleHelper.getPresetValue(1));
            axleLoadModel.setAxleTimeout(LocaleHelper.getPresetValue(2));
            axleLoadModel.setMeasuredLoad(LocaleHelper.getPresetValue(3));
            axleLoadModel.setTareWeight(LocaleHelper.getPresetValue(4));
            axleLoadModel.setLoadLimit(LocaleHelper.getPresetValue(5));
            next = flowStateA + 67;
            flowStateB = next % 128;
            if (next % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
        }
    }

    /**
     * Returns early if there is no navigator or the screen is active. Otherwise it waits 2 s on
     * the calling thread before closing the connection, and ignores an interrupt during the wait.
     */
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
        if (OblabexApp.getScreen().isActive()) {
            return;
        }
        if (!isFinishing()) {
            next = flowStateA + 75;
            flowStateB = next % 128;
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                // ignored
            }
            closeConnection();
        }
    }

    private void onButtonThree() {
        Cursor userCursor = new TrailerDatabaseHelper(this).queryTrailerByUid(OblabexApp.getTimestamp());

        // With no matching row, the trailer name is left as it was.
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
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
            // column.
            String trailerName = userCursor.getString(userCursor.getColumnIndexOrThrow(decodeString((char) ("GIO FCF 1"
                    .substring(0, 9).length() + 44941),
                    getResources().getString(2133065810).substring(0, 1).length() + 534,
                    getResources().getString(2133065809).substring(0, 1).codePointAt(0) - 76).intern()));
            // Both null and empty names are stored as "".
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
        // The dialog is created once and bound to whichever activity is current at that moment.
        // Later calls reuse it even if the current activity has changed. Because it is not
        // cancelable, Back cannot dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getCurrentActivity());
            progressDialog.setMessage(getResources().getString(2133065781));
            progressDialog.setCancelable(false);

        }
        drawerEnabled = true;
        progressDialog.show();
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        onProgressShown();
        next = flowStateA + 23;
        flowStateB = next % 128;
    }
}
