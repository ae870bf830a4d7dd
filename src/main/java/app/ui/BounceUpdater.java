package app.ui;

/**
 * Posted by the steering axle model with its state.
 */
public final class BounceUpdater {
    public final int trim;

    public BounceUpdater(int trim) {
        this.trim = trim;
    }
}
