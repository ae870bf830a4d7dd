/*
 * Static table of integer settings and per-mode axle layouts; getModeLayout maps a mode number to
 * the five-entry array that TireModelImpl.loadSlotsForMode reads, one entry per axle key 1 to 5.
 */
package app.ui;

public class LayoutTable {

    /**
     * Several constants share a value (5 for SETTING_01, SETTING_05, SETTING_12 and SETTING_21),
     * so a value alone does not identify its constant.
     */
    public static final int SETTING_01 = 5;
    public static final int SETTING_02 = 11;
    public static final int SETTING_03 = 4;
    public static final int SETTING_04 = 2;
    public static final int SETTING_05 = 5;
    public static final int SETTING_06 = 14;
    public static final int SETTING_07 = 12;
    public static final int SETTING_08 = 13;
    public static final int SETTING_09 = 4;
    public static final int SETTING_10 = 6;
    public static final int SETTING_11 = 1;
    public static final int SETTING_12 = 5;
    public static final int SETTING_13 = 3;
    public static final int SETTING_14 = 4;
    public static final int SETTING_15 = 6;
    public static final int SETTING_16 = 7;
    public static final int SETTING_17 = 3;
    public static final int SETTING_18 = 7;
    public static final int SETTING_19 = 9;
    public static final int SETTING_20 = 10;
    public static final int SETTING_21 = 5;
    public static final int SETTING_22 = 9;
    public static final int SETTING_23 = 4;
    public static final int SETTING_24 = 8;

    // One entry per axle: 0 = no axle, 1 = two channels, 2 = four channels
    public static int[] getModeLayout(int mode) {
        // Each call returns a new array, so a caller may change it without affecting later calls.
        // Modes 1 to 14 have their own layouts; e.g. mode 10 gives {1,0,0,0,1}, so only axles 1
        // and 5 get channels.
        switch (mode) {
            case 1:
                return new int[]{0, 0, 2, 2, 2};

            case 2:
                return new int[]{2, 2, 2, 2, 2};

            case 3:
                return new int[]{0, 0, 1, 1, 1};

            case 4:
                return new int[]{0, 0, 0, 1, 1};

            case 5:
                return new int[]{0, 0, 0, 0, 1};

            case 6:
                return new int[]{0, 0, 0, 0, 2};

            case 7:
                return new int[]{0, 0, 0, 2, 2};

            case 8:
                return new int[]{2, 2, 0, 2, 2};

            case 9:
                return new int[]{1, 1, 0, 1, 1};

            case 10:
                return new int[]{1, 0, 0, 0, 1};

            case 11:
                return new int[]{1, 0, 0, 0, 2};

            case 12:
                return new int[]{2, 0, 0, 0, 2};

            case 13:
                return new int[]{1, 0, 0, 1, 1};

            case 14:
                return new int[]{1, 0, 0, 2, 2};

            // Any other mode, including 0 and negatives, gets the same all-four-channel layout as
            // mode 2.
            default:
                return new int[]{2, 2, 2, 2, 2};
        }
    }
}
