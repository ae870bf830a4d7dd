package app.ui;

/** Posted by ShortcutRepository when the trailer's functions are cleared. */
public final class RepositoryStoppedEvent {
}
