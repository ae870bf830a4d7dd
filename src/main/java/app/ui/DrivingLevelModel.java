/*
 * Holds the driving-level state shown by the UI: distances, offsets, seat modes, two label states
 * and a growing list of level entries. Each setter stores its value and then calls postEvent,
 * which hands a SizeHolder code to the message bus on the main looper, so subscribers run later
 * and read the new state back through the getters. Raw readings become display numbers through
 * adjustLevel and clampLevel. Both subtract 32000, add zeroOffset or unloadDistance while
 * offsetEnabled is true, and divide by ten. The memory entries must be added with setLevelStep(6)
 * and setLevelStep(7) before setLevelCode and setLevelBase have any effect.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DrivingLevelModel
        implements OptiLevelModel {

    private static final int ACTIVE_LEVEL = 1;
    private static final int NO_LEVEL = 0;
    /**
     * Bound to the main looper, so postEvent delivers bus events on the main thread whichever
     * thread called the setter.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts with one non-editable "DRIVING LEVEL" entry with order 0. setLevelStep appends to
     * this same list, and getLevelSteps returns it directly, so callers see and can change the
     * live list.
     */
    private final List<DrivingLevel> levels = new ArrayList<DrivingLevel>() {
        {
            this.add(new DrivingLevel("DRIVING LEVEL", 0, R.drawable.rect_driving_level, null, null)
                    .setEditable(false));
        }
    };

    private final MessageBus bus;
    private final List<Margins> presets = new ArrayList<Margins>() {
        {
            this.add(new Margins(0, R.string.preset_vrv, 2132738092, 2133065890));
            this.add(new Margins(1, R.string.preset_vl, 2132738091, 2133065888));
            this.add(new Margins(2, R.string.preset_lvl, 2132738100, 2133065892));
        }
    };

    private Integer targetDistance;
    private Integer currentDistance;
    private Integer zeroOffset;
    /**
     * Starts at 1. setLevelIndex replaces it without any range check.
     */
    private int levelIndex = 1;
    private Integer unloadDistance;
    private Integer distanceOffset;
    private SeatPosition driveMode = SeatPosition.NONE;
    private SeatPosition unloadMode = SeatPosition.NONE;
    /**
     * Selects the formula in adjustLevel and clampLevel: true adds the stored offset, false leaves
     * it out. advanceLevel toggles it and isLevelLocked reports it.
     */
    private boolean offsetEnabled = true;
    private boolean levelEnabled = true;
    private Integer calibrationValue;
    private LabeledValue pendingState;
    private LabeledValue activeState;

    public DrivingLevelModel(MessageBus bus) {
        this.bus = bus;
        // Registering lets the bus deliver ConnectionEvent to onConnectionEvent.
        bus.register(this);
    }

    /**
     * The raw distance becomes the entry's value, but its text comes from clampLevel, so while
     * offsetEnabled is true and no unloadDistance is set, the text is "--". The text is not
     * refreshed when the offset or the mode changes later, only on the next call here.
     */
    private void updateLevelValue(DrivingLevel level, Integer distance) {
        level.setValue(distance);
        Integer calculation = this.clampLevel(distance);
        level.setDisplay(this.formatDistance(calculation));
    }

    private String formatDistance(Integer distance) {
        String result = "--";

        if (distance != null) {
            String numberString = null;

            // The integer is scaled by 1/1000 before conversion, so 150 is passed as 0.15.
            Float feet = UnitConverter.metersToFeet((float) (distance / 1000.0)).floatValue();

            DecimalFormat precision = new DecimalFormat("0.00");
            // HALF_UP makes an exact half round away from zero instead of following
            // DecimalFormat's default HALF_EVEN.
            precision.setRoundingMode(RoundingMode.HALF_UP);
            numberString = precision.format(feet);

            result = String.format("%s ft", numberString);
        }
        return result;
    }

    @Override
    public LabeledValue getLevelState() {
        return this.activeState;
    }

    @Override
    public void setLevelState(LabeledValue label) {
        // Compared by reference, so setting the same object again posts nothing, while any other
        // object posts code 0.
        if (this.activeState != label) {
            this.activeState = label;
            this.postEvent(new SizeHolder(0));
        }
    }

    @Override
    public LabeledValue getLevelResult() {
        return this.pendingState;
    }

    @Override
    public void setLevelResultState(LabeledValue pendingState) {
        if (this.pendingState != pendingState) {
            this.pendingState = pendingState;
            this.postEvent(new SizeHolder(0));
        }
    }

    @Override
    public Integer getLevel() {
        return this.targetDistance;
    }

    @Override
    public Integer getLevelBase() {
        return this.currentDistance;
    }

    @Override
    public Integer getLevelMax() {
        // Returns the value setLevelOffset stores; no event is posted for it.
        return this.distanceOffset;
    }

    @Override
    public void setLevelOffset(Integer offset) {
        this.distanceOffset = offset;
    }

    @Override
    public Integer getLevelMin() {
        return this.calibrationValue;
    }

    @Override
    public void setLevelValue(Integer calibrationValue) {
        this.calibrationValue = calibrationValue;
    }

    @Override
    public boolean isLevelReady() {
        return levelEnabled;
    }

    @Override
    public void setLevelMax(Integer current) {
        // A null clears the target and posts code 8 on every call, even when it is already null. A
        // non-null value posts only when its int value differs from the stored one.
        if (current == null) {
            this.targetDistance = null;
            this.postEvent(new SizeHolder(8));
            return;
        }

        if ((this.targetDistance == null && (current != null)) ||
                (this.targetDistance != null && (this.targetDistance.intValue() != current.intValue()))) {
            this.targetDistance = current;
            this.postEvent(new SizeHolder(8));
        }

    }

    @Override
    public void setLevel(Integer target) {

        // Follows the same rule as setLevelMax, applied to currentDistance.
        if (target == null) {
            this.currentDistance = null;
            this.postEvent(new SizeHolder(8));
            return;
        }

        if ((this.currentDistance == null && (target != null)) ||
                (this.currentDistance != null && (this.currentDistance.intValue() != target.intValue()))) {
            this.currentDistance = target;
            this.postEvent(new SizeHolder(8));
        }

    }

    @Override
    public void setLevelIndex(int index) {
        this.levelIndex = index;
        // Posts code 8 on every call, even when the index is unchanged.
        this.postEvent(new SizeHolder(8));
    }

    @Override
    public int getLevelIndex() {
        return this.levelIndex;
    }

    @Override
    public void setLevelLimit(Integer adjustedLevel) {
        // clampLevel adds this offset, but entries already shown keep their old text until they
        // are updated again.
        this.unloadDistance = adjustedLevel;
        this.postEvent(new SizeHolder(32));
    }

    @Override
    public void setLevelMin(Integer zeroOffset) {
        this.zeroOffset = zeroOffset;
        // adjustLevel adds this offset. Code 48 is posted on every call, null included.
        this.postEvent(new SizeHolder(48));
    }

    @Override
    public void setLevelConfig(SeatPosition mode) {

        if (this.driveMode != mode) {
            // A null mode is stored as NONE. Because null is not NONE, passing null while the mode
            // is already NONE still posts code 4.
            this.driveMode = mode != null ? mode : SeatPosition.NONE;
            this.postEvent(new SizeHolder(4));
        }
    }

    @Override
    public SeatPosition getLevelDetails() {
        return this.unloadMode;
    }

    @Override
    public void applyLevelConfig(SeatPosition locked) {
        if (this.unloadMode != locked) {
            // Stores a null as NONE under the same rule as setLevelConfig, so null still posts
            // code 4 when the mode is already NONE.
            this.unloadMode = locked != null ? locked : SeatPosition.NONE;
            this.postEvent(new SizeHolder(4));
        }
    }
    @Override
    public void setLevelLocked(boolean ready) {
        // Stores the flag that isLevelReady returns, without posting an event.
        this.levelEnabled = ready;
    }

    @Override
    public SeatPosition getLevelConfig() {
        return this.driveMode;
    }

    @Override
    public List<DrivingLevel> getLevelSteps() {
        return this.levels;
    }

    @Override
    public void setLevelCode(int value) {
        // Null until setLevelStep(6) has added the entry. In that case nothing is updated or
        // posted.
        DrivingLevel memory1 = this.findLevelByName("MEMORY 1");

        if (memory1 != null) {
            this.updateLevelValue(memory1, value);
            this.postEvent(new SizeHolder(2));
        }
    }


    @Override
    public void setLevelBase(int base) {
        DrivingLevel memory2 = this.findLevelByName("MEMORY 2");

        if (memory2 != null) {
            this.updateLevelValue(memory2, base);
            this.postEvent(new SizeHolder(2));
        }
    }

    private DrivingLevel findLevelByName(String levelName) {
        for (DrivingLevel level : this.getLevelSteps()) {
            // Names are compared by identity, so a lookup matches only when it is given the same
            // string constant the entry was created with.
            if (levelName == level.getName()) {
                return level;
            }
        }
        return null;
    }


    private void postEvent(final SizeHolder event) {
        // The event is queued for the main looper, so the setter returns before any subscriber
        // runs, and several setter calls in a row produce several separate events.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bus.post(event);
                } catch (Exception e) {
                    // Drop on the floor
                }
            }
        });
    }

    @Override
    public Integer adjustLevel(Integer value) {
        Integer result = null;

        if (this.offsetEnabled) {

            if (value != null && this.zeroOffset != null) {
                // For example, value 33000 with zeroOffset 500 gives (33000 - 32000 + 500) / 10 =
                // 150. Integer division truncates toward zero, so 31995 with offset 0 gives 0. A
                // null value or a missing offset gives null.
                result = (value - 32000 + this.zeroOffset) / 10;
            }

        } else {

            if (value != null) {
                // With offsets switched off, 33000 gives (33000 - 32000) / 10 = 100, and no offset
                // is needed.
                result = (value - 32000) / 10;
            }
        }

        return result;
    }

    @Override
    public Integer clampLevel(Integer value) {
        Integer result = null;

        if (this.offsetEnabled) {

            if (value != null && this.unloadDistance != null) {
                // Works like adjustLevel but with unloadDistance, so 33000 with unloadDistance 500
                // gives 150, and a missing unloadDistance gives null.
                result = (value - 32000 + this.unloadDistance) / 10;
            }

        } else {

            if (value != null) {
                result = (value - 32000) / 10;
            }
        }

        return result;
    }

    @Override
    public void setLevelNamed(String name, Integer value) {

        for (DrivingLevel level : this.getLevelSteps()) {
            if (level.getName() == name) {
                // Updates only when the stored value is null or differs. Editable entries also get
                // new text, while the others store only the value. The loop stops at the first
                // match, and an unknown name changes nothing.
                if (null == level.getValue() || level.getValue() != value) {

                    if (level.isEditable()) {
                        this.updateLevelValue(level, value);
                    } else {
                        level.setValue(value);
                    }
                    this.postEvent(new SizeHolder(2));
                }
                break;
            }
        }
    }

    @Override
    public void setLevelStep(int step) {

        // Each call appends a new entry, and no case checks whether its own entry already exists,
        // so repeated steps add duplicates. Steps 2 to 4 first add level 1 when it is absent, and
        // steps outside 1 to 7 are ignored.
        switch (step) {
            case 1:
                this.getLevelSteps().add(new DrivingLevel("DRIVING LEVEL 1", 1, R.drawable.rect_osd_one, null, null, true)
                        .setEditable(false));
                break;
            case 2:
                if (!this.hasLevel("DRIVING LEVEL 1")) {
                    this.setLevelStep(1);
                }
                this.getLevelSteps().add(new DrivingLevel("DRIVING LEVEL 2", 2, R.drawable.rect_osd_two, null, null)
                        .setEditable(false));
                break;
            case 3:
                if (!this.hasLevel("DRIVING LEVEL 1")) {
                    this.setLevelStep(1);
                }
                this.getLevelSteps().add(new DrivingLevel("DRIVING LEVEL 3", 3, R.drawable.rect_osd_three, null, null)
                        .setEditable(false));
                break;
            case 4:
                if (!this.hasLevel("DRIVING LEVEL 1")) {
                    this.setLevelStep(1);
                }
                this.getLevelSteps().add(new DrivingLevel("DRIVING LEVEL 4", 4, R.drawable.rect_osd_four, null, null)
                        .setEditable(false));
                break;
            case 5:
                this.getLevelSteps().add(new DrivingLevel("UNLOAD LEVEL", 5, R.drawable.rect_unload_level, null, null)
                        .setEditable(false));

                break;
            case 6:
                // Memory entries have no icon (-1), start with "--" as their text, and are
                // editable, so setLevelNamed recomputes their text.
                this.getLevelSteps().add(new DrivingLevel("MEMORY 1", 6, -1, "--", null)
                        .setEditable(true));
                break;
            case 7:
                this.getLevelSteps().add(new DrivingLevel("MEMORY 2", 7, -1, "--", null)
                        .setEditable(true));
                break;
            default:
                break;
        }
    }

    @Override
    public void advanceLevel() {
        // Flipping the flag switches the formula used by adjustLevel and clampLevel. Code 64 is
        // posted, but entry texts already built are not recomputed.
        this.offsetEnabled = !this.offsetEnabled;
        this.postEvent(new SizeHolder(64));
    }

    @Override
    public boolean isLevelLocked() {
        return this.offsetEnabled;
    }

    @Override
    public void resetLevel() {
        // Only these three fields are cleared. unloadDistance, distanceOffset, calibrationValue,
        // the index and both modes keep their values.
        this.targetDistance = null;
        this.currentDistance = null;
        this.zeroOffset = null;
        this.postEvent(new SizeHolder(8));
    }

    @Subscribe
    public void onConnectionEvent(ConnectionEvent event) {

        // Only code 0 resets the drive mode and the target; currentDistance is left as it was.
        if (event.code == 0) {
            // Posts code 4 only if the drive mode was not already NONE.
            this.setLevelConfig(SeatPosition.NONE);
            this.targetDistance = null;
            this.postEvent(new SizeHolder(8));
        }
    }

    /**
     * Uses the same identity comparison as findLevelByName.
     */
    private boolean hasLevel(String name) {
        for (DrivingLevel level : this.getLevelSteps()) {
            if (name == level.getName()) {
                return true;
            }
        }
        return false;
    }

}
