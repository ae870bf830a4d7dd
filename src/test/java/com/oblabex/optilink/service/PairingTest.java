package com.oblabex.optilink.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.PairingModel;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.DashboardNavigationEvent;
import app.ui.ImageDatabase;
import app.ui.ImageDatabase.TrailersTable;
import app.ui.RsaKeyUtil;

/**
 * Pairing as PairingActivity runs it (its modes on the client status polled by SlowPollTask4) through
 * LVNProvider and the stand-in, to the key stored in the trailer's row and result 2; a refusing trailer gives the
 * result screen's 5.
 */
public class PairingTest extends StandIn {

    private static void status(LVNProvider p, int status) throws InterruptedException {
        p.requestSlowPoll();
        waitFor(() -> p.pairingModel.getPairingPriority() == status);
    }

    @Test
    public void keyExchangeEndsInTheStoredKeyAndResult2() throws Exception {
        startStandIn("p:2"); // the brake held in range for 2 pressure reads
        LVNProvider p = connect();
        PairingModel model = p.pairingModel;
        Context context = RuntimeEnvironment.getApplication();
        // BaseActivity on the connection (ResourceIds 7): the own RSA key pair
        model.setPairingKey(RsaKeyUtil.generateKeyPair(context));
        model.setPairingName(context.getSharedPreferences("optiLinkKeyGenerator", 0).getString("privateKey", ""));
        p.setMode12();
        status(p, 1);
        p.setMode9();
        p.setMode0(); // the public key
        status(p, 2);
        p.setMode5();
        p.setMode6();
        p.setMode3();
        // the bar's range: reference 20000 +- tolerance 4000, hold 2
        waitFor(() -> model.getPairingCount() == 20000 && model.getPairingMode() == 4000 && model.getPairingStatus() == 2);
        for (int left = 1; left >= 0; left--) {
            p.setMode7(); // DelayedCommand500: the pressure, in range ...
            p.setMode3(); // ... so the hold timer is read again (pairInRange)
            final int l = left;
            waitFor(() -> model.getPairingTimeout() == 20000 && model.getPairingStatus() == l);
        }
        status(p, 3);
        p.setMode1(); // the symmetric key, encrypted with the public key
        status(p, 4);
        p.setMode2(); // validated
        status(p, 5);
        assertTrue(standInOutput.contains("PAIRED"));

        // status 5: StartupTask; once the session is read PairingActivity stores the key and shows result 2
        final List<Integer> results = new CopyOnWriteArrayList<>();
        Object pairingScreen = new Object() {
            @Subscribe public void on(DashboardNavigationEvent e) { if (model.getPairingPriority() == 5) results.add(2); }
        };
        p.bus.register(pairingScreen);
        p.start();
        waitFor(() -> results.contains(2));
        p.bus.unregister(pairingScreen);
        ImageDatabase db = new ImageDatabase(context);
        ContentValues trailer = new ContentValues();
        trailer.put(TrailersTable.UID, 3);
        trailer.put(TrailersTable.SSID, "yard_0123456789");
        trailer.put(TrailersTable.NAME, "Reefer");
        db.insertTrailer(db.getWritableDatabase(), trailer);
        ContentValues key = new ContentValues();
        key.put(TrailersTable.SYMMETRIC_KEY, Base64.encodeToString(model.getPairingKey(), Base64.DEFAULT));
        assertEquals(1, db.updateTrailer(key, 3));

        // the next connection (ConnectionSetupResultActivity): the stored key, validated (modes 2 and 8)
        Cursor row = db.queryTrailerByUid(3);
        row.moveToFirst();
        assertArrayEquals(model.getPairingKey(), Base64.decode(row.getString(row.getColumnIndexOrThrow(TrailersTable.SYMMETRIC_KEY)), 0));
        p.closeConnection();
        model.setPairingIndex(0);
        assertTrue(p.tryConnect());
        p.setMode2();
        status(p, 5);
        assertEquals(2, standInOutput.stream().filter("PAIRED"::equals).count());
    }

    @Test
    public void aRefusingTrailerGivesResult5() throws Exception {
        startStandIn(); // not in pairing mode, knows no key
        LVNProvider p = connect();
        p.pairingModel.setPairingIndex(1);
        p.setMode12();
        status(p, 0); // PairingActivity: showResult(5)
        assertEquals("The trailer refused the pairing.", RuntimeEnvironment.getApplication().getString(R.string.pairing_refused));
        // a stored key the trailer does not know: rejected, status 0 (ConnectionSetupResultActivity pairs anew)
        p.pairingModel.setPairingData(new byte[16]);
        p.setMode2();
        waitFor(() -> standInOutput.contains("PAIRING REJECTED"));
    }
}
