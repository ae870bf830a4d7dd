/*
 * Holds a mode, a value and a label for an FCF display, and announces each change on a message bus
 * from the main thread. getFcfMode and setFcfMode read and write the pressure field, while the
 * value accessors use temperature. Every setter and resetFcf posts one change event. The
 * constructor registers this model with the bus it posts to.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TireStatusModel implements GenericioFCFOneModel
{
    final MessageBus bus;
    final ExecutorService executor;
    private int pressure;
    private int temperature;
    private String label;

    /**
     * Tied to the main looper, so bus events are posted on the main thread whichever thread calls
     * a setter.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TireStatusModel(MessageBus bus)
    {
        this.bus = bus;
        bus.register(this);

        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int getFcfMode()
    {
        return pressure;
    }

    @Override
    public void setFcfMode(int pressure)
    {
        this.pressure = pressure;
        this.notifyChanged();
    }

    @Override
    public int getFcfValue()
    {
        return this.temperature;
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public void setFcfValue(int temperature)
    {
        this.temperature = temperature;
        this.notifyChanged();
    }

    @Override
    public void setLabel(String label)
    {
        this.label = label;
        this.notifyChanged();
    }

    @Override
    public void resetFcf()
    {
        // Reset puts the value back to 20 and clears the label, but leaves the mode as it was.
        this.temperature = 20;
        this.label = null;
        this.notifyChanged();
    }

    private void notifyChanged()
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Any exception thrown while posting is swallowed, so a failing bus subscriber
                // cannot break the main-thread loop.
                try
                {
                    bus.post(new LocaleHelper((byte) 0));
                }
                catch(Exception ignored)
                {
                    //failures while posting the update are ignored
                }
            }
        });
    }
}
