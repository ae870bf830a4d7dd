package app.ui;

/**
 * The tilt alarm threshold in degrees.
 */
public final class TiltDegreesEvent {
    public final float value;

    public TiltDegreesEvent(float value) {
        this.value = value;
    }
}
