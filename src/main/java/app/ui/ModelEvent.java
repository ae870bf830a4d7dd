package app.ui;

/**
 * Posted by the tire model after a change of the given type.
 */
public final class ModelEvent {
    public int code;
    public boolean active;
    public boolean sticky;

    public ModelEvent(int code) {
        this.code = code;
    }
}
