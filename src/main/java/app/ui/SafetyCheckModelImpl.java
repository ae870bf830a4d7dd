/*
 * Tracks a safety check with two java.util.Timer timeouts and reports changes as IndexHolder codes
 * posted to the bus on the main looper. runSafetyCheck arms a 30 second primary timeout, and
 * setSafetyLevel restarts it. When it expires, setSafetyLocked(false) posts 12 and armSafety
 * clears the flags, cancels both timers and drops the payload. clearSafety arms a 10 second
 * secondary timeout, which has the same effect only until setSafetyLevel has set started. A
 * cancelled Timer cannot schedule again, so every restart first replaces the Timer object.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.Timer;
import java.util.TimerTask;

public class SafetyCheckModelImpl
        implements SafetyCheckModel {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageBus bus;
    private int safetyStatus;
    /**
     * -1 marks that no pending status is set. armSafety and disarmSafety both restore it.
     */
    private int pendingStatus = -1;
    private boolean inhibited;
    private boolean checkRequested = false;
    private Timer primaryTimer;
    private Timer secondaryTimer;
    /**
     * Set only by setSafetyLevel and never cleared in this class. Once set, a secondary timeout no
     * longer triggers armSafety.
     */
    private boolean started = false;
    public boolean primaryActive = false;
    public boolean secondaryActive = false;
    public byte[] lastFrame;

    public SafetyCheckModelImpl(MessageBus bus) {
        this.bus = bus;
        this.primaryTimer = new Timer();
        this.secondaryTimer = new Timer();
    }

    private void postEvent(final int index) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bus.post(new IndexHolder(index));
                } catch (Exception e) {
                    // Drop on the floor
                }
            }
        });

    }

    @Override
    public void setSafetyLevel(int event) {
        this.safetyStatus = event;
        this.started = true;

        if (this.secondaryTimer != null) {
            // The secondary timer is cancelled but not replaced here, so only clearSafety, which
            // makes a new Timer, can schedule it again.
            this.secondaryTimer.cancel();
        }
        this.runSafetyCheck();
        this.postEvent(10);
    }

    @Override
    public int getSafetyTimer() {
        return this.safetyStatus;
    }

    @Override
    public void setSafetyTimer(int duration) {
        this.pendingStatus = duration;
        this.postEvent(11);
    }

    @Override
    public int getSafetyCode() {
        return this.pendingStatus;
    }

    @Override
    public void armSafety() {
        this.primaryActive = false;
        this.secondaryActive = false;
        if (this.primaryTimer != null) {
            this.primaryTimer.cancel();
        }
        if (this.secondaryTimer != null) {
            this.secondaryTimer.cancel();
        }
        this.setSafetyPayload(null);
        this.pendingStatus = -1;
    }

    @Override
    public void setSafetyPayload(byte[] adjusted) {
        this.lastFrame = adjusted;
    }

    @Override
    public byte[] getSafetyReport() {
        return this.lastFrame;
    }

    @Override
    public void setSafetyAck(boolean overrideReset) {
        this.inhibited = overrideReset;
        this.postEvent(14);
    }

    @Override
    public boolean isSafetyOk() {
        return this.inhibited;
    }

    @Override
    public void setSafetyOverride(boolean complete) {
        this.checkRequested = complete;
    }

    @Override
    public boolean isSafetyArmed() {
        return this.checkRequested;
    }

    @Override
    public void resetSafety() {
        this.postEvent(13);
    }

    @Override
    public void disarmSafety() {
        this.primaryActive = false;
        this.secondaryActive = false;
        if (this.primaryTimer != null) {
            this.primaryTimer.cancel();
        }
        if (this.secondaryTimer != null) {
            this.secondaryTimer.cancel();
        }
        // Unlike armSafety, this also resets safetyStatus to -1 and posts no event.
        this.safetyStatus = -1;
        this.pendingStatus = -1;
        this.setSafetyPayload(null);
    }

    @Override
    public void runSafetyCheck() {
        // The old Timer is cancelled and replaced before PrimaryTimeoutTask is built, so the task
        // records the new Timer as its owner.
        this.primaryTimer.cancel();
        this.primaryTimer = new Timer();

        try {
            this.setSafetyLocked(true);
            // Scheduling would throw IllegalStateException on a cancelled Timer, which is caught
            // here and ignored.
            this.primaryTimer.schedule(new PrimaryTimeoutTask(), 30 * 1000);
        } catch (IllegalStateException ics) {
            // We can ignore this.
        }
    }

    @Override
    public void setSafetyLocked(boolean active) {
        // Only false has side effects: it posts 12 and resets through armSafety.
        this.primaryActive = active;
        if (!active) {
            this.postEvent(12);
            this.armSafety();
        }
    }

    @Override
    public boolean isSafetyTriggered() {
        return this.primaryActive;
    }

    @Override
    public void clearSafety() {
        this.secondaryTimer.cancel();
        this.secondaryTimer = new Timer();

        try {
            this.setSafetyEnabled(true);
            // Fires after 10 seconds on the Timer thread.
            this.secondaryTimer.schedule(new SecondaryTimeoutTask(), 10 * 1000);
        } catch (IllegalStateException ics) {
            // Ignore
        }
    }

    @Override
    public void setSafetyEnabled(boolean active) {
        this.secondaryActive = active;
        // A secondary timeout resets the model only when setSafetyLevel has never been called.
        if (!active && !this.started) {
            this.postEvent(12);
            this.armSafety();
        }
    }

    public boolean isSecondaryActive() {
        return this.secondaryActive;
    }

    class PrimaryTimeoutTask extends TimerTask {

        /**
         * Captures primaryTimer when the task is constructed, which lets the timeout recognise
         * whether it is still the current one.
         */
        private final Timer owner = primaryTimer;

        private PrimaryTimeoutTask() {}

        @Override
        public void run() {
            // Runs on the Timer thread; the timeout itself is handled on the main looper.
            owner.cancel();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A later runSafetyCheck replaces primaryTimer, so a timeout from the replaced
                    // timer is skipped here instead of resetting the new check.
                    if (primaryTimer == owner) {
                        setSafetyLocked(false);
                    }
                }
            });
        }
    }

    class SecondaryTimeoutTask extends TimerTask {

        private SecondaryTimeoutTask() {}

        @Override
        public void run() {
            // Unlike the primary timeout, this runs setSafetyEnabled, and any armSafety it
            // triggers, directly on the Timer thread.
            setSafetyEnabled(false);
            secondaryTimer.cancel();
        }
    }
}
