package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Calls {@link #onTick()} repeatedly with a fixed pause until stopped.
 */
public abstract class PeriodicTask implements Runnable {

    protected final BaseActivity activity;
    private final int intervalMs;
    /**
     * Volatile, so a stop() from another thread is seen by the loop.
     */
    private volatile boolean stopRequested = false;

    public PeriodicTask(BaseActivity activity, int intervalMs) {
        this.activity = activity;
        this.intervalMs = intervalMs;
    }

    public PeriodicTask(BaseActivity activity) {
        this(activity, 200);
    }

    @Override
    public void run() {
        // stop() takes effect after the current tick and sleep finish; an interrupt during the
        // sleep (Future.cancel(true), shutdownNow) ends the loop at once.
        while (!stopRequested) {
            onTick();
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException ignored) {
                return;
            }
        }
    }

    /**
     * Called once per interval.
     */
    protected abstract void onTick();

    public void stop() {
        stopRequested = true;
    }

    /** The screens' name for stop(). */
    public void cancel() {
        stop();
    }
}
