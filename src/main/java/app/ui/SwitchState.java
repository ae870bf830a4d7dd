/*
 * Holds a switch's active flag, an optional Float threshold and an inverted flag, along with
 * nested groups of byte constants.
 */
package app.ui;

public final class SwitchState {
    public boolean active;
    public Float threshold;
    public boolean inverted;

    public SwitchState() {
    }

    /**
     * Takes its arguments as active, inverted, then threshold, which differs from the field order.
     */
    public SwitchState(boolean isActive, boolean isInverted, Float value) {
        this.active = isActive;
        this.threshold = value;
        this.inverted = isInverted;
    }

    /**
     * These byte fields are not final, so any assignment changes the value for every user.
     */
    public static final class CommandCodes {
        public static byte CMD_1 = 1;
        public static byte CMD_2 = 2;
        public static byte CMD_6 = 6;
        public static byte CMD_NEG_125 = -125;
        public static byte CMD_NEG_124 = -124;
    }

    public static final class OpCodes {
        public static byte OP_1 = 1;
        public static byte OP_2 = 2;
        public static byte OP_3 = 3;
        public static byte OP_4 = 4;
        /**
         * OP_4_ALT equals OP_4, so comparisons cannot tell them apart.
         */
        public static byte OP_4_ALT = 4;
        public static byte OP_5 = 5;
        public static byte OP_6 = 6;
    }

    public static final class ModeValues {
        public static byte MODE_0 = 0;
        public static byte MODE_1 = 1;
        /**
         * MODE_2 equals MODE_0 and MODE_3 equals MODE_1.
         */
        public static byte MODE_2 = 0;
        public static byte MODE_3 = 1;
        public static byte MODE_4 = 2;
    }

    public static final class ToggleValues {
        public static byte TOGGLE_OFF = 0;
        public static byte TOGGLE_ON = 1;
    }
}
