package app.ui;

/** Posted by ShortcutRepository once a function has been added to the current trailer's shortcuts. */
public final class ShortcutAddedEvent {
   public final long functionId;

   public ShortcutAddedEvent(long functionId) {
      this.functionId = functionId;
   }
}
