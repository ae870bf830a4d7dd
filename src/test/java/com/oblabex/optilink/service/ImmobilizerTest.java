/*
 * Exercises the immobilizer through LVNProvider and a device started once for the class, with a
 * state of 01, a value of 125 and the PIN and PUK pair given in reversed byte order. readState
 * requests the state and blocks until the model reports the wanted key code, so each step of a
 * test waits for the device's answer before the next command. The change tests build the real PIN
 * and PUK screens with Robolectric and fill their four-digit fragments through type. Success is
 * read from the device's output lines and from the screen finishing.
 */
package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.EditText;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.controller.ImmobilizerPUKChangeActivity;
import com.oblabex.optilink.controller.ImmobilizerPinChangeActivity;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.ImmobilizerEvent;

/** The immobilizer through LVNProvider and the stand-in (PIN typed 1 2 3 4, PUK 5 6 7 8; the fields send them reversed). */
public class ImmobilizerTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        // The i: entry pairs 04030201 with 08070605, the PIN 1234 and the PUK 5678 as the fields
        // send them, reversed.
        startStandIn("s:9000=01", "v:0E00=125", "i:04030201=08070605");
    }

    /** The state ImmobilizerActivity shows after StatusCheckTask's request. */
    private static void readState(final LVNProvider p, final int state) throws Exception {
        // setPinCode(-1) is called before every request. The wait then passes only once getKeyCode
        // equals the wanted state.
        p.immobilizerModel.setPinCode(-1);
        p.requestImmobilizerState();
        waitFor(() -> p.immobilizerModel.getKeyCode() == state);
    }

    @Test
    public void thePinUnlocksAndLocksTheTrailer() throws Exception {
        LVNProvider p = connect();
        // The session starts with key code 1, and isKeyLearned reports true there.
        readState(p, 1);
        assertTrue(p.immobilizerModel.isKeyLearned());
        // 125 is the countdown in seconds: 2 × 60 + 5 gives 02:05.
        waitFor(() -> p.immobilizerModel.getImmobilizerState() == 125); // lockout countdown 02:05
        // The bytes 4 3 2 1 are the PIN 1 2 3 4 reversed.
        p.sendCommand(new byte[]{4, 3, 2, 1}); // ImmobilizerActivity.onIdEntered -> CommandTask
        waitFor(() -> standInOutput.contains("IMMOBILIZER 2 OK"));
        // After the first command the key code reads 0. The same PIN sent again then answers
        // IMMOBILIZER 1 and brings the code back to 1.
        readState(p, 0);
        assertFalse(p.immobilizerModel.isKeyLearned());
        p.sendCommand(new byte[]{4, 3, 2, 1});
        waitFor(() -> standInOutput.contains("IMMOBILIZER 1 OK"));
        readState(p, 1);
    }

    @Test
    public void aWrongPinIsRejected() throws Exception {
        LVNProvider p = connect();
        final List<Integer> events = new CopyOnWriteArrayList<>();
        Object immobilizerScreen = new Object() {
            @Subscribe public void on(ImmobilizerEvent e) { events.add(e.value); }
        };
        p.bus.register(immobilizerScreen);
        readState(p, 1);
        // 9 9 9 9 matches no stored PIN, so the device rejects it.
        p.sendCommand(new byte[]{9, 9, 9, 9});
        // 7F 31 35: ImmobilizerActivity toasts the rejection (5); the trailer stays locked
        waitFor(() -> events.contains(5));
        readState(p, 1);
        p.bus.unregister(immobilizerScreen);
    }

    /**
     * Sets one character into each of the fragment's four fields in order. digits must hold at
     * least four characters, or substring throws.
     */
    private static void type(Activity screen, int fragmentId, String digits) {
        Fragment f = screen.getFragmentManager().findFragmentById(fragmentId);
        int[] fields = {R.id.fragmentEditText1, R.id.fragmentEditText2, R.id.fragmentEditText3, R.id.fragmentEditText4};
        for (int i = 0; i < 4; i++) ((EditText) f.getView().findViewById(fields[i])).setText(digits.substring(i, i + 1));
    }

    @Test
    public void thePinIsChangedWithTheOldPinAndResetWithThePuk() throws Exception {
        LVNProvider p = connect();
        // The provider is set on the application before the screens are built, because the screens
        // send through it.
        OblabexApp.setScreen(p);
        ActivityController<ImmobilizerPinChangeActivity> pin = Robolectric.buildActivity(ImmobilizerPinChangeActivity.class).setup();
        Activity pinScreen = pin.get();
        type(pinScreen, R.id.pin_entry_fragment, "1234");
        type(pinScreen, R.id.fragment_code_entry, "2468");
        // The confirmation differs from 2468, so the screen clears its fields and sends nothing;
        // the next two lines enter the new PIN again.
        type(pinScreen, R.id.keypad_container, "2469"); // mismatch: fields cleared, nothing sent
        type(pinScreen, R.id.fragment_code_entry, "2468");
        type(pinScreen, R.id.keypad_container, "2468");
        waitFor(pinScreen::isFinishing); // positive reply 3
        // Exactly one IMMOBILIZER 3 line shows that the mismatched entry sent no command.
        assertEquals(1, standInOutput.stream().filter(l -> l.startsWith("IMMOBILIZER 3")).count());
        assertTrue(standInOutput.contains("IMMOBILIZER 3 OK"));

        // The PIN screen is destroyed before the PUK screen is built, so only one change screen is
        // active at a time.
        pin.destroy();
        ActivityController<ImmobilizerPUKChangeActivity> puk = Robolectric.buildActivity(ImmobilizerPUKChangeActivity.class).setup();
        Activity pukScreen = puk.get();
        type(pukScreen, R.id.puk_pin_entry_fragment, "5678");
        // The PUK sets the PIN back to 1234, the PIN the other tests of this class send.
        type(pukScreen, R.id.fragment_code_entry, "1234");
        type(pukScreen, R.id.keypad_container, "1234");
        waitFor(pukScreen::isFinishing); // positive reply 4
        assertTrue(standInOutput.contains("IMMOBILIZER 4 OK"));
        puk.destroy();
    }
}
