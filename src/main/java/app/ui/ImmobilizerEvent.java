package app.ui;

/**
 * Posted by the immobilizer model: a response code, or 10 after a status change.
 */
public final class ImmobilizerEvent {
    public final int value;

    public ImmobilizerEvent(int value) {
        this.value = value;
    }
}
