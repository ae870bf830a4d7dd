package app.ui;

/**
 * Immutable wrapper carrying a single int value.
 */
public final class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
