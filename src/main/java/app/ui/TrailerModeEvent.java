package app.ui;

/**
 * Posted by the trailer info model: 0 after a mileage change, 1 after a pressure change.
 */
public final class TrailerModeEvent {
    public final int value;

    public TrailerModeEvent(int value) {
        this.value = value;
    }
}
