package app.ui;

import android.os.Handler;

import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Create and manage the diagnosis model.
 */

public class DiagnosisModelImpl implements DiagnosisModel
{
	/**
	 * Message bus to register with and post diagnosis events to.
	 */
	private MessageBus bus;

	/**
	 * Container for fault entries.
	 */
	private List<DiagnosisEntry> entries;

	/**
	 * Queue of frames waiting to be sent.
	 */

	private BlockingQueue<byte[]> pending;

	/**
	 * Diagnosis monitoring state (running=true or stopped=false).
	 */
	private boolean paused;

	/**
	 * Overall diagnosis status (active fault present=true).
	 */
	private Boolean status;

	/**
	 * Timeout for diagnosis monitoring.
	 */

	private final int timeoutMs = 3000;

	/**
	 * Destination for timed tasks.
	 */

	final Handler uiHandler;

	/**
	 * A single-thread executor, so timeouts from repeated startTimeout calls run one after
	 * another. A later timeout starts sleeping only after the earlier one has finished.
	 */
	final ExecutorService executor;
	/**
	 * Create model and register it with the given bus.
	 * 
	 * @param bus Message bus to register with and post diagnosis events to.
	 */
	public DiagnosisModelImpl(MessageBus bus)
	{
		this.bus = bus;
		this.bus.register(this);
		entries = new ArrayList<DiagnosisEntry>();
		pending = new LinkedBlockingQueue<byte[]>();
		status = false;
		// A Handler built with no Looper argument binds to the constructing thread's Looper. The
		// model must therefore be created on a thread that has one, such as the main thread.
		uiHandler = new Handler();
		executor = Executors.newSingleThreadExecutor();
	}

	class SleepTask implements Runnable {
		/**
		 * Sleep milliseconds.
		 */
		private final int delayMs;

		/**
		 * Create instance and save delay time.
		 * 
		 * @param delay Time to sleep.
		 */
		public SleepTask(int delay) {
			delayMs = delay;
		}

