package app.ui;

/**
 * Events posted by the trailer info model.
 */
public final class ModelEvents {

    private ModelEvents() {
    }

    /**
     * Brake lining wear state: a null value is not initialized, TRUE is a wear overflow.
     */
    public static final class TrailerInfoEvent {
        public final boolean initialized;
        public final boolean linearWearOverflow;

        public TrailerInfoEvent(Boolean value) {
            this.initialized = value != null;
            this.linearWearOverflow = Boolean.TRUE.equals(value);
        }
    }
}
