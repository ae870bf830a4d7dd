/*
 * Drives one TiltAlertStore, with a bus that does nothing, through rising and falling angles
 * against a threshold of 5.0.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;

/** The tilt alarm switches on at the threshold and off only 0.2 below it. */
public class TiltAlertStoreTest {

    @Test
    public void alarmHasHysteresisBelowTheThreshold() {
        TiltAlertStore store = new TiltAlertStore(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        });
        store.setTiltThreshold(5.0);
        store.setTiltAngle(4.9);
        assertFalse(store.isTiltAlarm());
        // The alarm turns on at -5.0, so the test expects the angle's size to be compared, not its
        // sign.
        store.setTiltAngle(-5.0);
        assertTrue(store.isTiltAlarm());
        // 4.85 lies inside the 0.2 band from 4.8 to 5.0, so the alarm stays on; 4.7 is below the
        // band.
        store.setTiltAngle(4.85);
        assertTrue(store.isTiltAlarm());
        store.setTiltAngle(4.7);
        assertFalse(store.isTiltAlarm());
    }
}
