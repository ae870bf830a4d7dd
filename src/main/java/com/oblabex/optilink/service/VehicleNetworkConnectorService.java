/*
 * Runs as an Android service that joins the phone to the trailer's Wi-Fi network and then opens
 * the app link over it. connect turns Wi-Fi on if needed and checks that the trailer code is
 * visible. It then arms a timeout, finds or adds a saved network for the trailer, and hands off to
 * a background poll. The poll waits for association and an IP address, then retries the link's
 * tryConnect. Two receivers react to network-state and Wi-Fi-state broadcasts, resuming or
 * restarting attempts. The connecting flag is shared by all these paths and stops a second connect
 * from starting, and results go out as ResourceIds events on the bus.
 */
package com.oblabex.optilink.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.controller.BaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.ActivityHelper;
import app.ui.AppService;
import app.ui.ResourceIds;

public class VehicleNetworkConnectorService extends Service implements ActivityHelper {
    /**
     * Handed to in-process clients from onBind; LocalBinder gives them this service as an
     * ActivityHelper.
     */
    private final IBinder binder = new LocalBinder();
    private AppService wifiLink;
    /**
     * True from the start of connect until an attempt ends by success, failure, timeout or
     * disableWifi; connect returns at once while it is set.
     */
    private boolean connecting;
    /**
     * Delay before ConnectTimeoutTask fires, 20 seconds; it is restarted by each attempt and by a
     * disconnect during an attempt.
     */
    private static final int SCAN_TIMEOUT_MS = 20_000;
    /**
     * Number of tryConnect calls in one round once an IP address is present; one more call follows
     * that loop before giving up.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Sleep between poll checks; with MAX_POLL_COUNT this bounds waiting to about 149 × 100 ms ≈
     * 15 s, not counting time spent in tryConnect.
     */
    private static final int SHORT_DELAY_MS = 100;
    private static final int MAX_POLL_COUNT = 150;
    @Inject
    public MessageBus bus;
    @Inject
    public TrailerInfoModel trailerInfoModel;
    /**
     * Set when a network with the trailer's SSID, or with no reported SSID, is seen connected. It
     * separates losing the trailer network from a disconnect before joining it.
     */
    private boolean wifiConnected;
    /**
     * Exposed through isAutoReconnect; the constructor and disableWifi both set it to true.
     */
    private boolean autoReconnect;
    private ExecutorService executor;
    private Timer timeoutTimer;
    private ConnectTimeoutTask timeoutTask;
    /**
     * Set by disableWifi so that the next Wi-Fi disabled broadcast turns Wi-Fi back on once and
     * clears the flag.
     */
    private boolean wifiDisabledByApp;
    private String keyTag = decodeString(30, '\ue84d', 0).intern();


