/*
 * Holds display data for one channel: its channel and index numbers, nullable max, min and current
 * readings, and three integer modes. All three modes start at 22, the value of SIGNAL_FULL, and
 * resolveMode reduces modeB to one of the three SIGNAL_ values, caching the result in
 * resolvedMode.
 */
package app.ui;

public class ChannelState {
    public static final int SIGNAL_MIN = 11;
    public static final int RANGE_MID_LOW = 12;
    public static final int RANGE_MID = 13;
    public static final int SIGNAL_LOW = 20;
    public static final int SIGNAL_HIGH = 21;
    public static final int SIGNAL_FULL = 22;

    /**
     * Set only by resolveMode, which also returns it; it holds the result of the most recent call.
     */
    private int resolvedMode;

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_ERROR = 10;

    private int channel;
    private int index;
    /**
     * Boxed and null until set, like minValue and currentValue, so callers must check for null
     * before unboxing.
     */
    private Float maxValue;
    private Float minValue;
    private int modeA;
    private int modeB;
    private int modeC;
    private Float currentValue;

    public ChannelState(int channel, int index) {
        this.channel = channel;
        this.index = index;
        this.modeA = 22;
        this.modeB = 22;
        this.modeC = 22;
    }

    public int getModeA() {
        return this.modeA;
    }

    public void setModeA(int modeA) {
        this.modeA = modeA;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Float getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(Float maxValue) {
        this.maxValue = maxValue;
    }

    public Float getMinValue() {
        return this.minValue;
    }

    public void setMinValue(Float minValue) {
        this.minValue = minValue;
    }

    /**
     * modeB values 21 and 22 pass through unchanged; any other value, such as 13 or 20, resolves
     * to 20. Example: after setModeB(13) this returns 20.
     */
    public int resolveMode() {
        if (this.modeB == 21) {
            this.resolvedMode = 21;
        } else if (this.modeB == 22) {
            this.resolvedMode = 22;
        } else {
            this.resolvedMode = 20;
        }
        return this.resolvedMode;
    }

    public int getModeB() {
        return this.modeB;
    }

    public void setModeB(int modeB) {
        this.modeB = modeB;
    }

    public Float getCurrentValue() {
        return this.currentValue;
    }

    public void setCurrentValue(Float currentValue) {
        this.currentValue = currentValue;
    }

    public int getModeC() {
        return this.modeC;
    }

    public void setModeC(int modeC) {
        this.modeC = modeC;
    }
}
