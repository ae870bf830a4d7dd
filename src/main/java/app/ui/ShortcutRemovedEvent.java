package app.ui;

/** Posted by ShortcutRepository once a function has been removed from the current trailer's shortcuts. */
public final class ShortcutRemovedEvent {
   public final long functionId;

   public ShortcutRemovedEvent(long functionId) {
      this.functionId = functionId;
   }
}
