/*
 * Keeps ODR readings (value, peak, count and raw bytes) and turns each state change into an
 * integer command posted on the message bus. The constructor registers the model on the bus.
 * Setters and lifecycle calls update fields at once but post their command later on the main
 * thread, so subscribers read the new field values when the command arrives.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ODRDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageBusDataModel implements ODRDataModel
{
	private MessageBus bus;
	private int mode;
	private double value;
	private double percent;
	private double maxValue;
	private List<Byte> bytes;
	final ExecutorService executor;
	/**
	 * Bound to the main looper, so commands reach the bus on the UI thread whatever thread calls
	 * the model.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public MessageBusDataModel(MessageBus bus)
	{
		this.bus = bus;
		this.bus.register(this);
		mode = 0;
		value = 0;
		percent = 0;
		maxValue = 0;
		bytes = new ArrayList<Byte>();
		executor = Executors.newSingleThreadExecutor();
	}

	class DelayedRefresh implements Runnable
	{
		private final int delayMs;

		public DelayedRefresh(int delayMs)
		{
			this.delayMs = delayMs;
		}

		@Override
		public void run()
		{
			try
			{
				// Blocks its own thread for delayMs, then posts command 12, the same id that
				// completeOdr posts. An interrupt skips the post.
				Thread.sleep(delayMs);
				mainHandler.post(new Runnable(){
					@Override
					public void run() 
					{
						postCommand(12);
					}
				});
			}
			catch (InterruptedException e) {}
		}

	} 

	@Override
	public void setOdrAverage(double average) 
	{
		value = average;
		postCommand(7);
	}

	@Override
	public double getOdrPeak() 
	{
		// Gives the value as a percent of the peak; for example, value 30 with peak 120 gives 25.
		// A zero peak gives Infinity or NaN rather than an exception.
		percent = (value / maxValue) * 100;
		return percent;
	}

	@Override
	public double getOdrValue() 
	{
		return value;
	}

	@Override
	public void setOdrPeak(double maxPeak) 
	{
		maxValue = maxPeak;
	}

	@Override
	public double getOdrAverage() 
	{
		return maxValue;
	}

	@Override
	public void writeOdrBytes(byte[] buffer, int size) 
	{
		
		// Appends the first size bytes of buffer. Nothing in this class empties the list, and a
		// size larger than buffer.length throws.
		for (int i=0; i<size; i++)
		{
			bytes.add(buffer[i]);
		}
	}

	@Override
	public List<Byte> getOdrBytes() 
	{
		return bytes;
	}

	@Override
	public void clearOdrData() 
	{	
		postCommand(2);
	}

	@Override
	public void resetOdr() 
	{	
		postCommand(3);
	}

	@Override
	public void startOdr() 
	{
		postCommand(13);
	}
	
	@Override
	public void completeOdr() 
	{
		postCommand(12);
	}

	@Override
	public void stopOdr() 
	{
		postCommand(14);
	}

	@Override
	public void flushOdr() 
	{	
		postCommand(15);
	}

	@Override
	public void rewindOdr() 
	{
		mode = 0;
		postCommand(1);
	}

	@Override
	public int getOdrCount() 
	{
		return mode;
	}
	
	@Override
	public void setOdrCount(int count) 
	{
		mode = count;
		postCommand(1);
	}
	
	// Posts the command id to the message bus on the main thread
	private void postCommand(final int command)
	{
		// A new IntHolder is created for each post, and any exception from bus.post is swallowed.
		mainHandler.post(new Runnable(){
			@Override
			public void run() 
			{
				try
				{
					bus.post(new IntHolder(command));
				}
				catch (Exception e) 
				{
					// Couldn't post it, we're okay moving on
				}
			}
		});
	}
}
