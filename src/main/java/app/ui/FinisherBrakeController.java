package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.MessageBus;

/**
 * Holds finisher state: an armed flag, an engaged flag, a raw pressure and the ratio derived from
 * it. Setters publish a SwitchState snapshot on the message bus. Publishing is posted to the main
 * looper, so the snapshot reads the fields when the runnable runs, not when the setter was called.
 * The controller registers itself on the bus during construction.
 */
public class FinisherBrakeController implements FinisherBrakeModel {
    /**
     * Divisor that turns raw pressure into the ratio: a pressure of 2560 gives 0.5 and 5120 gives
     * 1.0.
     */
    private static final double SCALE_FACTOR = 5120d;

    private boolean armed;
    private boolean engaged;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Float ratio;
    private Integer rawValue;
    private MessageBus bus;

    public FinisherBrakeController(MessageBus bus) {
        this.bus = bus;
        this.bus.register(this);
    }

    private void publishState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the bus are caught here, so a failed post does not propagate on
                // the main looper.
                try {
                     bus.post(new SwitchState(armed, engaged, ratio));
                } catch (Exception exc) {
                    // ignore
                }
            }
        });
    }

    @Override
    public boolean isFinisherReady() {
        return armed;
    }

    @Override
    public void setFinisherActive(boolean arm) {
        armed = arm;
        publishState();
    }

    @Override
    public Float getFinisherRatio() {
        return ratio;
    }

    @Override
    public void releaseFinisher() {
        engaged = false;
        publishState();
    }

    @Override
    public Integer getFinisherPressure () {
        return rawValue;
    }

    @Override
    public void setFinisherPressure(Integer pressure) {
        // Null-aware comparison: only a real change, including to or from null, updates the fields
        // and publishes.
        if(rawValue == null ? pressure != null : !rawValue.equals(pressure)) {
            rawValue = pressure;
            if (pressure != null) {
                ratio = (float)(pressure / SCALE_FACTOR);
            } else {
                ratio = null;
            }
            publishState();
        }
    }

    @Override
    public void setFinisherEnabled(boolean enabled) {
        if (engaged != enabled) {
            engaged = enabled;
        }
        // Publishes even when the flag did not change.
        publishState();
    }

    @Override
    public boolean isFinisherActive() {
        return engaged;
    }
}