    public VehicleNetworkConnectorService() {
        // Injection runs in the constructor so that bus and trailerInfoModel are set before
        // onCreate registers with the bus.
        OblabexApp.injectMembers(this);
        this.wifiConnected = false;
        this.autoReconnect = true;
        // The cached pool creates a thread for each submitted poll when none is idle and reuses
        // idle ones.
        executor = Executors.newCachedThreadPool();
    }

    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A state-change broadcast without NetworkInfo is ignored.
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (netInfo == null) {
                    return;
                }
                if (netInfo.isConnected()) {
                    String ssid;
                    // A network without reported SSID is taken as the trailer's network.
                    boolean isRightNetWork = true;
                    if (netInfo.getExtraInfo() != null) {
                        ssid = netInfo.getExtraInfo();
                        // Android reports the SSID in double quotes, so they are stripped before
                        // comparing with the trailer code; for example "ABC123" becomes ABC123.
                        ssid = ssid.replace(
                                "\"", "");
                        if (!ssid.equals(trailerInfoModel.getTrailerCode())) {
                            isRightNetWork = false;
                        }
                    }
                    if (isRightNetWork) {
                        wifiConnected = true;
                        // A poll starts here only when no attempt is running and a link is
                        // attached; during connect, the poll is started there instead.
                        if (!isConnecting()) {
                            if (getWifiLink() != null) {
                                startConnectionPoll();
                            }
                        }
                    }
                } else if (netInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    // Losing the trailer network during an attempt posts event 6 and clears
                    // wifiConnected. A disconnect during an attempt before joining only pushes the
                    // timeout back another 20 s.
                    if (wifiConnected && isConnecting()) {
                        bus.post(new ResourceIds(6));
                        wifiConnected = false;
                    } else if (isConnecting()) {
                        restartScanTimeout();
                    } else {
                        netInfo.getExtraInfo();
                    }
                }
            }
        }
    };
    private BroadcastReceiver wifiEnableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -1 matches neither case, so an intent without the extra does nothing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    if (getWifiLink() != null) {
                        getWifiLink().onWifiDisabled();
                    }
                    BaseActivity.demoActive = false;
                    // Only a disable caused by disableWifi is undone; a disable from anywhere else
                    // leaves Wi-Fi off.
                    if (wifiDisabledByApp) {
                        WifiManager m = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        m.setWifiEnabled(true);
                        wifiDisabledByApp = false;
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).startScan();
                    // An attempt that connect left pending while Wi-Fi came on is resumed.
                    // connecting is cleared first because connect returns at once while it is
                    // true.
                    if (isConnecting()) {
                        connecting = false;
                        connect();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        bus.register(this);
        // The timer must exist before any connect call, because connect and restartScanTimeout
        // cancel it.
        timeoutTimer = new Timer();
        IntentFilter intentFilter = new IntentFilter();
        // The filter actions are built at run time by decodeString; networkStateReceiver still
        // checks the action itself.
        intentFilter.addAction(decodeString("--".substring(0, 2).codePointAt(1) - 16,
                (char) ("Inspection".substring(0, 10).length() + 62496), getPackageName().length() + 12).intern());
        registerReceiver(networkStateReceiver, intentFilter);
        registerReceiver(wifiEnableReceiver, new IntentFilter(decodeString("".substring(0, 1).codePointAt(0) - 81,
                (char) (getResources().getString(2133065810).substring(0, 1).length() - 1),
                getResources().getString(2133065810).substring(0, 1).codePointAt(0) - 28).intern()));
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are removed here; event 22 is posted after
        // BaseActivity.isConnectionActive is set.
        unregisterReceiver(networkStateReceiver);
        unregisterReceiver(wifiEnableReceiver);
        BaseActivity.isConnectionActive = true;
        bus.post(new ResourceIds(22));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void setWifiLink(AppService wifiLink) {
        this.wifiLink = wifiLink;
    }

    @Override
    public AppService getWifiLink() {
        return wifiLink;
    }

    @Override
    public void setConnecting(boolean connecting) {
        // Also called from main-thread runnables posted by the poll and timeout tasks, to end an
        // attempt.
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void connect() {
        // A second call while an attempt is in progress does nothing.
        if (connecting) {
            return;
        }

        connecting = true;

        if (getWifiLink() == null) {
            // Without a link there is nothing to connect, so event 4 is posted and the flag is
            // cleared.
            bus.post(new ResourceIds(4));
            connecting = false;
            return;
        }
        // Outside Wi-Fi mode the call ends quietly without an event.
        if (!getWifiLink().isWifiMode()) {
            connecting = false;
            return;
        }
        WifiManager m = (WifiManager) getApplicationContext()
                .getSystemService(decodeString(getApplicationInfo().targetSdkVersion - 25,
                        (char) (getPackageName().codePointAt(2) - 109), "--".substring(0, 2).length() + 92).intern());
        if (!m.isWifiEnabled()) {
            // the attempt stays pending: the Wi-Fi enabled broadcast resumes it
            m.setWifiEnabled(true);
            return;
        }
        // If the trailer is not found, event 2 is posted and the attempt ends; the pending timeout
        // is cancelled because nothing remains to time out.
        if (shouldAbortConnect()) {
            bus.post(new ResourceIds(2));
            timeoutTimer.cancel();
            connecting = false;
            return;
        }
        // Arms a fresh 20 s timeout that posts event 4 if the attempt is still running when it
        // fires.
        restartScanTimeout();
        // The else branch handles a device already on the trailer network: it skips configuration,
        // cancels the timeout, starts the poll and posts event 21.
        if (!ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), this)) {
            int netId = -1;
            // A null list of saved networks posts event 2 and ends the attempt.
            if (m.getConfiguredNetworks() != null) {
                for (WifiConfiguration i : m.getConfiguredNetworks()) {
                    // Saved entries are matched against the trailer code wrapped between two
                    // strings built at run time.
                    if (!i.SSID.equals(
                            decodeString(getApplicationInfo().targetSdkVersion - 28,
                                    (char) ("".substring(0, 7).codePointAt(5) + 2523),
                                    getPackageName().codePointAt(8) + 33).intern()
                                    + trailerInfoModel.getTrailerCode()
                                    + decodeString(getPackageName().codePointAt(1) - 110,
                                    (char) ("TailGUARD".substring(0, 9).length() + 2589),
                                    getPackageName().codePointAt(6) + 46).intern())) {
                        continue;
                    }
                    // A trailer timestamp of exactly 1 skips a matching entry; when every match is
                    // skipped, netId stays -1 and a new entry is added below.
                    if (trailerInfoModel.getTrailerTimestamp() == 1L) continue;

                    // On a usable match the network is configured again from scan results and its
                    // id kept; the loop stops at the first such match.
                    configureNetwork(trailerInfoModel.getTrailerCode(),
                            trailerInfoModel.getTrailerModel());
                    netId = i.networkId;
                    break;
                }

                if (netId == -1) {
                    // With no usable saved entry, a new configuration is added, saved and enabled;
                    // true in enableNetwork asks Android to disable the other networks and connect
                    // to this one.
                    netId = m.addNetwork(
                            ConnectionHelper.createConfiguration(
                                    trailerInfoModel.getTrailerCode(), trailerInfoModel.getTrailerModel()));
                    m.saveConfiguration();
                    m.enableNetwork(netId, true);
                }
                // The poll reports the outcome from here through events 7, 8, 3 or 4, so the scan
                // timeout is cancelled.
                startConnectionPoll();
                timeoutTimer.cancel();
            } else {
                bus.post(new ResourceIds(2));
                timeoutTimer.cancel();
                connecting = false;
            }
        } else {
            getResources().getString(2133065797);
            timeoutTimer.cancel();
            startConnectionPoll();
            bus.post(new ResourceIds(21));
        }
    }

    private boolean shouldAbortConnect() {
        // Below API 28 the trailer code must appear in ConnectionHelper's scan check; from API 28
        // on, BaseActivity.isNetworkVisible decides. The result is true when the trailer is not
        // found.
        if (Build.VERSION.SDK_INT < 28) {
            return !ConnectionHelper.isSsidInScan(this.trailerInfoModel.getTrailerCode(), this);
        }

        if (!BaseActivity.isNetworkVisible(this.trailerInfoModel.getTrailerCode(), this)) {

            return true;
        }

        return false;
    }

    private void startConnectionPoll() {
        // The poll runs on the pool, off the main thread, so its sleeps and tryConnect calls don't
        // block the UI.
        executor.submit(new ConnectionPollTask());
    }

    private void restartScanTimeout() {
        // A cancelled Timer cannot schedule again, so a new Timer and task are made each time.
        // Cancelling the old one first keeps only one timeout pending.
        timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTask = new ConnectTimeoutTask();
        timeoutTimer.schedule(timeoutTask, SCAN_TIMEOUT_MS);
    }


    @Override
    public void disableWifi() {
        // Nothing happens outside Wi-Fi mode. Marking wifiDisabledByApp lets wifiEnableReceiver
        // turn Wi-Fi back on, which starts a scan; no connect follows because connecting is
        // cleared here.
        if (!wifiLink.isWifiMode()) {
            return;
        }
        wifiDisabledByApp = true;
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(
                decodeString(getApplicationInfo().targetSdkVersion - 25, (char) ("18000".substring(0, 5).length() - 5),
                        "com.hallo_demo.inspection".substring(0, 25).codePointAt(8) - 17).intern());
        wifiManager.setWifiEnabled(false);
        autoReconnect = true;
        BaseActivity.isPaused2 = true;
        connecting = false;
    }

    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    @Override
    public boolean isAutoReconnect() {
        return this.autoReconnect;
    }


    /**
     * For each scan result whose SSID equals the trailer code, a configuration is built to match
     * its security type, then added and enabled. One security type gets no key management, a
     * second a WEP key from the trailer name, and any other WPA/WPA2 with the trailer name as
     * pre-shared key.
     */
    public void configureNetwork(String trailerCode, String trailerName) {
        // This run-time string wraps the SSID and the key in every branch.
        String encryptedSSID = decodeString(getApplicationInfo().targetSdkVersion - 28,
                (char) ("".substring(0, 3).codePointAt(1) + 2515), getApplicationInfo().targetSdkVersion + 115)
                .intern();
        WifiConfiguration wc = new WifiConfiguration();
        WifiManager w = (WifiManager) getApplicationContext().getSystemService(
                decodeString("".substring(0, 2).codePointAt(1) - 66, (char) ("".substring(0, 2).codePointAt(0) - 105),
                        "mile".substring(0, 4).length() + 90).intern());
        for (ScanResult scanResult : w.getScanResults()) {
            if (!scanResult.SSID.equals(trailerCode)) {
                continue;
            }
            String securityType = getSecurityType(scanResult);
            if (securityType.equalsIgnoreCase(decodeString(getResources().getString(2133065835).substring(0, 16)
                    .codePointAt(12) - 101, (char) ("18000".substring(0, 5).codePointAt(1) + 29607),
                    getApplicationInfo().targetSdkVersion + 156).intern())) {
                wc.SSID = encryptedSSID + trailerCode + encryptedSSID;
                wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else if (securityType.equalsIgnoreCase(decodeString(getApplicationInfo().targetSdkVersion - 26,
                    (char) (getApplicationInfo().targetSdkVersion + 11967),
                    "TailGUARD".substring(0, 9).codePointAt(6) + 124).intern())) {
                wc.SSID = encryptedSSID + trailerCode + encryptedSSID;
                wc.wepKeys[0] = encryptedSSID + trailerName + encryptedSSID;
                wc.wepTxKeyIndex = 0;
                wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            } else {
                wc.SSID = encryptedSSID + trailerCode + encryptedSSID;
                wc.hiddenSSID = true;
                wc.wepTxKeyIndex = 0;
                wc.preSharedKey = encryptedSSID + trailerName + encryptedSSID;
                wc.status = WifiConfiguration.Status.ENABLED;
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                // Index 1 of WifiConfiguration.KeyMgmt is WPA_PSK.
                wc.allowedKeyManagement.set(1);
                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            }
            int res;
            // Each match is added as a new saved network, saved and enabled, and Wi-Fi is switched
            // on.
            res = w.addNetwork(wc);
            w.saveConfiguration();
            w.enableNetwork(res, true);
            w.setWifiEnabled(true);
        }
    }

    public String getSecurityType(ScanResult scanResult) {
        String capabilities = scanResult.capabilities;
        // Five strings built at run time; each is matched as a substring of the capabilities.
        String[] types = new String[]{
                decodeString("".substring(0, 2).codePointAt(1) - 64,
                        (char) (getResources().getString(2133065809).substring(0, 1).length() + 11995),
                        "--".substring(0, 2).length() + 187).intern(),
                decodeString(getApplicationInfo().targetSdkVersion - 26, (char) (getPackageName().codePointAt(15) - 105),
                        getApplicationInfo().targetSdkVersion + 201).intern(),
                decodeString(getApplicationInfo().targetSdkVersion - 26, (char) ("32000".substring(0, 5).codePointAt(3) - 48),
                        getApplicationInfo().targetSdkVersion + 204).intern(),
                decodeString("OptiLevel".substring(0, 9).length() - 5, (char) (getPackageName().length() - 18),
                        "18000".substring(0, 5).codePointAt(0) + 187).intern(),
                decodeString(getApplicationInfo().targetSdkVersion - 26, (char) (getPackageName().length() + 38714),
                        "".substring(0, 2).length() + 238).intern()};
        // Scanning runs from the last entry to the first, so a later entry wins when several
        // appear.
        for (int i = types.length - 1; i >= 0; i--) {
            if (capabilities.contains(types[i])) {
                return types[i];
            }
        }

        // Returned when none of the five appears in the capabilities.
        return decodeString(getApplicationInfo().targetSdkVersion - 25, (char) ("--".substring(0, 2).length() + 29661),
                "OptiLevel".substring(0, 9).length() + 176).intern();
    }

    public boolean isSsidSecured(String ssid) {
        List<ScanResult> scanResults = ((WifiManager) getApplicationContext().getSystemService(
                decodeString(getApplicationInfo().targetSdkVersion - 25,
                        (char) ("OptiLevel".substring(0, 9).codePointAt(6) - 118),
                        "OptiLoad".substring(0, 8).length() + 86).intern())).getScanResults();
        // Only the first scan result with exactly this SSID counts; it is secured unless its type
        // equals one particular string. With no such result, the answer is false.
        for (ScanResult scanResult : scanResults) {
            if (!scanResult.SSID.equals(ssid)) {
                continue;
            }
            return !getSecurityType(scanResult).equalsIgnoreCase(decodeString(getPackageName().length() - 14,
                    (char) (getPackageName().codePointAt(12) + 29547),
                    "10000".substring(0, 5).codePointAt(4) + 137).intern());
        }
        return false;
    }


    protected class ConnectionPollTask implements Runnable {
        /**
         * Starts at 1 and rises before each check, so the loop makes at most 149 checks.
         */
        int attempts = 1;

        @Override
        public void run() {
            int count = MAX_POLL_COUNT;
            while (attempts < count) {
                attempts++;

                if (ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), getApplicationContext())) {
                    if (!ConnectionHelper.hasIpAddress(getApplicationContext())) {
                        // Connected to the network, but no IP address yet.
                        try {
                            Thread.sleep(SHORT_DELAY_MS);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        // Up to five tryConnect calls, with closeConnection and an 800 ms pause
                        // after each failure. Success posts event 7 and clears connecting on the
                        // main thread.
                        for (int i = 0; i < MAX_ATTEMPTS; i++) {
                            if (getWifiLink().tryConnect()) {

                                // Bus events and the flag change go through the main looper, where
                                // the receivers and connect also run.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bus.post(new ResourceIds(7));
                                        setConnecting(false);
                                    }
                                });

                                return;
                            } else {
                                getWifiLink().closeConnection();
                                try {
                                    Thread.sleep(800);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // One more try follows the five. If it fails, event 8 is posted, Wi-Fi is
                        // turned off and the loop exits. If it succeeds, nothing is posted and
                        // polling goes on.
                        if (!getWifiLink().tryConnect()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    bus.post(new ResourceIds(8));
                                    disableWifi();
                                }
                            });
                            break;

                        }
                    }
                } else {
                    try {
                        Thread.sleep(SHORT_DELAY_MS);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Reached when the loop used all its checks, and also when event 8 broke out on the
            // very last check. Posts event 3 if the trailer's scan entry looks secured, otherwise
            // event 4, and ends the attempt.
            if (attempts >= MAX_POLL_COUNT) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSsidSecured(trailerInfoModel.getTrailerCode())) {
                            bus.post(new ResourceIds(3));
                        } else {
                            bus.post(new ResourceIds(4));
                        }
                        setConnecting(false);
                    }
                });
            }
        }
    }

    protected class ConnectTimeoutTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread after 20 s and acts only if an attempt is still running.
            if (isConnecting()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new ResourceIds(4));
                        setConnecting(false);
                    }
                });
            }
        }
    }

    public class LocalBinder extends Binder {

        public ActivityHelper getService() {
            return VehicleNetworkConnectorService.this;
        }
    }

    private static char[] decodeTable = {};
    private static long decodeKey = -3588081205579348566L;

    /**
     * Builds a string of length chars. Each char is decodeTable at tableStart + i, XORed with i
     * times decodeKey and with key, and the cast to char keeps the low 16 bits.
     */
    private static String decodeString(final int length, char key, int tableStart) {
        final char[] buffer = new char[length];
        int i = 0;
        while (i < length) {
            buffer[i] = (char) (decodeTable[tableStart + i] ^ i * decodeKey ^ key);
            ++i;
        }
        return new String(buffer);
    }
}
