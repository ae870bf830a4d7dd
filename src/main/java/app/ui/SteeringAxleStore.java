/*
 * Keeps one integer steering state and announces each change on a MessageBus as a BounceUpdater.
 * setSteeringAngle stores the given value, resetSteering stores 2, and getSteeringTrim reads it
 * back.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.SteeringAxleModel;

public class SteeringAxleStore implements SteeringAxleModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageBus bus;
    private int state;

    @Override
    public int getSteeringTrim() {
        return this.state;
    }

    public SteeringAxleStore(MessageBus bus) {
        this.bus = bus;
        bus.register(this);
    }

    @Override
    public void setSteeringAngle(int angle) {
        this.state = angle;
        postState();
    }

    @Override
    public void resetSteering() {
        this.state = 2;
        postState();
    }

    private void postState() {
        // Posting through the main-looper Handler delivers bus events on the main thread; the
        // runnable reads state when it runs, so two quick changes both post the later value.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SteeringAxleStore.this.bus.post(new BounceUpdater(SteeringAxleStore.this.state));
                } catch (Exception e) {
                    // posting failures are ignored
                }
            }
        });
    }
}
