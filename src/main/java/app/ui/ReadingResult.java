package app.ui;

/**
 * Immutable pair of a reading value, which may be null, and a flag telling whether it is valid.
 */
public final class ReadingResult {
    public final boolean valid;
    public final Double value;

    public ReadingResult(Double value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }
}
