/*
 * Tracks axle loads that arrive as raw readings, decides per axle group or for the whole payload
 * whether a configured limit is exceeded, and announces every change on a message bus.
 * setTotalLoad and setLoadRange check readings with isValidReading and double them with toRawCode.
 * setTotalLoad then runs getAxleState, which compares loads with five level limits or the
 * full-load limit and marks axles active. Overload flags, level and statusCode persist between
 * calls, so a 400 band can hold an overload. postUpdate hands each bus post to the main thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.MessageBus;

import java.util.ArrayList;
import java.util.List;

public class AxleLoadController implements AxleLoadModel {
    /**
     * Applies only while a group is already overloaded: with a level-2 limit of 18000, a load of
     * 17800 stays overloaded and 17500 clears it.
     */
    public static final float HYSTERESIS = 400.0f;
    private static final int DEFAULT_MODE = 2;
    private MessageBus bus;
    private List<AxleState> axles;
    /**
     * 0 with no load, 5 once a load is present, and 10 once any axle in the latest evaluation
     * reached 10; getTotalLoad reports 10 in that case.
     */
    private int statusCode;
    private int level;
    private boolean sensorsEnabled = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<AxleState> axlesCache;
    /**
     * Holds the rear group's or whole payload's previous outcome; the hysteresis band is applied
     * only while it is true.
     */
    private boolean rearOverloaded;
    private boolean frontOverloaded;
    /**
     * Doubled total reading, or null after an invalid reading, which makes getAxleState report no
     * load.
     */
    private Integer currentLoad;
    /**
     * Default limits for levels 1 to 5 are 10000, 18000, 24000, 32000 and 40000; fullLoadLimit
     * (40000) is used for the whole payload.
     */
    private Integer emptyLimit = 10000;
    private Integer halfLimit = 24000;
    private Integer threeQuarterLimit = 32000;
    private Integer maxLimit = 40000;
    private Integer fullLoadLimit = 40000;
    private Integer targetLevel = null;
    private Integer quarterLimit = 18000;
    /**
     * Set by setLiftEnabled; while true, the next getAxleState returns the previous level without
     * evaluating axles and then clears the flag.
     */
    private boolean skipNextCalc;
    /**
     * Set by setPayload and returned by getLoadLimit; the value 2 selects separate front and rear
     * evaluation.
     */
    private int axleCount;
    private int lightThreshold = 8000;

    /**
     * Initialize the AxleLoadController with the provided messaging bus.
     */
    public AxleLoadController(MessageBus messageBus) {
        this.bus = messageBus;
        // Registration makes onConnectionChanged receive ConnectionEvent posts from this bus.
        this.bus.register(this);
        axles = new ArrayList<>();
    }

    @Override
    public void reset() {
        currentLoad = null;
        targetLevel = null;
        var axles = getAxleEntries();
        for (var axle : axles) {
            axle.setWeight(null);
            axle.setOverloaded(false);
            axle.setActive(false);
        }
        rearOverloaded = false;
        frontOverloaded = false;
        skipNextCalc = false;
        level = 0;
        statusCode = 0;
        sensorsEnabled = false;
        postUpdate(true);
    }

    @Override
    public void setAxleEnabled(boolean enabled) {
        sensorsEnabled = enabled;
    }

    @Override
    public void setPayload(int value) {
        // Stored as the mode read by getLoadLimit, not as a weight.
        axleCount = value;
        postUpdate(true);
    }

    @Override
    public int getLoadLimit() {
        return axleCount;
    }

    @Override
    public void setLoadLimit(int value) {
        fullLoadLimit = value;
    }

    public int getFullLoadLimit() {
        return fullLoadLimit;
    }

    @Override
    public void setAxleIndex(int value) {
        // The setters below store the limits for levels 1 to 5 in order: this one, setAxleTimeout,
        // setMeasuredLoad, setTareWeight and setAxleState.
        emptyLimit = value;
    }

    public int getEmptyLimit() {
        return emptyLimit;
    }

    @Override
    public void setAxleTimeout(int value) {
        quarterLimit = value;
    }

    public int getQuarterLimit() {
        return quarterLimit;
    }

    @Override
    public void setMeasuredLoad(int value) {
        halfLimit = value;
    }

    public int getHalfLimit() {
        return halfLimit;
    }

    @Override
    public void setTareWeight(int value) {
        threeQuarterLimit = value;
    }

    public int getThreeQuarterLimit() {
        return threeQuarterLimit;
    }

    @Override
    public void setAxleState(int value) {
        maxLimit = value;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    @Override
    public List<AxleState> getAxleEntries() {
        return axles;
    }

    @Override
    public void setAxleEntries(List<AxleState> value) {
        // The given list itself becomes the one that getAxleState evaluates and mutates.
        axles = value;
        postUpdate(true);
    }

    @Override
    public void setAxleMode(int value) {
        // Equal values return early, so repeated calls post nothing.
        if (value == level) return;
        this.level = value;
        postUpdate(true);
    }

    @Override
    public int getTotalLoad() {
        // statusCode 10 overrides level, so an over-limit axle is still reported when the last
        // evaluated axle was within its limit.
        if (statusCode == 10) return 10;
        return level;
    }

    @Override
    public int getAxleIndex() {
        // Returns 0 while sensors are disabled, otherwise 10 if any axle carries the overloaded
        // flag and 5 if none does.
        if (!sensorsEnabled) return 0;
        boolean overloaded = false;
        for (var axle : axles) {
            if (axle.getOverloaded()) {
                overloaded = true;
                break;
            }
        }
        if (overloaded) return 10;
        return 5;

    }

    @Override
    public int getAxleState() {
        // Limits and per-axle status carry over between loop iterations
        int frontSetTo = 0;
        int rearSetTo = 0;
        int newStatus = 5;
        // With no load, status and level are cleared, every axle is deactivated and 0 is returned.
        if (currentLoad == null) {
            statusCode = 0;
            level = 0;
            axles.forEach(x -> x.setActive(false));
            postUpdate(true);
            return 0;
        }

        statusCode = 5;
        int result;
        // This payload-based result survives only when no axle gets evaluated, because each
        // evaluated axle overwrites it.
        if (getPayload() > getFullLoadLimit()) {
            result = 10;
        } else {
            result = 5;
        }

        // A pending skip returns the stored level once; statusCode was already set to 5 above.
        if (skipNextCalc) {
            skipNextCalc = false;
            return level;
        }

        for (var axle : axles) {//check individual axles
            if (axle.getOverloaded()) {
                axle.setActive(false);
                continue;
            }
            if (axle.getWeight() == null) {
                axle.setActive(false);
                continue;
            }
            // In two-group mode, status 1 axles use front values and status 0 axles use rear
            // values, both from ByteFormatter over the whole list.
            if (getLoadLimit() == 2) {
                if (axle.getStatus() == 1) {
                    int lvl = ByteFormatter.frontLevel(axles);
                    int load = ByteFormatter.frontLoad(axles);
                    // Any level outside 1 to 5 leaves frontSetTo at its earlier value (0 for the
                    // first front axle), so any positive load counts as over.
                    if (lvl == 1) {
                        frontSetTo = getEmptyLimit();
                    } else if (lvl == 2) {
                        frontSetTo = getQuarterLimit();
                    } else if (lvl == 3) {
                        frontSetTo = getHalfLimit();
                    } else if (lvl == 4) {
                        frontSetTo = getThreeQuarterLimit();
                    } else if (lvl == 5) {
                        frontSetTo = getMaxLimit();
                    }

                    if (load > frontSetTo) {
                        newStatus = 10;
                    } else {
                        newStatus = 5;
                    }
                    // Once the group is overloaded, it stays at 10 until the load falls to the
                    // limit minus 400 or lower.
                    if (newStatus != 10 && frontOverloaded) {
                        if (load > frontSetTo - HYSTERESIS) {
                            newStatus = 10;
                        } else {
                            newStatus = 5;
                        }
                    }
                    frontOverloaded = newStatus == 10;
                } else if (axle.getStatus() == 0) {
                    int lvl = ByteFormatter.rearLevel(axles);
                    int load = ByteFormatter.rearLoad(axles);
                    if (lvl == 1) {
                        rearSetTo = getEmptyLimit();
                    } else if (lvl == 2) {
                        rearSetTo = getQuarterLimit();
                    } else if (lvl == 3) {
                        rearSetTo = getHalfLimit();
                    } else if (lvl == 4) {
                        rearSetTo = getThreeQuarterLimit();
                    } else if (lvl == 5) {
                        rearSetTo = getMaxLimit();
                    }

                    if (load > rearSetTo) {
                        newStatus = 10;
                    } else {
                        newStatus = 5;
                    }
                    if (newStatus != 10 && rearOverloaded) {
                        if (load > rearSetTo - HYSTERESIS) {
                            newStatus = 10;
                        } else {
                            newStatus = 5;
                        }
                    }
                    rearOverloaded = newStatus == 10;
                }
            } else {
                // Outside two-group mode, each evaluated axle repeats the whole-payload check
                // against fullLoadLimit, using the rear flag for hysteresis.
                try {
                    lightThreshold = getFullLoadLimit();
                    if (getPayload() > lightThreshold) {
                        newStatus = 10;
                    } else {
                        newStatus = 5;
                    }
                    if (newStatus != 10 && rearOverloaded) {
                        if ((getPayload() > lightThreshold - HYSTERESIS)) {
                            newStatus = 10;
                        } else {
                            newStatus = 5;
                        }
                    }
                    rearOverloaded = newStatus == 10;
                } catch (Exception e) {

                }
            }
            // result, and then level, take the last evaluated axle's outcome, while statusCode
            // keeps 10 once any axle reached it.
            result = newStatus;
            statusCode = newStatus == 10 ? 10 : statusCode;
            axle.setActive(newStatus == 10);
        }
        level = result;
        postUpdate(true);
        return result;
    }

    @Override
    public void setLoadRange(int index, int value) {
        // Out-of-range indexes are ignored; an invalid reading that finds the weight already null
        // returns without posting.
        if (index < 0 || index >= axles.size()) return;
        var axle = axles.get(index);
        if (!isValidReading(value)) {
            if (null == axle.getWeight()) return;
            axle.setWeight(null);
        } else {
            // A valid reading is stored doubled, e.g. 1200 becomes 2400.
            int raw = toRawCode(value);
            if (axle.getWeight() == null || axle.getWeight() != raw) {
                axle.setWeight(raw);
            }
        }
        postUpdate(true);
    }

    private int toRawCode(int value) {
        // The largest valid reading, 0xFAFF, doubles to 128510, well inside int range.
        return value << 1;
    }

    @Override
    public Integer getPayload() {
        return currentLoad;
    }

    @Override
    public void setTotalLoad(int reading) {
        // An unchanged doubled reading returns before evaluation and without posting.
        if (!isValidReading(reading)) {
            currentLoad = null;
        } else {
            if (currentLoad != null && currentLoad == toRawCode(reading)) return;
            int converted = toRawCode(reading);
            if (currentLoad == null || converted != currentLoad) {
                currentLoad = converted;

            }
        }
        // Evaluation posts its own update as well, so each change produces two posts.
        getAxleState();
        postUpdate(true);
    }

    /**
     * Post updated axle load info.
     */
    private void postUpdate(boolean async) {

        // Posting through a main-looper Handler delivers bus events on the main thread whatever
        // thread changed the value; exceptions from bus.post stay inside the runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bus.post(new AxleLoadChangedEvent(async));

                    bus.post(new LevelHolder(1));
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Rejects 0xFEFF, 0xFFFF, negatives and values above 0xFAFF, so -1 counts as invalid.
     */
    private boolean isValidReading(int mp) {
        return !(mp == 0xFEFF || mp == 0xFFFF || mp < 0 || mp > 0xfaff);
    }

    /**
     * Handle connection change events.
     * <p><b>Note:</b> This is called from the message bus.</p>
     */
    @Subscribe
    public void onConnectionChanged(ConnectionEvent event) {
        if (event.code == 0) {
            // Passing -1 nulls the load, so getAxleState zeroes level and the following
            // setAxleMode(0) returns early.
            setTotalLoad(-1);
            setAxleMode(0);
        }
    }

    @Override
    public void setLiftEnabled(boolean enabled) {
        skipNextCalc = enabled;
    }

    public boolean getSkipNextCalc() {
        return skipNextCalc;
    }
}
