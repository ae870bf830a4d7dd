/*
 * Mutable record for one axle: index, position and type are fixed at construction, and the type
 * chooses a label and icon resource once. The remaining state, including weight, overloaded,
 * status and active, is read and written through plain accessors, mainly by AxleLoadController
 * while it evaluates loads.
 */
package app.ui;

import android.util.SparseArray;

public class AxleState {

    /**
     * TYPE_FRONT and TYPE_REAR share the value 2, so a type compares equal to both.
     */
    public static final int TYPE_FRONT = 2;
    public static final int TYPE_REAR = 2;
    public static final int TYPE_EXTRA = 9;
    public static final int STATE_SINGLE = 1;
    public static final int SIZE_SMALL = 4;
    public static final int SIZE_LARGE = 12;
    public static final int SIZE_XL = 16;
    public static final int STATE_WARN = 3;
    public static final int STATE_IDLE = 4;
    public static final int STATE_ALARM = 7;
    public static final int STATE_LOAD_OK = 6;
    public static final int STATE_MAX = 8;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int ZERO_LEVEL = 0;
    public static final int LEVEL_THREE = 3;

    public static final int KIND_NONE = 0;

    public static final int ROLE_PRIMARY = 1;
    public static final int LEVEL_TWO = 2;
    public static final int ROLE_SECONDARY = 3;
    public static final int ROLE_TERTIARY = 5;
    public static final int ORIENT_NONE = 0;
    /**
     * LEVEL_FIVE and CODE_FIVE chain to ROLE_TERTIARY (5), LEVEL_ONE to ROLE_PRIMARY (1) and
     * ROLE_NONE to ORIENT_NONE (0), so changing a source constant changes its aliases.
     */
    public static final int LEVEL_FIVE = ROLE_TERTIARY;
    public static final int CODE_ZERO = 0;
    public static final int LEVEL_ONE = ROLE_PRIMARY;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_FIVE = LEVEL_FIVE;
    public static final int ROLE_NONE = ORIENT_NONE;
    public static final int MODE_EMPTY = 4;
    public static final int SAMPLE_INTERVAL_MS = 1200;
    /**
     * Same value as AxleLoadController.HYSTERESIS but a separate constant; getAxleState uses the
     * controller's own.
     */
    public static final int HYSTERESIS_BAND = 400;
    public static final int MODE_PARTIAL = 5;
    public static final int MODE_LOADED = 6;
    public static final int MODE_OVERLOAD = 7;
    private final int position;
    private final int index;
    private final int type;
    /**
     * Doubled reading set by AxleLoadController.setLoadRange; null means no valid reading and
     * excludes the axle from evaluation.
     */
    private Integer weight = null;
    /**
     * When true, getAxleState skips this axle and getAxleIndex reports 10.
     */
    private boolean overloaded;
    /**
     * In two-group mode getAxleState treats 1 as front and 0 as rear; other values get no group
     * check.
     */
    private int status;
    private boolean connected;
    /**
     * Set by getAxleState to true exactly when this axle's outcome is 10, and cleared when the
     * axle is skipped or no load is present.
     */
    private boolean active;
    private int iconRes;
    private int labelRes;

    /**
     * Null until setSensorData is called, so getSensorData can return null.
     */
    private SparseArray<ChannelState> sensorData;
    private boolean selected;
    /**
     * Null until setScale is called.
     */
    private Float scale;

    /**
     * Initialize an axle entry with position, index and type.
     */
    public AxleState(int index, int position, int type, boolean selected) {
        this.index = index;
        this.position = position;
        this.type = type;
        this.selected = selected;
        connected = false;
        // Resources are chosen once here; since type is final they never need recomputing.
        applyIconResources(type);
    }

    /**
     * Set icon and label resources for this axle type.
     */
    private void applyIconResources(int axleType) {
        // Types 2 and 3 share an icon but differ in label, as do 4 and 5; type 0 and every
        // unlisted type get the same pair.
        switch (axleType) {
            case 0:
                labelRes = 2133065754;
                iconRes = 2132410449;
                break;
            case 2:
                labelRes = 2133065752;
                iconRes = 2132410448;
                break;

            case 3:
                labelRes = 2133065753;
                iconRes = 2132410448;
                break;

            case 4:
                labelRes = 2133065755;
                iconRes = 2132410450;
                break;

            case 5:
                labelRes = 2133065756;
                iconRes = 2132410450;

                break;
            default:
                labelRes = 2133065754;
                iconRes = 2132410449;

                break;
        }
    }

    /**
     * Get the position index for this axle entry.
     */
    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Get the resource id for the axle icon.
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Get the resource id for the axle label.
     */
    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Get the axle type value.
     */
    public int getType() {
        return type;
    }

    public void setWeight(Integer value) {
        weight = value;
    }

    public Integer getWeight() {
        return weight;
    }

    public boolean getOverloaded() {
        return overloaded;
    }

    public void setOverloaded(boolean value) {
        overloaded = value;
    }

    public void setStatus(int value) {
        status = value;
    }

    public int getStatus() {
        return status;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean value) {
        connected = value;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    /**
     * Get the sensor data collection.
     */
    public SparseArray<ChannelState> getSensorData() {
        return sensorData;
    }

    /**
     * Set the sensor data collection.
     */
    public void setSensorData(SparseArray<ChannelState> value) {
        sensorData = value;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Get the scale value.
     */
    public Float getScale() {
        return scale;
    }

    /**
     * Set the scale value.
     */
    public void setScale(Float value) {
        scale = value;
    }
}
