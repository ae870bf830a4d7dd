/*
 * Holds trailer values behind the ObserveTrailerDataModel interface and registers itself on the
 * message bus. setTrailerId and setSignalStrength each post an IntHolder2 with the current signal
 * strength to the bus through the main looper; the other setters post nothing.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;

public class TrailerDataModel implements ObserveTrailerDataModel {


	private int trailerValue;
	private String trailerId;
	private int trailerLevel;
	private boolean trailerFlag;
	private boolean trailerConnected;
	private MessageBus bus;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public TrailerDataModel(MessageBus bus){
		this.bus = bus;
		trailerValue = 0;
		trailerLevel = 0;
		trailerFlag = false;
		this.bus.register(this);
	}
	
	/**
	 * Any exception from bus.post is swallowed inside the main-thread runnable.
	 */
	private void postLevel(final int level) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					bus.post(new IntHolder2(level));
				} catch (Exception ex) {
				}
			}
		});
	}

	@Override
	public int getTrailerId() {
		return trailerValue;
	}
	
	/**
	 * Posts the stored signal strength, not the new ID, so listeners only ever receive signal
	 * levels.
	 */
	@Override
	public void setTrailerId(int carrierId) {
		this.trailerValue = carrierId;
		postLevel(getSignalStrength());
	}
	
	/**
	 * The flag set here is read back by isConnected, while setConnected's flag is read back by
	 * isObserving.
	 */
	@Override
	public void setObserving(boolean observingTrailer) {
		this.trailerFlag = observingTrailer;
	}
	
	@Override
	public boolean isConnected() {
		return trailerFlag;
	}
	
	@Override
	public void setSignalStrength(int signalStrength) {
		this.trailerLevel = signalStrength;
		postLevel(signalStrength);
	}
	
	@Override
	public int getSignalStrength() {
		return trailerLevel;
	}
	
	@Override
	public void setTrailerName(String trailerName) {
		this.trailerId = trailerName;
	}
	
	@Override
	public String getTrailerName() {
		return trailerId;
	}
	
	@Override
	public void setConnected(boolean connectedTrailer) {
		this.trailerConnected = connectedTrailer;
	}
	
	@Override
	public boolean isObserving() {
		return trailerConnected;
	}


}
