/*
 * Holds a status, a progress value, a label and a count, and after each change posts a
 * LabeledCount event on the MessageBus from the main thread. The model registers itself with the
 * bus when it is built. Every setter and reset stores its value before scheduling the post.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusModel implements GenericioModel
{
    private final Handler mainHandler;

    final ExecutorService executor;
    final MessageBus bus;
    
    private int progress;
    private String label;
    private int status;
    private int count;
    
    public BusModel(MessageBus bus)
    {
        mainHandler = new Handler(Looper.getMainLooper());
        
        this.bus = bus;
        bus.register(this);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override public int getStatus() { return status; }

    public int getProgress() { return progress; }
    
    @Override public String getName() { return label; }

    @Override public void setCount(int count)
    {
        this.count = count;
        notifyChanged();
    }
    
    @Override public int getCount() { return count; }

    @Override public void setStatus(int status)
    {
        this.status = status;
        notifyChanged();
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        notifyChanged();
    }
    
    @Override public void setName(String label)
    {
        this.label = label;
        notifyChanged();
    }

    @Override public void reset()
    {
        // Reset touches only status and label; progress and count keep their values.
        status = 3;
        label = null;
        notifyChanged();
    }
    
    private void notifyChanged()
    {
        // The fields are read when the runnable runs on the main thread, not when the setter ran,
        // so two quick changes may both post the later values.
        mainHandler.post(new Runnable()
        {
            @Override public void run()
            {
                try
                {
                    bus.post(new LabeledCount(progress, status, label));
                }
                catch (Exception e)
                {                      
                }
            }
        });
    }
}
