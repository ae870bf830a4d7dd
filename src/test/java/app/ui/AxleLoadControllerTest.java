/*
 * Checks the overload hysteresis of AxleLoadController. With a limit of 24000 and a band of 400,
 * the status turns on above 24000 and stays on down to 23600.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Overload: status 10 above the load limit, back to 5 only below the limit minus 400. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AxleLoadControllerTest {

    @Test
    public void overloadClearsOnlyBelowTheHysteresisBand() {
        // The bus is a no-op, so the controller runs without any subscribers and its posted events
        // are dropped.
        AxleLoadController model = new AxleLoadController(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        });
        List<AxleState> axles = new ArrayList<>();
        axles.add(new AxleState(1, 0, 0, false));
        model.setAxleEntries(axles);
        model.setLoadRange(0, 5000);
        model.setLoadLimit(24000);
        model.setTotalLoad(12001); // readings are stored doubled: 24002
        // getTotalLoad answers with the overload status, not the load: 24002 exceeds 24000, so the
        // status is 10.
        assertEquals(10, model.getTotalLoad());
        model.setTotalLoad(11900); // 23800, still within 400 of the limit
        assertEquals(10, model.getTotalLoad());
        // 23400 is below 24000 − 400 = 23600, so the status drops back to 5.
        model.setTotalLoad(11700); // 23400
        assertEquals(5, model.getTotalLoad());
    }
}
