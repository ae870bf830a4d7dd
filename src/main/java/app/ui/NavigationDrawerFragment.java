/*
 * Shows the app's functions in an expandable drawer list, grouped by category, and reports picks
 * to the hosting activity. onAttach takes the callbacks and the function repository from the
 * activity. onCreate restores the selected position, and onCreateView builds the grouped adapter
 * once and reuses it when the view is recreated. A child click notifies the callbacks with the row
 * id, then records the flat position, checks it and closes the drawer. drawerLayout, drawerView
 * and drawerToggle are not assigned here; selectPosition checks drawerLayout for null, while
 * onConfigurationChanged requires drawerToggle to be set.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.controller.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class NavigationDrawerFragment extends Fragment {
   /**
    * -1 means nothing is selected; selectPosition then leaves the list and the drawer untouched.
    */
   public int currentPosition = -1;
   public DrawerLayout drawerLayout;
   public View drawerView;
   public boolean fromSavedState;
   private NavigationDrawerFragment.NavigationDrawerCallbacks callbacks;
   private GroupedListAdapter adapter = null;
   public ActionBarDrawerToggle drawerToggle;
   private FunctionRepository functionRepository;
   private int expandedGroup = 0;
   public ExpandableListView listView;
   public boolean userLearnedDrawer;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Defaults to true when the preference was never written, so a missing flag counts as
      // already learned.
      this.userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean("navigation_drawer_learned", true);
      if (savedInstanceState != null) {
         this.currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
         this.fromSavedState = true;
      }

      // Runs before onCreateView, so listView is normally still null here and only the position is
      // stored.
      this.selectPosition(this.currentPosition);
      this.setHasOptionsMenu(true);
   }

   private void selectPosition(int position) {
      this.currentPosition = position;
      if (this.currentPosition != -1) {
         if (this.listView != null) {
            this.listView.setItemChecked(position, true);
         }

         if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawer(this.drawerView);
         }

      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      try {
         // Both casts must succeed; if either fails, including the BaseActivity cast, the same
         // callbacks message is thrown.
         this.callbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks)activity;
         this.functionRepository = ((BaseActivity)activity).getFunctionRepository();
      } catch (ClassCastException e) {
         throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Cleared so child clicks after detach skip the callback instead of reaching the old
      // activity.
      this.callbacks = null;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Read back in onCreate, which also sets fromSavedState.
      outState.putInt("selected_navigation_drawer_position", this.currentPosition);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.drawerToggle.onConfigurationChanged(newConfig);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.listView = (ExpandableListView)inflater.inflate(2132803667, container, false);
      this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
         @Override
         public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            if (NavigationDrawerFragment.this.callbacks != null) {
               NavigationDrawerFragment.this.callbacks.onItemSelected(id);
            }

            // Converts the group and child to a flat list position, which setItemChecked takes.
            // Returning false leaves the click unconsumed.
            NavigationDrawerFragment.this.selectPosition(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)));
            return false;
         }
      });
      this.listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
         // Only one group stays expanded at a time.
         @Override
         public final void onGroupExpand(int groupPosition) {
            if (groupPosition != NavigationDrawerFragment.this.expandedGroup) {
               NavigationDrawerFragment.this.listView.collapseGroup(NavigationDrawerFragment.this.expandedGroup);
               NavigationDrawerFragment.this.expandedGroup = groupPosition;
            }
         }
      });
      // Built once per fragment instance, so later onCreateView calls reuse the same groups and
      // adapter.
      if (this.adapter == null) {
         // LinkedHashMap keeps the five fixed sections first and in this order, each present as a
         // group even if no function falls in it.
         LinkedHashMap sections = new LinkedHashMap();
         sections.put(this.getString(MenuSection.SYSTEM_DATA.getCode()), new ArrayList());
         sections.put(this.getString(MenuSection.VEHICLE_ANALYSIS.getCode()), new ArrayList());
         sections.put(this.getString(MenuSection.BRAKING_FUNCTION.getCode()), new ArrayList());
         sections.put(this.getString(MenuSection.SUSPENSION_FUNCTION.getCode()), new ArrayList());
         sections.put(this.getString(MenuSection.ABOUT.getCode()), new ArrayList());
         Iterator functions = Arrays.asList(this.functionRepository.getAllFunctions()).iterator();

         while(functions.hasNext()) {
            ListItem item;
            // Functions are matched to sections by the resolved title string, so a category whose
            // title is not one of the five becomes a new group at the end.
            String sectionName = this.getResources().getString((item = (ListItem)functions.next()).getCategory().getCode());
            ArrayList items;
            if ((items = (ArrayList)sections.get(sectionName)) == null) {
               items = new ArrayList();
               sections.put(sectionName, items);
            }

            items.add(item);
         }

         ArrayList groups;
         Iterator keys;
         String key;
         // Turns each section, in map order, into an ItemGroup of its title and its items.
         for(groups = new ArrayList(), keys = sections.keySet().iterator(); keys.hasNext(); groups.add(new ItemGroup(key, (ArrayList)sections.get(key)))) {
            key = (String)keys.next();
         }

         this.adapter = new GroupedListAdapter(this.getActivity(), groups);
      }

      this.listView.setAdapter(this.adapter);
      // Expands the group the expand listener last recorded, which is the first group until the
      // user opens another.
      this.listView.expandGroup(this.expandedGroup, false);
      return this.listView;
   }

   public interface NavigationDrawerCallbacks {
      void onItemSelected(long id);
   }
}
