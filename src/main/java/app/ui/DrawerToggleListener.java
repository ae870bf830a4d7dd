/*
 * Keeps the fragment's options menu in step with the navigation drawer: each open or close
 * invalidates the activity's menu, but only while the fragment is added, because getActivity can
 * be null otherwise. The first open also writes to the default shared preferences that the user
 * has seen the drawer, and sets the fragment's flag so later opens skip the write.
 */
package app.ui;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

public final class DrawerToggleListener extends ActionBarDrawerToggle {
   private NavigationDrawerFragment fragment;

   public DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout) {
      super(activity, drawerLayout, 2132607018, 2133065902, 2133065901);
      this.fragment = fragment;
   }

   @Override
   public final void onDrawerClosed(View drawerView) {
      super.onDrawerClosed(drawerView);
      if (this.fragment.isAdded()) {
         this.fragment.getActivity().invalidateOptionsMenu();
      }

   }

   @Override
   public final void onDrawerOpened(View drawerView) {
      super.onDrawerOpened(drawerView);
      if (this.fragment.isAdded()) {
         if (!this.fragment.userLearnedDrawer) {
            this.fragment.userLearnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
         }

         this.fragment.getActivity().invalidateOptionsMenu();
      }
   }
}
