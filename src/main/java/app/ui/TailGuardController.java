/*
 * Holds guard limits and states behind the TailGuardModel interface and announces changes on a
 * MessageBus, always posting through a Handler on the main looper so events arrive on the main
 * thread. Setters for limits five through ten post a TailGuardEvent carrying the new value, the
 * current mode, whether the smallest of those limits fits within the effective limit, and an item
 * number from 1 to 3. Setters for limits one through four and the tertiary state recompute the
 * effective limit and post status 3. State changes post a Counter with item 1, 2 or 4, and
 * exceptions from the bus are swallowed.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TailGuardModel;

/**
 * TailGuardController implements the tail guard model
 * and posts its changes on the message bus.
 */
public class TailGuardController implements TailGuardModel {

	/**
	 * Kept between 0.5 and 4.0 by setScale; it starts at the upper bound, so setScale(4.0f) on a
	 * fresh instance posts nothing.
	 */
	private float scale = 4.0f;
	private Handler handler;
	/**
	 * Derived by updateEffectiveLimit from limits one to four and tertiaryState, null when no rule
	 * yields a value; returned by getGuardDistance and compared against getGuardAngle by
	 * isWithinLimit.
	 */
	private Float effectiveLimit;
	private MessageBus bus;
	private Float limitOne;
	/**
	 * Holds only 0 to 3 once changed through setGuardIndex; reported by getGuardCount and copied
	 * into each TailGuardEvent.
	 */
	private int mode;
	private boolean active;
	private Float limitFive;
	private Float limitSix;
	private Float limitSeven;
	/**
	 * The Set flags record which of limits three to seven were assigned since the last reset or
	 * stop; isGuardTriggered needs all five.
	 */
	private boolean limitFiveSet;
	private boolean limitSixSet;
	private boolean limitSevenSet;
	private Float limitFour;
	private Float limitThree;
	private boolean limitFourSet;
	private boolean limitThreeSet;
	/**
	 * Selects the rule in updateEffectiveLimit (0, 1 or 2); it is -1 at start and after reset,
	 * which leaves the effective limit null.
	 */
	private int tertiaryState;
	private Float limitTwo;
	private int primaryState;
	private Float limitNine;
	private Float limitEight;
	private Float limitTen;
	private boolean enabled;
	private int secondaryState;

	/**
	 * Create a new TailGuardController instance.
	 * 
	 * @param	bus		message bus instance
	 */
	public TailGuardController(MessageBus bus) {
		
		// Bound to the main looper so every bus post runs on the main thread, whichever thread
		// calls a setter.
		this.handler = new Handler(Looper.getMainLooper());
		this.mode = 0;
		this.bus = bus;
		this.bus.register(this);
		
		// Same starting values that resetGuardOffset restores.
		this.primaryState = 2;
		this.secondaryState = -1;
		this.tertiaryState = -1;
		this.active = true;
		this.enabled = true;
	}

