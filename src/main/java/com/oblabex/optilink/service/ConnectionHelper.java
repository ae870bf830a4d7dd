/*
 * Static helpers around the Android Wi-Fi, connectivity and power services. They build Wi-Fi
 * configurations, read scan results and the current connection, switch Wi-Fi and mobile data, and
 * bind the process to a Wi-Fi or cellular network. Most service names, map keys and match strings
 * come from decode at run time, not from literals. Only one piece of state is shared:
 * networkCallback, the single callback that bindProcessNetwork replaces on each call.
 * getActiveNetworkKind chains setMobileData before setWifiState, so Wi-Fi is switched off only
 * after the mobile data call has succeeded.
 */
package com.oblabex.optilink.service;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.Formatter;

import com.oblabex.optilink.controller.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ConnectionHelper {
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    private static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;

    /**
     * Builds a configuration for joining a network, with the SSID wrapped in the decode(1, ...)
     * character on both sides. An empty password gives an open network (key management bit 0,
     * NONE). Any other password gives a hidden WPA/WPA2-PSK setup, and a null password throws at
     * isEmpty.
     */
    public static WifiConfiguration createConfiguration(String ssid, String password) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = decode(1, '\0', 0).intern() + ssid + decode(1, '\0', 0).intern();
        if (!password.isEmpty()) {
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.wepTxKeyIndex = 0;
            wifiConfiguration.preSharedKey = decode(1, '\0', 0).intern() + password + decode(1, '\0', 0).intern();
            // The set bits follow the platform constants: status 2 is ENABLED, group ciphers 2 and
            // 3 are TKIP and CCMP, key management 1 is WPA_PSK, pairwise ciphers 1 and 2 are TKIP
            // and CCMP, and protocols 1 and 0 are RSN and WPA.
            wifiConfiguration.status = 2;
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedKeyManagement.set(1);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.allowedProtocols.set(1);
            wifiConfiguration.allowedProtocols.set(0);
        } else {
            wifiConfiguration.allowedKeyManagement.set(0);
        }
        return wifiConfiguration;
    }

    /**
     * Reads the last scan results and does not start a new scan.
     */
    public static ArrayList<String> getUniqueSsids(Context context) {
        List<ScanResult> scanResults = ((WifiManager) context.getSystemService(decode(4, '\0', 1).intern()))
                .getScanResults();
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareNames(o1, o2);
            }

            public int compareNames(String name1, String name2) {
                return name1.compareToIgnoreCase(name2);
            }
        };
        // The TreeSet keeps names in case-insensitive order and treats names differing only in
        // case as duplicates, so it keeps the first one seen. For example, scanning "home", "Cafe"
        // and "HOME" returns ["Cafe", "home"].
        Set<String> uniqueNames = new TreeSet<>(comparator);
        for (int i = 0; i < scanResults.size(); i++) {
            String ssid = scanResults.get(i).SSID;
            // Empty SSIDs are left out of the list.
            if (!ssid.isEmpty()) {
                uniqueNames.add(ssid);
            }
        }
        ArrayList<String> sortedList = new ArrayList<>();
        sortedList.addAll(uniqueNames);
        return sortedList;
    }

    /**
     * Builds one map per scan result that has a non-empty SSID. Each map holds the SSID under one
     * key and, under a second key, one value if the capabilities contain any of three decoded
     * markers and a different value otherwise. An SSID seen in three scan results yields three
     * maps, each built from the first result with that exact SSID.
     */
    public static ArrayList<HashMap<String, String>> getScanEntries(Context context) {
        List<ScanResult> scanResults = ((WifiManager) context.getSystemService(decode(4, '\0', 1).intern()))
                .getScanResults();
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareNames(o1, o2);
            }

            public int compareNames(String name1, String name2) {
                return name1.compareToIgnoreCase(name2);
            }
        };
        ArrayList<HashMap<String, String>> entries = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            String ssid = scanResults.get(i).SSID;
            if (!ssid.isEmpty()) {
                HashMap<String, String> entry = new HashMap<>();
                if (scanResults != null) {
                    // The inner search matches SSIDs case-sensitively and always finds at least
                    // the current result itself.
                    for (ScanResult scanResult : scanResults) {
                        if (ssid.equals(scanResult.SSID)) {
                            String capabilities = scanResult.capabilities;
                            if (capabilities.contains(decode(4, '\uedd1', 5).intern())) {
                                entry.put(decode(12, '\0', 9).intern(), ssid);
                                entry.put(decode(5, '\u8825', 21).intern(),
                                        decode(3, '\u3b9f', 26).intern());
                                entries.add(entry);
                            } else if (capabilities.contains(decode(3, '\u3dfb', 29).intern())) {
                                entry.put(decode(12, '\0', 9).intern(), ssid);
                                entry.put(decode(5, '\u8825', 21).intern(),
                                        decode(3, '\u3b9f', 26).intern());
                                entries.add(entry);
                            } else if (capabilities.contains(decode(3, '\u7ba1', 32).intern())) {
                                entry.put(decode(12, '\0', 9).intern(), ssid);
                                entry.put(decode(5, '\u8825', 21).intern(),
                                        decode(3, '\u3b9f', 26).intern());
                                entries.add(entry);
                            } else {
                                entry.put(decode(12, '\0', 9).intern(), ssid);
                                entry.put(decode(5, '\u8825', 21).intern(),
                                        decode(2, '\u5b37', 35).intern());
                                entries.add(entry);
                            }
                            // Only the first scan result with this SSID is used
                            break;
                        }
                    }
                }
            }
        }
        return entries;
    }

    public static int getSignalLevel(Context context) {
        // Maps the current RSSI onto 5 buckets, so the result is 0 to 4.
        return WifiManager.calculateSignalLevel(((WifiManager) context.getSystemService(decode(4, '\0', 1)
                .intern())).getConnectionInfo().getRssi(), 5);
    }

    /**
     * True only when the supplicant has finished association and the SSID, with every decode(1,
     * ...) character removed, is non-empty and matches ssid exactly, case included.
     */
    public static boolean isConnectedTo(String ssid, Context context) {
        WifiInfo connectionInfo = ((WifiManager) context.getSystemService(decode(4, '\0', 1).intern()))
                .getConnectionInfo();
        connectionInfo.getSupplicantState();
        connectionInfo.getIpAddress();
        connectionInfo.getSSID();
        if (!connectionInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
            return false;
        }
        String currentSsid = connectionInfo.getSSID();
        if (currentSsid == null) {
            return false;
        }
        String stripped = currentSsid.replace(decode(1, '\0', 0).intern(), "");
        stripped.equals(ssid);
        if (stripped.isEmpty() || !stripped.equals(ssid)) {
            return false;
        }
        return true;
    }

    /**
     * The result depends only on whether the connection reports a non-zero IPv4 address. Zero
     * means no address has been assigned yet.
     */
    public static boolean hasIpAddress(Context context) {
        WifiInfo connectionInfo = ((WifiManager) context.getSystemService(decode(4, '\0', 1).intern()))
                .getConnectionInfo();
        int ip = connectionInfo.getIpAddress();
        if (ip != 0) {
            if (ip < 0) {
                ip = (int) (ip + 4294967296L);
            }
            Object[] args = new Object[0];
        }
        connectionInfo.getSupplicantState();
        connectionInfo.getIpAddress();
        if (connectionInfo.getIpAddress() == 0) {
            return false;
        }
        return true;
    }

    /** The gateway of the joined Wi-Fi (on the trailer's access point: the device), or null without one. */
    public static String getGatewayAddress(Context context) {
        int gateway = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
        // formatIpAddress reads the int lowest byte first, which matches the order in which
        // DhcpInfo stores the gateway. A zero gateway means DHCP supplied none.
        return gateway == 0 ? null : Formatter.formatIpAddress(gateway);
    }

    public static void setWifiState(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(decode(4, '\0', 1).intern());
        // Calls setWifiEnabled only when the state would change, so asking for the current state
        // does nothing.
        if (wifiManager.isWifiEnabled() != enabled) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * Returns an empty string in every case except an active, connected network of type 1
     * (TYPE_WIFI), when it returns a decoded 21-character value. Despite the getter-like name,
     * that branch also changes radio state. Any exception, including a failure inside
     * setMobileData, is swallowed and yields an empty string.
     */
    public static String getActiveNetworkKind(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(decode(12, '\0', 143).intern());
            if (connectivityManager == null) {
                return "";
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            // The type is read before the availability check, but it is used only after that check
            // passes.
            int type = activeNetworkInfo.getType();
            if (!activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                return "";
            }
            // When connected over Wi-Fi, turn mobile data on, then switch Wi-Fi off; if mobile data
            // cannot be turned on, Wi-Fi stays on
            if (type == 1) {
                setMobileData(context, true);
                setWifiState(context, false);
                return decode(21, '\ua00e', 209).intern();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Calls a hidden method on the internal connectivity binder through reflection. It reads a
     * private field from the ConnectivityManager's runtime class, then invokes a boolean-taking
     * method on that field's value. getDeclaredField and getDeclaredMethod look only at the exact
     * runtime class, not at its superclasses.
     */
    public static void setMobileData(Context context, boolean enabled) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(decode(12, '\0', 143).intern());
            Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = connectivityManagerClass
                    .getDeclaredField(decode(8, '\u47de', 252).intern());
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Method setMobileDataEnabledMethod = Class.forName(iConnectivityManager.getClass().getName()).getDeclaredMethod(
                    decode(20, '\u661a', 260).intern(), Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, Boolean.valueOf(enabled));
        } catch (Exception e) {
            // rethrow passes the original exception on unchanged, so callers see the checked types
            // in the throws clause and not a wrapper.
            throw rethrow(e);
        }
    }

    /**
     * True if any scan result has exactly this SSID, case-sensitively. startScan only requests a
     * scan, and getScanResults returns the latest results available, which may predate that
     * request. Any exception, such as a null SSID in a result, gives false.
     */
    public static boolean isSsidInScan(String ssid, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(decode(4, '\0', 1).intern());
            wifiManager.startScan();
            Iterator<ScanResult> iterator = wifiManager.getScanResults().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().SSID.equals(ssid)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Returns true when the app is not yet exempt from battery optimizations.
    public static boolean isBatteryOptimizationIgnored(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(decode(5, '\u599d', 280).intern());
        // Battery optimization exemption only exists from API 23, so older devices report false.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * The callback currently registered by bindProcessNetwork. It is static, so it is shared by
     * every activity in the process and lets the next call unregister it before registering a new
     * one.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * enabled asks for a Wi-Fi network (transport 1). Otherwise it asks for a cellular network
     * (transport 0) with internet capability (12). When a match becomes available, the whole
     * process is bound to it, so its sockets use that network. Below API 21 nothing happens.
     * Unregistering the old callback does not undo an earlier binding; that binding stays until
     * the new callback fires.
     */
    public static void bindProcessNetwork(Activity activity, boolean enabled) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(decode(12, '\0', 143).intern());
        if (Build.VERSION.SDK_INT >= 21) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            if (!enabled) {
                builder.addTransportType(0);
                builder.addCapability(12);
            } else {
                builder.addTransportType(1);
            }
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // API 21 and 22 only offer the static setProcessDefaultNetwork. From API 23
                    // the instance method bindProcessToNetwork is used.
                    if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        connectivityManager.bindProcessToNetwork(network);
                    }
                }
            });
        }
    }

    public static boolean isSsidAllowed(Activity activity, String ssid) {
        // Below API 28 visibility is checked with this class's own scan. From API 28 the decision
        // is left to BaseActivity.isNetworkVisible.
        if (Build.VERSION.SDK_INT < 28) {
            return isSsidInScan(ssid, activity);
        }
        return BaseActivity.isNetworkVisible(ssid, activity);
    }

    public static String getCurrentSsid(Context context) {
        // Removes every decode(1, ...) character anywhere in the SSID, the same normalization
        // isConnectedTo applies before its comparison.
        return ((WifiManager) context.getSystemService(decode(4, '\0', 1).intern())).getConnectionInfo()
                .getSSID().replace(decode(1, '\0', 0).intern(), "");
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decode(int length, char seed, int index) {
        // Output character i is table entry index + i XORed with the low 16 bits of i * keyMask
        // and with seed. For i = 0 the mask term is 0, so with seed '\0' the first character is
        // the table entry unchanged. The product is a long and wraps on overflow before the cast
        // to char.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (keyChars[index + i] ^ (i * keyMask) ^ seed);
        }
        return new String(result);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so a checked
        // exception escapes without being declared. The RuntimeException return type lets callers
        // write throw rethrow(e) so the compiler sees that the path ends there.
        throw (T) thrown;
    }

    private static final char[] keyChars = {};
    /**
     * Multiplied by the character position in decode; only its low 16 bits affect each character.
     */
    private static final long keyMask = -9035142679763460232L;
}
