/*
 * Keeps a second generic I/O function's values in memory and announces each change. The
 * constructor registers the controller with the message bus. Every setter and clearSecondary then
 * posts a RsaKeyUtil event to that bus on the main thread through mainHandler.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GenericioFcfTwoController implements GenericioFCFTwoModel {
    final MessageBus bus;
    private int distance;
    /*package*/ final ExecutorService executor;
    private String label;
    private int brakeDistance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GenericioFcfTwoController(MessageBus bus) {
        this.bus = bus;
        this.bus.register(this);
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The pairs cross: setSecondaryMode feeds getSecondaryValue through brakeDistance, and
     * setSecondaryValue feeds getSecondaryMode through distance.
     */
    @Override
    public int getSecondaryValue() {
        return this.brakeDistance;
    }

    @Override
    public void setSecondaryMode(int mode) {
        this.brakeDistance = mode;
        postUpdate();
    }

    @Override
    public int getSecondaryMode() {
        return this.distance;
    }

    @Override
    public String getSecondaryLabel() {
        return this.label;
    }

    @Override
    public void setSecondaryValue(int value) {
        this.distance = value;
        postUpdate();
    }

    @Override
    public void setSecondaryLabel(String label) {
        this.label = label;
        postUpdate();
    }

    @Override
    public void clearSecondary() {
        // Resets distance, which getSecondaryMode returns, to 20 and clears the label.
        // brakeDistance is left as it is.
        this.distance = 20;
        this.label = null;
        postUpdate();
    }

    private void postUpdate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception from bus.post is swallowed, so a failed notification does not
                // reach the main looper.
                try {
                    bus.post(new RsaKeyUtil((byte) 0));
                } catch (Exception e) {
                    return;
                }
            }
        });
    }
}