	/**
	 * Change the scale factor, limited to the range 0.5 to 4.0.
	 * 
	 * @param	scale	scale factor value
	 */
	@Deprecated
	public void setScale(float scale) {
		
		// Clamps to 0.5..4.0 and skips the post when the clamped value is unchanged; for example
		// 10 becomes 4.0, which on a fresh instance equals the stored scale, so the method returns
		// early.
		float adjust = scale;
		
		if(adjust > 4.0f)
			adjust = 4.0f;
		
		if(adjust < 0.5f)
			adjust = 0.5f;
		
		if(this.scale == adjust)
			return;
		
		this.scale = adjust;

		// Copied into finals so the posted event reflects this call even if fields change before
		// the runnable runs; the flag is true only at the 0.5 floor.
		final boolean valid = this.scale == 0.5f;
		final float scaleValue = this.scale;
		final int modeValue = this.mode;
		
		// post on the main thread
		this.handler.post(new Runnable() {			
			@Override
			public void run() {
				try {
					bus.post(new TailGuardEvent(scaleValue, modeValue, valid, 4));
				}
				catch(Exception e) {
					// ignore
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardAngle()
	 */
	@Override
	public Float getGuardAngle() {

		// Float.MAX_VALUE acts as a sentinel while the minimum of the non-null limits five to ten
		// is kept; with five = 3 and eight = 1.5 the result is 1.5, and with all six null it is
		// null.
		Float item = Float.MAX_VALUE;
		
		if(this.getLimitFive() != null)
			item = Math.min(item, this.getLimitFive());
		
		if(this.getLimitSix() != null)
			item = Math.min(item, this.getLimitSix());
		
		if(this.getLimitSeven() != null)
			item = Math.min(item, this.getLimitSeven());
		
		if(this.getLimitEight() != null)
			item = Math.min(item, this.getLimitEight());
		
		if(this.getLimitNine() != null)
			item = Math.min(item, this.getLimitNine());
		
		if(this.getLimitTen() != null)
			item = Math.min(item, this.getLimitTen());
		
		if(item == Float.MAX_VALUE)
			return null;

		return item;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardOffset()
	 */
	@Override
	public Float getGuardOffset() {

		// Same minimum rule, over limits five and eight only; getGuardHeight uses seven and ten,
		// and getGuardSpeed uses six and nine.
		Float item = Float.MAX_VALUE;

		if(this.getLimitFive() != null)
			item = Math.min(item, this.getLimitFive());
		
		if(this.getLimitEight() != null)
			item = Math.min(item, this.getLimitEight());
		
		if(item == Float.MAX_VALUE)
			return null;

		return item;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardHeight()
	 */
	@Override
	public Float getGuardHeight() {
	
		Float item = Float.MAX_VALUE;

		if(this.getLimitSeven() != null)
			item = Math.min(item, this.getLimitSeven());
		
		if(this.getLimitTen() != null)
			item = Math.min(item, this.getLimitTen());
		
		if(item == Float.MAX_VALUE)
			return null;

		return item;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardSpeed()
	 */
	@Override
	public Float getGuardSpeed() {

		Float item = Float.MAX_VALUE;

		if(this.getLimitSix() != null)
			item = Math.min(item, this.getLimitSix());
		
		if(this.getLimitNine() != null)
			item = Math.min(item, this.getLimitNine());
		
		if(item == Float.MAX_VALUE)
			return null;

		return item;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardIndex(int)
	 */
	@Override
	public void setGuardIndex(int index) {

		// Values outside 0 to 3 fall through the switch and leave mode unchanged; no event is
		// posted either way.
		if(this.mode == index)
			return;
		
		switch(index) {		
			case 0:
			case 1:
			case 2:				
			case 3:
				this.mode = index;
				break;
		}
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardCount()
	 */
	@Override
	public int getGuardCount() {

		return this.mode;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#isGuardOpen()
	 */
	@Override
	public boolean isGuardOpen() {

		return this.isWithinLimit();
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardState()
	 */
	@Override
	public int getGuardState() {

		return this.primaryState;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardLevel(int)
	 */
	@Override
	public void setGuardLevel(int level) {

		// Status 1 is posted even when the level equals the current state.
		this.primaryState = level;
		this.postStatus(1);
	}

	public Float getLimitThree() {
		return this.limitThree;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardHeight(java.lang.Float)
	 */
	@Override
	public void setGuardHeight(Float limit) {
		
		// The flag is set even for a null value, so a null assignment still counts toward
		// isGuardTriggered.
		this.limitThree = limit;
		this.limitThreeSet = true;
		this.updateEffectiveLimit();
	}

	public Float getLimitFour() {
		return this.limitFour;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardOffset(java.lang.Float)
	 */
	@Override
	public void setGuardOffset(Float value) {
		
		this.limitFour = value;	
		this.limitFourSet = true;
		this.updateEffectiveLimit();
	}

	public Float getLimitTwo() {
		return this.limitTwo;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardSpeed(java.lang.Float)
	 */
	@Override
	public void setGuardSpeed(Float value) {
		
		// Unlike height and offset, speed and tolerance set no flag, so they never count toward
		// isGuardTriggered.
		this.limitTwo = value;
		this.updateEffectiveLimit();
	}

	public Float getLimitOne() {
		return this.limitOne;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardTolerance(java.lang.Float)
	 */
	@Override
	public void setGuardTolerance(Float value) {
		
		this.limitOne = value;
		this.updateEffectiveLimit();
	}

	public int getTertiaryState() {
		return this.tertiaryState;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardCount(int)
	 */
	@Override
	public void setGuardCount(int index) {

		this.tertiaryState = index;
		this.updateEffectiveLimit();
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardDistance()
	 */
	@Override
	public Float getGuardDistance() {

		return this.effectiveLimit;
	}

	public Float getLimitFive() {
		
		return this.limitFive;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardAngle(java.lang.Float)
	 */
	@Override
	public void setGuardAngle(Float value) {
		
		// isWithinLimit is evaluated now on the calling thread with the new limit already stored;
		// item 1 is shared with setGuardThreshold, while setGuardLimit and setGuardDistance use 2,
		// and setGuardPosition and setGuardWarning use 3.
		this.limitFive = value;
		this.limitFiveSet = true;
		
		this.postLimitUpdate(
				this.limitFive, 
				this.mode, 
				this.isWithinLimit(), 
				1);
	}

	public Float getLimitSix() {
		
		return this.limitSix;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardLimit(java.lang.Float)
	 */
	@Override
	public void setGuardLimit(Float value) {
		
		this.limitSix = value;
		this.limitSixSet = true;
		
		this.postLimitUpdate(
				this.limitSix, 
				this.mode, 
				this.isWithinLimit(), 
				2);
	}

	public Float getLimitSeven() {
		
		return this.limitSeven;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardPosition(java.lang.Float)
	 */
	@Override
	public void setGuardPosition(Float value) {
		
		this.limitSeven = value;
		this.limitSevenSet = true;
		
		this.postLimitUpdate(
				this.limitSeven,
				this.mode,
				this.isWithinLimit(), 
				3);
	}

	public Float getLimitEight() {
		
		return this.limitEight;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardThreshold(java.lang.Float)
	 */
	@Override
	public void setGuardThreshold(Float value) {
		
		// No Set flag here, so limits eight to ten never affect isGuardTriggered.
		this.limitEight = value;
		
		this.postLimitUpdate(
				this.limitEight, 
				this.mode, 
				this.isWithinLimit(), 
				1);
	}

	public Float getLimitNine() {
		return this.limitNine;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardDistance(java.lang.Float)
	 */
	@Override
	public void setGuardDistance(Float value) {
		
		this.limitNine = value;
		
		this.postLimitUpdate(
				this.limitNine, 
				this.mode, 
				this.isWithinLimit(), 
				2);
	}

	public Float getLimitTen() {
		
		return this.limitTen;
	}
	
	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardWarning(java.lang.Float)
	 */
	@Override
	public void setGuardWarning(Float value) {
		
		this.limitTen = value;
		
		this.postLimitUpdate(
				this.limitTen,
				this.mode,
				this.isWithinLimit(), 
				3);
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#getGuardStatus()
	 */
	@Override
	public int getGuardStatus() {

		return this.secondaryState;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardMode(int)
	 */
	@Override
	public void setGuardMode(int mode) {

		this.secondaryState = mode;
		this.postStatus(2);
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#isGuardActive()
	 */
	@Override
	public boolean isGuardActive() {

		return this.enabled;
	}

	/**
	 * Backs isGuardActive and is reached through setGuardActive; setGuardEnabled and isGuardReady
	 * use the separate active field.
	 */
	public void setEnabled(boolean enabled) {
		
		this.enabled = enabled;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardActive(boolean)
	 */
	@Override
	public void setGuardActive(boolean active) {
		this.setEnabled(active);
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#isGuardReady()
	 */
	@Override
	public boolean isGuardReady() {

		return this.active;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#setGuardEnabled(boolean)
	 */
	@Override
	public void setGuardEnabled(boolean enabled) {
		
		this.active = enabled;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#resetGuardOffset()
	 */
	@Override
	public void resetGuardOffset() {

		// Restores the constructor states and clears the flags but keeps every limit value and the
		// effective limit; only status 1 is posted.
		this.primaryState = 2;
		this.secondaryState = -1;
		this.tertiaryState = -1;
		
		this.limitFiveSet = false;
		this.limitSixSet = false;
		this.limitSevenSet = false;
		this.limitThreeSet = false;
		this.limitFourSet = false;
		
		this.postStatus(1);
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#stopGuard()
	 */
	@Override
	public void stopGuard() {
		
		// After this the guard getters return null and isWithinLimit is false, but limits one to
		// four, the effective limit and the states remain, and nothing is posted.
		this.limitNine = null;
		this.limitFive = null;
		this.limitSix = null;
		this.limitTen = null;
		this.limitEight = null;
		this.limitSeven = null;
		
		this.limitFiveSet = false;
		this.limitSixSet = false;
		this.limitSevenSet = false;
		this.limitThreeSet = false;
		this.limitFourSet = false;
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#calibrateGuard()
	 */
	@Override
	public void calibrateGuard() {

		// notify the listeners of the request
		this.postStatus(4);
	}

	/* (non-Javadoc)
	 * @see TailGuardModel#isGuardTriggered()
	 */
	@Override
	public boolean isGuardTriggered() {

		return this.limitFiveSet
				&& this.limitSixSet
				&& this.limitSevenSet
				&& this.limitThreeSet
				&& this.limitFourSet;
	}

	/**
	 * Recomputes the effective limit from tertiaryState and posts status 3 on every call, even
	 * when the result is unchanged or null.
	 */
	private void updateEffectiveLimit() {

		this.effectiveLimit = null;

		// State 0 takes limit three, dropped when limit two is present and differs; state 1 does
		// the same with limit four against limit one. Float.equals compares bit patterns, so 0.0f
		// and -0.0f count as different.
		if(this.getTertiaryState() == 0) {		
			
			if(this.getLimitThree() != null) {
				this.effectiveLimit = this.getLimitThree();
				
				if(this.getLimitTwo() != null) {
					if(!this.getLimitThree().equals(this.getLimitTwo())) {
						this.effectiveLimit = null;
					}
				}
			}
		}
		else if(this.getTertiaryState() == 1) {
			
			if(this.getLimitFour() != null) {
				this.effectiveLimit = this.getLimitFour();
				
				if(this.getLimitOne() != null) {
					if(!this.getLimitFour().equals(this.getLimitOne())) {
						this.effectiveLimit = null;
					}
				}
			}
		}
		else if(this.getTertiaryState() == 2) {
			
			// State 2 needs both three and four and takes the larger, cleared only when both
			// checks fail; three = 5 and four = 7 gives 7, and with one = 7 and two = 4 three
			// mismatches but four matches one, so 7 stays.
			if(this.getLimitFour() != null && this.getLimitThree() != null) {
				this.effectiveLimit = this.getLimitThree() >= this.getLimitFour() ? this.getLimitThree() : this.getLimitFour();
				
				if(this.getLimitOne() != null && this.getLimitTwo() != null) {
					if(!this.getLimitThree().equals(this.getLimitTwo()) && !this.getLimitFour().equals(this.getLimitOne())) {
						this.effectiveLimit = null;
					}
				}
			}
		}
		
		this.postStatus(3);
	}
	
	private boolean isWithinLimit() {

		// The smallest of limits five to ten is compared with the effective limit; an angle of 3
		// against a limit of 5 gives true, and a missing value on either side gives false.
		Float place = this.getGuardAngle();
		
		if(place == null || this.effectiveLimit == null)
			return false;
		
		if(place <= this.effectiveLimit) {
			return true;
		}

		return false;
	}
	
	/**
	 * Any exception thrown by bus.post is caught inside the runnable, so it never reaches the
	 * caller or the looper.
	 */
	private void postLimitUpdate(final Float value, final int mode, final boolean compare, final int item) {
				
		// post on the main thread
		this.handler.post(new Runnable() {			
			@Override
			public void run() {
				try {
					bus.post(new TailGuardEvent(value, mode, compare, item));
				}
				catch(Exception e) {
					// ignore
				}
			}
		});
	}

	/**
	 * Item codes used here: 1 for level changes and reset, 2 for mode, 3 after the effective limit
	 * is recomputed, 4 for calibration.
	 */
	private void postStatus(final int item) {
		
		// post on the main thread
		this.handler.post(new Runnable() {			
			@Override
			public void run() {
				try {
					bus.post(new Counter(item));
				}
				catch(Exception e) {
					// ignore
				}
			}
		});
	}
}
