package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finisher brake (issue 20) through FinisherBrakeController as the app binds it: the SwitchState it
 * posts is what FinisherBrakeActivity shows. No device request for the finisher brake is known, so
 * the provider does not take part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinisherBrakeJobTest {

    @Test
    public void stateAndPressureReachTheScreen() {
        final List<Object> posted = new ArrayList<>();
        FinisherBrakeController model = new FinisherBrakeController(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { posted.add(event); }
        });
        model.setFinisherActive(true);
        model.setFinisherEnabled(true);
        model.setFinisherPressure(12800);
        shadowOf(Looper.getMainLooper()).idle();

        SwitchState state = (SwitchState) posted.get(posted.size() - 1);
        assertTrue(state.active);
        assertTrue(state.inverted);
        // the raw pressure is 1/5120 bar
        assertEquals("2.5 bar", String.format(Locale.US, "%.1f bar", state.threshold));

        model.setFinisherPressure(null);
        shadowOf(Looper.getMainLooper()).idle();
        // the screen shows "--" without a pressure
        assertNull(((SwitchState) posted.get(posted.size() - 1)).threshold);
    }
}
