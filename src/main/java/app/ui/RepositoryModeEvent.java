package app.ui;

/** Posted by ShortcutRepository when the trailer reports its functions enabled. */
public final class RepositoryModeEvent {
   public final int mode;

   public RepositoryModeEvent(int mode) {
      this.mode = mode;
   }
}
