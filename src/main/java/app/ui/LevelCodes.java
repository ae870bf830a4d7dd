package app.ui;

public class LevelCodes {
    public static final int LEVEL_LOW = 0;   // Low level
    public static final int LEVEL_MID = 5;   // Middle level
    public static final int LEVEL_HIGH = 10;  // High level
}
