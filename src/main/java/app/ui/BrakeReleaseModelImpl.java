/*
 * Holds two nullable flags, brake released and pressure applied. After either setter runs, it
 * posts a BrakeReleaseEvent carrying both flags through a main-looper handler.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.contract.MessageBus;

/**
 * Holds whether the parking brake is released and whether enough pressure is applied; each
 * change posts a BrakeReleaseEvent from the main looper.
 */
public class BrakeReleaseModelImpl implements BrakeReleaseModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageBus bus;
    /**
     * Both flags stay null until first set, and the event then carries null for the unset one.
     */
    private Boolean released;
    private Boolean applied;

    public BrakeReleaseModelImpl(MessageBus bus) {
        this.bus = bus;
        bus.register(this);
    }

    @Override
    public Boolean isBrakeReleased() {
        return released;
    }

    @Override
    public Boolean isBrakeApplied() {
        return applied;
    }

    @Override
    public void setBrakeReleased(Boolean brakeReleased) {
        released = brakeReleased;
        postState();
    }

    @Override
    public void releaseBrake() {
        // Posts like any other change, even when the brake was already released.
        setBrakeReleased(Boolean.TRUE);
    }

    @Override
    public void setBrakeApplied(Boolean brakeApplied) {
        applied = brakeApplied;
        postState();
    }

    private void postState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both fields are read when the runnable runs, so calls made before then are all
                // posted with the latest pair. Bus exceptions are swallowed.
                try {
                    bus.post(new BrakeReleaseEvent(released, applied));
                } catch (Exception e) {
                    // posting failures are ignored
                }
            }
        });
    }
}