		@Override
		public void run() {
			try {
				// Sleeps on the executor thread, then hands the stop post to the handler's thread.
				// An interrupt skips the post entirely.
				Thread.sleep(delayMs);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Notify that diagnosis is to stop.
						bus.post(new CanFrame(null, false, true));
					}
				});
			} catch (InterruptedException e) {
				// Abort sleep thread...
			}
		}
	}

	/**
	 * Start timeout period for diagnosis monitoring.
	 */
	public void startTimeout() {
		executor.submit(new SleepTask(timeoutMs));
	}

	@Override
	public void startDiagnosis()
	{
		entries.clear();
		pending.clear();
		// Set status as initially unknown.
		status = null;
		// Notify indicator diagnosis about to begin.
		bus.post(new CanFrame(null, true, false));
	}

	@Override
	public List<DiagnosisEntry> getDiagnosticMessages()
	{
		// Returns the live list, so callers see later adds, sorts and updates.
		return entries;
	}

	@Override
	public BlockingQueue<byte[]> getFrameQueue()
	{
		return pending;
	}

	@Override
	public void recordFault(int ecuIdCAN, int faultCode, int isActive)
	{
		// Only ecu id, fault code and active flag are known here. setEcuIdentity later overwrites
		// most other fields of a matching entry.
		entries.add(new DiagnosisEntry(ecuIdCAN, faultCode, isActive,
				0, 0, 0, 0, 0, "0@-@-", "0", "0@-@-", "0"));
	}

	@Override
	public void sendRawFrame(byte[] rawFrame)
	{
		pending.add(rawFrame);
	}

	@Override
	public void setSessionInfo(int ecuIdCAN, int faultCode, int isActive, int occuranceCount,
							   int refCount, int currentStatus, int faultTimestamp,
							   int spnData, String textDescription, String technicalDescription,
							   String spnDescription, String spnUnit)
	{
		entries.add(new DiagnosisEntry(ecuIdCAN, faultCode, isActive, occuranceCount,
									   refCount, currentStatus, faultTimestamp,
									   spnData, textDescription, technicalDescription,
									   spnDescription, spnUnit));
	}

	@Override
	public void setEcuIdentity(int ecuIdCAN, int faultCode, int isActive, int occuranceCount, int refCount, int currentStatus, int refreshTime, String textDescription, String technicalDescription, String spnDescription, String spnUnit)
	{
		// Every entry matching both ecu id and fault code is updated. With no match nothing is
		// posted. With n matches, setQueueActive(true) posts n times.
		for (int i = 0; i < entries.size(); i++) {
			if ((entries.get(i).getComponent() == ecuIdCAN)
					&& (entries.get(i).getMode() == faultCode)) {
				entries.get(i).setPriority(isActive);
				entries.get(i).setCounter(occuranceCount);
				entries.get(i).setSubComponent(refCount);
				entries.get(i).setAge(currentStatus);
				entries.get(i).setFirstOccurrence(textDescription);
				entries.get(i).setFirstKilometer(technicalDescription);
				entries.get(i).setLastKilometer(spnUnit);
				entries.get(i).setSource(refreshTime);
				entries.get(i).setLastOccurrence(spnDescription);
				setQueueActive(true);
			}
		}
	}

	/**
	 * Send the next diagnosis frame queued based on whether last received frame
	 * was valid. When queue has no more frames Post message to finish diagnosis.
	 * 
	 *@param canValid Whether last processed frame was valid response.
	 */
	@Override
	public void setQueueActive(boolean canValid)
	{
		// element() leaves the frame at the head. A frame is removed only when a later call passes
		// canValid false, so a valid response re-posts the same head frame.
		if (pending.size() > 0) {
			// Drop the head frame when the last response was not valid.
			if (!canValid) {
				try {
					pending.take();
				} catch (InterruptedException e) {
					// Abort...
					e.printStackTrace();
				}
			}
			if (pending.size() > 0) {
				// Keep processing frames while available.
				byte[] frame = pending.element();
				ByteUtils.normalize(frame);
				// Post the frame at the head of the queue.
				bus.post(new CanFrame(frame, false, false));
			} else {
				// All done, send finished.
				postState(true);
			}
		} else {
			// Send finished.
			postState(true);
		}
	}

	/**
	 * Update state to indicate diagnosis complete.
	 * 
	 * @param done Whether to declare diagnosis finished.
	 */
	private void postState(boolean done) {
		bus.post(new CanFrame(null, done, false));
	}

	@Override
	public Boolean isFaultPresent()
	{
		return status;
	}

	@Override
	public void setDiagnosisFlag(Boolean active)
	{
		status = active;
		postState(false);
	}

	@Override
	public void stopDiagnosis()
	{
		bus.post(new CanFrame(null, false, true));
	}

	@Override
	public void setDiagnosisEnabled(boolean enabled)
	{
		// The flag is stored as given and isDiagnosisRunning returns it, so true here reads back
		// as running.
		paused = enabled;
	}

	@Override
	public boolean isDiagnosisRunning()
	{
		return paused;
	}

	@Override
	public void clearDiagnosis()
	{
		// Only reorders the entries by ascending severity and removes none. Collections.sort is
		// stable, so equal severities keep their insertion order.
		Collections.sort(entries, new ItemOrderComparator());
	}

    public class ItemOrderComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			DiagnosisEntry entry1 = (DiagnosisEntry)o1;
			DiagnosisEntry entry2 = (DiagnosisEntry)o2;

			return compareEntries(entry1, entry2);
		}

        public int compareEntries(DiagnosisEntry entry1, DiagnosisEntry entry2){
            // The int to double widening is exact, so this orders as plain integers. Severity 0
            // against 2 returns -1, putting 0 first.
            Double val1 = (double) entry1.getPriority();

            Double val2 = (double) entry2.getPriority();

            if (val1.compareTo(val2) < 0) {
                return -1;
            } else if (val1.compareTo(val2) > 0) {
                return 1;
            }
            return 0;
        }
    }
}
