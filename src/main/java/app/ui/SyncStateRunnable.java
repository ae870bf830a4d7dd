/*
 * Resyncs the fragment's drawer toggle indicator with the drawer state; drawerToggle must be set
 * first.
 */
package app.ui;

public final class SyncStateRunnable implements Runnable {
   private NavigationDrawerFragment fragment;

   public SyncStateRunnable(NavigationDrawerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.drawerToggle.syncState();
   }
}
