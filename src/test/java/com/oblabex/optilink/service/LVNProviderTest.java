/*
 * Drives LVNProvider against the local device server, which starts with one state (4000=00) and
 * one value (0200=125). The tests check that replies reach the provider's models and bus. Each
 * test connects through the base class and waits on the main looper, where the replies are
 * handled. The last test leaves out the host setting and has the provider find the device as the
 * Wi-Fi gateway from the DHCP info.
 */
package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.oblabex.optilink.OblabexApp;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.CanFrame;
import app.ui.DashboardNavigationEvent;

/** LVNProvider against the device stand-in (stubs/LvnDeviceStandIn.java, started as a process on 127.0.0.1:8000). */
public class LVNProviderTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        // The first test expects the value 125 of id 0200 to show as a tilt angle of 12.5, and
        // setEnabled(false) later writes 00 to state 4000.
        startStandIn("s:4000=00", "v:0200=125");
    }

    @Test
    public void tableValueReachesTheModel() throws Exception {
        LVNProvider p = connect();
        p.sendActualValueRequest();
        waitFor(() -> Double.valueOf(12.5).equals(p.tiltAlertModel.getTiltAngle()));
        waitFor(p::isReady); // the stand-in's keep-alive reports the control connected
    }

    @Test
    public void kwpNegativeReplyTakesTheErrorPath() throws Exception {
        LVNProvider p = connect();
        // SID 09 matches none of the server's KWP services, so the server answers with the
        // negative reply 7F 09 11.
        p.diagnosisModel.sendRawFrame(new byte[]{0x09, 0x09});
        p.bus.post(new CanFrame(new byte[]{0x09, 0x09}, false, false));
        // 7F 17 11 (not supported) makes DtcReadHandler drop the frame from the model's queue
        waitFor(() -> p.diagnosisModel.getFrameQueue().isEmpty());
        assertEquals(0, p.diagnosisModel.getFrameQueue().size());
    }

    @Test
    public void startReadsTheSessionAndTheLinkStaysAfterwards() throws Exception {
        LVNProvider p = connect();
        final List<DashboardNavigationEvent> read = new CopyOnWriteArrayList<>();
        Object screen = new Object() {
            @Subscribe public void on(DashboardNavigationEvent e) { read.add(e); }
        };
        p.bus.register(screen);
        p.start(); // StartupTask
        waitFor(() -> read.size() == 1); // its KWP reads are answered
        p.shutdown(); // ShutdownTask, as BaseActivity runs it on the event
        // Only output printed after this index is searched, so a SET printed earlier cannot
        // satisfy the wait.
        int at = standInOutput.size();
        p.setEnabled(false);
        waitFor(() -> standInOutput.subList(at, standInOutput.size()).contains("SET 4000=00"));
        // After shutdown and the disable, the connection must still be open and no second
        // navigation event may have been posted.
        assertTrue(p.isConnected());
        assertEquals(1, read.size());
        p.bus.unregister(screen);
    }

    @Test
    @Config(application = OblabexApp.class)
    public void withoutTheHostSettingTheDeviceIsTheWifiGateway() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LVNProvider.PREFERENCES, 0);
        prefs.edit().remove(LVNProvider.HOST_KEY).commit();
        DhcpInfo dhcp = new DhcpInfo(); // the trailer's access point (here the stand-in's loopback address)
        dhcp.gateway = ByteBuffer.wrap(InetAddress.getLoopbackAddress().getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The provider is stored in the base class field so that its after-test step closes this
        // connection.
        provider = new LVNProvider(prefs);
        assertTrue(provider.isWifiMode());
        assertTrue(provider.tryConnect());
        shadowOf(wifi).setDhcpInfo(new DhcpInfo()); // off the trailer's Wi-Fi again: no gateway (the app stays static)
        // A new DhcpInfo has gateway 0, so a fresh provider built from the same settings fails to
        // connect.
        assertFalse(new LVNProvider(prefs).tryConnect());
    }
}
