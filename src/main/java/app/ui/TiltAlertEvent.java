package app.ui;

/**
 * Current tilt angle (null while unknown) and whether the alarm is on.
 */
public final class TiltAlertEvent {
    public final Double value;
    public final boolean valid;

    public TiltAlertEvent(Double value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }
}
