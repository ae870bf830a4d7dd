package com.oblabex.optilink.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.ActivityHelper;
import app.ui.AppState;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;

public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {
    protected ActivityHelper navigator;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private NavigationDrawerFragment presenter;
    private ProgressDialog progressDialog;
    private SlidingUpPanelLayout slidingPanel;
    private boolean drawerEnabled;

    private boolean serviceBound;

    boolean isCheckingWifi;

    // Decodes an obfuscated string from the shared character table
    private static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table char XOR (i * charKey) XOR key, cut to 16 bits. offset
            // + length must stay within encodedChars.
            chars[i] = (char) (encodedChars[offset + i] ^ ((long) i * charKey) ^ key);
        }
        return new String(chars);
    }

    private int currentStep;

    public static boolean appResumed;

    private static char[] encodedChars;

    private static long charKey;

    public static Handler mainHandler;
    public static Timer refreshTimer;
    public static Timer pollTimer;

    private final int retryLimit;

    private final int configFlags;

    public static List<ScanResult> scanResults;

    public boolean dataLoaded;

    public String[] labels;

    public int[] axleLoadValues;

    protected abstract boolean isActive();

    protected abstract boolean checkReady();

    protected abstract int getLayoutId();

    private static int flowStateA = 0;

    private static int flowStateB;


    /**
     * Timer threads cannot touch the UI, so the tick is handed to the main thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onRefreshTick(BaseActivity.this);
                }
            });
        }
    }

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

    public void startPollTimer() {
        int appVer = getApplicationInfo().targetSdkVersion;
        getResources().getString(2133065810);
        getResources().getString(2133065810);

        // A cancelled Timer cannot be scheduled again, so a new one replaces it. Cancelling first
        // leaves at most one refresh pending. pollTimer must already be non-null.
        pollTimer.cancel();
        pollTimer = new Timer();
        RefreshTask task = new RefreshTask();
        pollTimer.schedule(task, 25000L);
    }

    public void startSafetyLock(Activity activity, int index) {
        Intent intent = new Intent(activity, SafetyLockGeneratorActivity.class);
        AppState.Session.pendingIndex = index;
        startActivityForResult(intent, 1);
    }

    public static void scheduleResumeFlag() {
        // Same pattern as startPollTimer: only one pending flag task. It sets appResumed 30 s
        // after the last scan.
        refreshTimer.cancel();
        refreshTimer = new Timer();
        ResumeFlagTask task = new ResumeFlagTask();
        refreshTimer.schedule(task, 30000L);
    }

    public static boolean isNetworkVisible(String networkName, Context context) {
        try {
            // Full rescan when the flag was set (API 28+) or nothing has been scanned yet
            if ((appResumed && Build.VERSION.SDK_INT >= 28) || scanResults.size() == 0) {
                appResumed = false;
                WifiManager wMgr = (WifiManager) context.getSystemService(decodeString((char) 0, 612, 4).intern());
                scheduleResumeFlag();
                wMgr.startScan();
                // getScanResults returns the latest completed scan, which may be older than the
                // startScan just issued.
                scanResults = wMgr.getScanResults();
            } else if (Build.VERSION.SDK_INT < 28) {
                WifiManager wMgr = (WifiManager) context.getSystemService(decodeString((char) 0, 612, 4).intern());
                wMgr.startScan();
                scanResults = wMgr.getScanResults();
            }
            for (ScanResult sr : scanResults) {
                // The SSID match is exact and case-sensitive.
                if (sr.SSID.equals(networkName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void runOnMain(Runnable r) {
        // mainHandler must be assigned before any timer fires. The runnable runs later, not
        // inline.
        mainHandler.post(r);
    }

    /**
     * This acts only while a progress dialog is showing. The dialog cannot be cancelled, so the
     * only way out is ending the process.
     */
    private void showExitDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                progressDialog = null;
                serviceBound = true;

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
        // The Handler binds to the calling thread's Looper. After 4000 ms the dialog is checked
        // again, since it may already be gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getProgressDialog(BaseActivity.this) != null && getProgressDialog(BaseActivity.this).isShowing()) {
                    getProgressDialog(BaseActivity.this).dismiss();
                    setProgressDialog(BaseActivity.this, null);
                    setProgressVisible(BaseActivity.this, false);
                }

            }
        }, 4000L);
    }

    /**
     * Unlike the other paths, this keeps the progressDialog reference.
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
        labels = permissions;
        axleLoadValues = results;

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

    /**
     * The unchecked cast lets a checked exception escape undeclared. The return type allows "throw
     * sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public void expandPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
