package app.ui;

/**
 * Immutable level value that defaults to 1 when built without an argument.
 */
public final class LevelHolder {
    public final int level;

    public LevelHolder() {
        this(1);
    }

    public LevelHolder(int level) {
        this.level = level;
    }

}
