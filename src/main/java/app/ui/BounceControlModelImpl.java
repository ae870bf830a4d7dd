/*
 * Holds the bounce control state, starting at 3 (unknown). Each change is posted to the message
 * bus as an AxleLoadChangedEvent.RefreshListener through a main-looper handler.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.MessageBus;

/**
 * Keeps the bounce control state (0 off, 1 on, 3 unknown) and posts it from the main looper.
 */
public class BounceControlModelImpl implements BounceControlModel {
    private static final int UNKNOWN = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageBus bus;
    private int state = UNKNOWN;

    public BounceControlModelImpl(MessageBus bus) {
        this.bus = bus;
        bus.register(this);
    }

    @Override
    public int getBounceCount() {
        return state;
    }

    @Override
    public void resetBounce() {
        // Reset goes through the setter, so it also posts the unknown state.
        setBounceThreshold(UNKNOWN);
    }

    @Override
    public void setBounceThreshold(int bounceThreshold) {
        state = bounceThreshold;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the field when it runs, so two changes made before it runs
                // both post the later value. Any exception from the bus is swallowed.
                try {
                    bus.post(new AxleLoadChangedEvent.RefreshListener(state));
                } catch (Exception e) {
                    // posting failures are ignored
                }
            }
        });
    }
}
