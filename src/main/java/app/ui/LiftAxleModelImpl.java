/*
 * Keeps lift-related flags behind the LiftAxleModel interface and announces each change on the
 * message bus. Every setter stores its value and calls postChange, which queues a
 * LevelHolder(0x01) post onto the main thread; getters return the stored value at once on the
 * caller's thread. The constructor registers the object on the bus so onStateEvent receives
 * ConnectionEvent posts, which also trigger a change post when their code is 0. Setters and
 * getters are paired by field, not by name, so a value must be read through the getter that
 * returns the field its setter writes.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.ArrayList;
import java.util.List;

public class LiftAxleModelImpl implements LiftAxleModel {

	/**
	 * These boxed flags start null, except stopRequested and memoryRequested, which the
	 * constructor sets to false; their getters return null until the matching setter runs.
	 */
	Boolean liftRequested;
	Boolean lowerRequested;
	Boolean memoryRequested;
	Boolean frontRightRequested;
	Boolean rearLeftRequested;
	Boolean stopRequested;
	Boolean liftStopped;
	Boolean lowerStopped;
	boolean connected;
	boolean enabled;

	private MessageBus bus;

	private List<AxleState> items;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public LiftAxleModelImpl(MessageBus bus) {
		this.bus = bus;
		this.bus.register(this);
		this.items = new ArrayList<AxleState>();
		this.stopRequested = false;
		this.memoryRequested = false;
	}

	/**
	 * The post always goes through the main looper, even when called from it, and any exception
	 * from bus.post is swallowed; with changed false the queued runnable does nothing.
	 */
	private void postChange(final boolean changed) {

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (changed) {
						bus.post(new LevelHolder(0x01));
					}
				} catch (Exception ex) {
				}
			}
		});
	}

	@Override
	public List<AxleState> getLiftEntries() {
		return items;
	}

	@Override
	public void setLiftEntries(final List<AxleState> items) {
		// Stores the caller's list reference, so later changes to that list show through
		// getLiftEntries.
		this.items = items;
	}

	/**
	 * Index 0 goes to setLiftLowered (liftStopped), 1 to setLiftLimit (lowerRequested) and 2 to
	 * setLiftRaised (liftRequested); each of those already posts, so a valid index posts twice,
	 * and any other index changes nothing but still posts once.
	 */
	@Override
	public void setLiftStateAt(int index, Boolean isOn) {
		switch (index) {
			case 0:
				setLiftLowered(isOn);
				break;
			case 1:
				setLiftLimit(isOn);
				break;
			case 2:
				setLiftRaised(isOn);
				break;
		}
		postChange(true);
	}

	/**
	 * The enabled value set here is read back through isLiftHeld, while setLiftActive's connected
	 * value is read back through isLiftPending.
	 */
	@Override
	public void setLiftPending(boolean enabled) {
		this.enabled = enabled;
		postChange(true);
	}

	@Override
	public boolean isLiftHeld() {
		return this.enabled;
	}

	@Override
	public void setLiftActive(boolean connected) {
		this.connected = connected;
		postChange(true);

	}

	@Override
	public boolean isLiftPending() {
		return this.connected;
	}

	@Override
	public void setLiftTarget(Boolean state) {
		this.stopRequested = state;
		postChange(true);
	}

	@Override
	public Boolean getLiftLimit() {
		return this.stopRequested;
	}

	/**
	 * The value stored here in memoryRequested is read back through getLiftState.
	 */
	@Override
	public void setLiftHeld(Boolean liftWheelsOff) {
		this.memoryRequested = liftWheelsOff;
		postChange(true);
	}

	@Override
	public Boolean getLiftState() {
		return this.memoryRequested;
	}

	@Override
	public void setLiftLowered(Boolean loweredWheelsOff) {
		this.liftStopped = loweredWheelsOff;
		postChange(true);
	}

	@Override
	public Boolean getLiftTarget() {
		return this.liftStopped;
	}

	@Override
	public void setLiftLimit(Boolean liftWheelsOn) {
		this.lowerRequested = liftWheelsOn;
		postChange(true);
	}

	@Override
	public Boolean isLiftLocked() {
		return this.lowerRequested;
	}

	@Override
	public void setLiftRaised(Boolean loweredWheelsOn) {
		this.liftRequested = loweredWheelsOn;
		postChange(true);
	}

	@Override
	public Boolean isLiftRaised() {
		return this.liftRequested;
	}

	/**
	 * Pairs by field: setLiftLocked with getLiftSpeed, setLiftTimeout with isLiftLowered,
	 * setLiftSpeed with getLiftTimeout, setLiftTarget with getLiftLimit.
	 */
	@Override
	public void setLiftLocked(Boolean isLoweringFrontRight) {
		this.frontRightRequested = isLoweringFrontRight;
		postChange(true);
	}

	@Override
	public Boolean getLiftSpeed() {
		return this.frontRightRequested;
	}

	@Override
	public void setLiftTimeout(Boolean loweredFrontRightOff) {
		this.lowerStopped = loweredFrontRightOff;
		postChange(true);
	}

	@Override
	public Boolean isLiftLowered() {
		return this.lowerStopped;
	}

	@Override
	public void setLiftSpeed(Boolean loweredRearLeftOff) {
		this.rearLeftRequested = loweredRearLeftOff;
		postChange(true);
	}

	@Override
	public Boolean getLiftTimeout() {
		return this.rearLeftRequested;
	}

	/**
	 * Only a ConnectionEvent whose code is 0 triggers a change notification. All other values are
	 * ignored.
	 */
	@Subscribe
	public void onStateEvent(final ConnectionEvent data) {
		if (data.code == 0) {
			postChange(true);
		}
	}
}
