/*
 * Holds three integer constants whose names give their values: 0, 5 and 10.
 */
package app.ui;

public class StateCodes {
    public static final int STATE_0 = 0;
    public static final int STATE_5 = 5;
    public static final int STATE_10 = 10;
}
