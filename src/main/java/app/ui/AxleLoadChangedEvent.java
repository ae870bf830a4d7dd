package app.ui;

/**
 * Posted by the axle load model after a change; listChanged tells whether the axle list must be
 * redrawn.
 */
public final class AxleLoadChangedEvent {
    public final boolean listChanged;

    public AxleLoadChangedEvent(boolean listChanged) {
        this.listChanged = listChanged;
    }

    /**
     * Posted by the bounce control model with its state (0 off, 1 on, 3 unknown).
     */
    public static final class RefreshListener {
        public final int level;

        public RefreshListener(int level) {
            this.level = level;
        }
    }
}
