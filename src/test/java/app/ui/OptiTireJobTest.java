package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * OptiTire through TireModelImpl as the app binds it (mode 3) and the list OptiTireActivity
 * shows. The device path (OptiTireInterpreter) stops at its hidden-string decode, so readings go in
 * as the interpreter hands them to the model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptiTireJobTest {

    private final List<Object> posted = new ArrayList<>();
    private final TireModelImpl model = new TireModelImpl(new MessageBus() {
        public void register(Object subscriber) { }
        public void unregister(Object subscriber) { }
        public void post(Object event) { posted.add(event); }
    }, 3);

    /** The first tyre of a list row in a mode of OptiTireActivity (11 temperature, 12 pressure). */
    private String cell(int mode, int position) {
        View row = new TireListAdapter(RuntimeEnvironment.getApplication(), model, mode)
                .getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) row.findViewById(R.id.first_tire_state)).getText().toString();
    }

    @Test
    public void readingWithPressureProblemIsFlaggedAndListed() {
        // axle 3 (list row 2), first tyre: 8.0 bar, pressure state 21 (problem), 30 degrees
        ChannelState tyre = model.getTireSensors().get(3).getSensorData().get(10);
        tyre.setMinValue(8.0f);
        tyre.setMaxValue(30.0f);
        tyre.setModeB(21);
        model.updateTireReading(3, 10, tyre, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ModelEvent event = (ModelEvent) posted.get(posted.size() - 1);
        assertEquals(1, event.code);
        // OptiTireActivity marks the pressure button when getTireState() is 21
        assertEquals(21, model.getTireState());
        assertEquals(22, model.getTireCount());
        assertEquals("8.0", cell(12, 2));
        assertEquals("30", cell(11, 2));
    }

    @Test
    public void staleReadingsBecomeUnknownAndMissingValuesShowDashes() {
        ChannelState tyre = model.getTireSensors().get(3).getSensorData().get(10);
        tyre.setModeB(21);
        model.updateTireReading(3, 10, tyre, 1);
        // 30 s without a new reading, the screen's refresh timer calls calibrateTires: the states are unknown then
        model.calibrateTires();
        assertEquals(22, model.getTireState());
        assertEquals("--", cell(12, 2));
    }

}
