package app.ui;

/**
 * Posted by the brake release model; either value may be null while unknown.
 */
public final class BrakeReleaseEvent {
    public final Boolean released;
    public final Boolean applied;

    public BrakeReleaseEvent(Boolean released, Boolean applied) {
        this.released = released;
        this.applied = applied;
    }
}
