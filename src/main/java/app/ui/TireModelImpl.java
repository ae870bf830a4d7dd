/*
 * Holds per-axle tire channel states for the current mode and reports aggregate status codes 20,
 * 21 or 22. resetTires builds the axle map from LayoutTable.getModeLayout(mode) plus a ten-entry
 * placeholder map, and reruns whenever setTireIndex changes the mode. getTireReadings flattens the
 * channels that the status getters scan. Changes are announced by posting ModelEvent or BusCommand
 * objects to the MessageBus through a main-looper Handler.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.OptiTireModel;

import java.util.ArrayList;
import java.util.List;

public class TireModelImpl implements OptiTireModel{

    /**
     * Number of placeholder slots built by loadFallbackSlots, keys 0 to 9.
     */
    private static final int SLOT_LIMIT = 10;
	
	/**
	 * Keyed 1 to 5 after loadSlotsForMode; an axle marked 0 in the layout maps to null, so readers
	 * must skip null values.
	 */
	private SparseArray<AxleState> slots;
	private SparseArray<AxleState> fallbackSlots;
	
	/**
	 * Runnables posted here run later on the main thread, in posting order, whatever thread
	 * called.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MessageBus bus;
	private int mode;
	private boolean enabled;
	
	/**
	 * Registers with the bus, then resetTires builds both maps, so the getters have arrays from
	 * construction on, and a sticky event 3 is posted.
	 */
	public TireModelImpl(MessageBus bus, int index) {
		this.bus= bus;
        mode = index;
        enabled = false;
		bus.register(this);
		resetTires();
		
	}
	
	// Fixed three-axle layout with two channels per axle (not used)
	private void loadFixedSlots() {
		slots = new SparseArray<app.ui.AxleState>();
        AxleState frontA = new AxleState(1, 2133065749, 0, false);
		frontA.setSensorData(new SparseArray<app.ui.ChannelState>() {{
			put(10, new ChannelState(9, 10));
			put(13, new ChannelState(12, 13));
		}});
		slots.put(frontA.getIndex(), frontA);	
        AxleState frontB = new AxleState(2, 2133065751, 0, false);
		frontB.setSensorData(new SparseArray<app.ui.ChannelState>() {{
			put(10, new ChannelState(13, 10));
			put(13, new ChannelState(16, 13));
		}});
		slots.put(frontB.getIndex(), frontB);	
        AxleState frontC = new AxleState(3, 2133065750, 0, false);
		frontC.setSensorData(new SparseArray<app.ui.ChannelState>() {{
			put(10, new ChannelState(17, 10));
			put(13, new ChannelState(20, 13));
		}});
		slots.put(frontC.getIndex(), frontC);	
	}
	
	// Fixed five-axle layout with four channels per axle (not used)
	private void loadDefaultSlots() {
		slots = new SparseArray<app.ui.AxleState>();
		
        AxleState f1 = new AxleState(1, 2133065749, 0, false);
		f1.setSensorData(new SparseArray<app.ui.ChannelState>() {{
            put(10, new ChannelState(1, 10));
            put(11, new ChannelState(2, 11));
            put(12, new ChannelState(3, 12));
            put(13, new ChannelState(4, 13));
        }});
		slots.put(f1.getIndex(), f1);		
        AxleState f2 = new AxleState(2, 2133065751, 3, false);
		f2.setSensorData(new SparseArray<app.ui.ChannelState>() {{
            put(10, new ChannelState(5, 10));
            put(11, new ChannelState(6, 11));
            put(12, new ChannelState(7, 12));
            put(13, new ChannelState(8, 13));
        }});
		slots.put(f2.getIndex(), f2);
        AxleState m1 = new AxleState(3, 2133065750, 0, false);
		m1.setSensorData(new SparseArray<app.ui.ChannelState>() {{
            put(10, new ChannelState(9, 10));
            put(11, new ChannelState(10, 11));
            put(12, new ChannelState(11, 12));
            put(13, new ChannelState(12, 13));
        }});
		slots.put(m1.getIndex(), m1);		
        AxleState m2 = new AxleState(4, 2133065748, 0, false);
		m2.setSensorData(new SparseArray<app.ui.ChannelState>() {{
            put(10, new ChannelState(13, 10));
            put(11, new ChannelState(14, 11));
            put(12, new ChannelState(15, 12));
            put(13, new ChannelState(16, 13));
        }});
		slots.put(m2.getIndex(), m2);		
        AxleState m3 = new AxleState(5, 2133065747, 5, false);
		m3.setSensorData(new SparseArray<app.ui.ChannelState>() {{
            put(10, new ChannelState(17, 10));
            put(11, new ChannelState(18, 11));
            put(12, new ChannelState(19, 12));
            put(13, new ChannelState(20, 13));
        }});
		slots.put(m3.getIndex(), m3);		
	}
	
    // Configure slots based on the current operating mode
	protected void  loadSlotsForMode(){
		
		slots = new SparseArray<app.ui.AxleState>();
        int[] modeConfig = LayoutTable.getModeLayout(getTireAlarm());
		//fill all axles 
		for (int k = 0; k < 5; k ++){
            AxleState state = new AxleState(k+1, 2133065749, 5, false);
			SparseArray<app.ui.ChannelState> modeA = null;
            if (modeConfig[k] == 2) {
				// Double-brace initialization: an anonymous SparseArray subclass fills channel
				// keys 10 to 13, so each axle gets its own map and ChannelState objects.
				modeA = new SparseArray<app.ui.ChannelState>() {{
                    put(10, new ChannelState(1, 10));
                    put(11, new ChannelState(2, 11));
                    put(12, new ChannelState(3, 12));
                    put(13, new ChannelState(4, 13));
                }};
            } else if (modeConfig[k] == 1) {
				modeA = new SparseArray<app.ui.ChannelState>() {{
                    put(10, new ChannelState(1, 10));
                    put(13, new ChannelState(4, 13));
                }};
            }
            // For layout entry 0, modeA stays null, but that state is then dropped.
            state.setSensorData(modeA);
            // an axle marked 0 keeps its key but has no state
            if (modeConfig[k] == 0) {
                slots.put(state.getIndex(), null);
            } else {
                slots.put(state.getIndex(), state);
            }
		}
	}
	
    // Ten placeholder slots without channels
	protected void  loadFallbackSlots(){
		
		fallbackSlots = new SparseArray<app.ui.AxleState>();
        for (int k = 0; k < SLOT_LIMIT; k++) {
            // Placeholder keys start at 0, unlike the mode axles, and carry no sensor data.
            AxleState state = new AxleState(k, 2133065749, 0, false);
            fallbackSlots.put(state.getIndex(), state);
		}
	}
	
	@Override
	public void resetTires() {
		// Rebuilding replaces every AxleState and ChannelState, so earlier readings and
		// calibration are lost.
		loadSlotsForMode();
		loadFallbackSlots();
		ModelEvent event = new ModelEvent(3);
		event.sticky = true;
		postMessage(event);
	}
	
	@Override
	public void calibrateTires() {
        // Null axles are skipped; every other channel gets modeB 22, which getTireState counts as
        // neither 20 nor 21, so afterwards it and getTireIndex return 22.
        for (int k = 0; k < getTireSensors().size(); k++) {
            if (getTireSensors().valueAt(k) != null) {
                for (int y = 0; y < getTireSensors().valueAt(k).getSensorData().size(); y++) {
                    getTireSensors().valueAt(k).getSensorData().valueAt(y).setModeB(22);
				}
			}
		}
        ModelEvent event = new ModelEvent(3);
        event.sticky = true;
        postMessage(event);
	}
	
	@Override
	public SparseArray<AxleState> getTireSensors() {
		return slots;
	}
	
	@Override
	public List<ChannelState> getTireReadings() {
		// Flattens in ascending axle key, then channel key order; the list is new each call but
		// holds the same ChannelState objects the maps hold.
		List<ChannelState> channels = new ArrayList<app.ui.ChannelState>();
        for (int k = 0; k < getTireSensors().size(); k++) {
            if (getTireSensors().valueAt(k) != null) {
                for (int y = 0; y < getTireSensors().valueAt(k).getSensorData().size(); y++) {
                    channels.add(getTireSensors().valueAt(k).getSensorData().valueAt(y));
				}
			}
		}
		return channels;
	}

	public ChannelState getSlot(int axle, int mode) {
		
        // Precondition: axle must map to a non-null AxleState (keys 1 to 5, layout entry not 0),
        // or this throws NullPointerException; an absent channel key returns null.
        return (ChannelState) slots.get(axle).getSensorData().get(mode);
	}	

	@Override
	public void updateTireReading(int axle,int mode,ChannelState status,int type) {
        // Same precondition as getSlot; put replaces the channel under mode or adds the key, then
        // an event of the given type is posted without setting sticky.
        slots.get(axle).getSensorData().put(mode, status);
		postMessage(new ModelEvent(type));
	}

	@Override
	public int getTireIndex() {
		
        // getTireState returns only 20, 21 or 22, so this yields its value, scanning the readings
        // twice unless the first result is 22.
        if (getTireState() == 22) {
            return 22;
        }
        return getTireState() == 21 ? 21 : 20;
	}

	@Override
	public int getTireCount() {
        int activeCount = 0;
        int inactiveCount = 0;
        for (ChannelState state : getTireReadings()) {
            if (state.getModeA() == 20) {
                inactiveCount++;
            } else if (state.getModeA() == 21) {
                activeCount++;
            }
        }
        // 22 when no modeA is 20 or 21 (including no readings); any 21 wins over 20s, e.g. 20, 20,
        // 21 gives 21.
        if (inactiveCount == 0 && activeCount == 0) {
            return 22;
        }
        return activeCount > 0 ? 21 : 20;
	}

	@Override
	public int  getTireState () {
        int normalCount = 0;
        int faultCount = 0;
        for (ChannelState state : getTireReadings()) {
            // Same rule over modeB, and getTireTemperature applies it to modeC: modeB 20 and 21
            // gives 21, all 22 gives 22.
            if (state.getModeB() == 20) {
                faultCount++;
            } else if (state.getModeB() == 21) {
                normalCount++;
            }
        }
        if (faultCount == 0 && normalCount == 0) {
            return 22;
        }
        return normalCount > 0 ? 21 : 20;
	}

	@Override
	public int  getTireTemperature() {
        int normalCount = 0;
        int faultCount = 0;
        for (ChannelState state : getTireReadings()) {
            if (state.getModeC() == 20) {
                faultCount++;
            } else if (state.getModeC() == 21) {
                normalCount++;
            }
        }
        if (faultCount == 0 && normalCount == 0) {
            return 22;
        }
        return normalCount > 0 ? 21 : 20;
	}

	@Override
	public void setTireIndex(int mode) {
		
        // Only a changed mode rebuilds the maps and posts the reset event; the same mode keeps
        // current readings.
        if (this.mode != mode) {
            this.mode = mode;
			resetTires();
        } else {
            this.mode = mode;
		}
	}

	@Override
	public int getTireAlarm() {
		return mode;
	}


	@Override
	public void setTireEnabled(boolean enabled) {
        // BusCommand(2) is posted only when the flag changes; the field updates at once, before
        // the command runs.
        if (this.enabled != enabled) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try{
						bus.post(new BusCommand(2));	
					}catch(Exception ex){
					}
				}
			});	
		}
        this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public SparseArray<AxleState> getTirePressures() {
		// Returns the ten placeholder slots, not the mode-based axles.
		return fallbackSlots;
	}

	/**
	 * Exceptions from bus.post are caught inside the runnable, so none reach the main looper.
	 */
	private void postMessage(final ModelEvent msg){
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					bus.post(msg);	
				}catch(Exception ex){
					
				}
			}
		});
	}
	

}
