/*
 * Builds the navigation drawer's grouped list exactly as the drawer does, then checks the
 * adapter's group count, child ids, order and selectability. The function ids come from
 * ShortcutRepository over a no-op bus.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblabex.optilink.contract.MessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The drawer's list: every function of the repository, grouped by section as NavigationDrawerFragment groups them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerFunctionListTest {

    @Test
    public void drawerGroupsAllFunctionsBySection() {
        ShortcutRepository repository = new ShortcutRepository(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { }
        });
        // A LinkedHashMap keeps insertion order, so the groups appear in the section order listed
        // below, and the expected id string depends on that.
        Map<MenuSection, ArrayList<ListItem>> sections = new LinkedHashMap<>();
        for (MenuSection s : Arrays.asList(MenuSection.SYSTEM_DATA, MenuSection.VEHICLE_ANALYSIS,
                MenuSection.BRAKING_FUNCTION, MenuSection.SUSPENSION_FUNCTION, MenuSection.ABOUT)) {
            // All five sections are created up front; each function's category must be one of
            // them, or sections.get returns null.
            sections.put(s, new ArrayList<ListItem>());
        }
        for (ListItem item : repository.getAllFunctions()) sections.get(item.getCategory()).add(item);
        ArrayList<ItemGroup> groups = new ArrayList<>();
        // Each group is titled with its section's enum name.
        for (Map.Entry<MenuSection, ArrayList<ListItem>> e : sections.entrySet()) groups.add(new ItemGroup(e.getKey().name(), e.getValue()));

        GroupedListAdapter adapter = new GroupedListAdapter(RuntimeEnvironment.getApplication(), groups);
        assertEquals(5, adapter.getGroupCount());
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are separated by "|" and children within a group by ",".
            ids.append(g > 0 ? "|" : "");
            for (int c = 0; c < adapter.getChildrenCount(g); c++, count++) ids.append(c > 0 ? "," : "").append(adapter.getChildId(g, c));
        }
        // The group sizes are 3 + 5 + 9 + 2 + 1 = 20, which is every function.
        assertEquals(20, count);
        // Child ids are the function ids, kept in repository order inside each group; that is why
        // 16 comes before 13 in the braking group.
        assertEquals("0,6,7|1,5,9,11,18|2,8,10,12,16,13,17,14,15|3,4|20", ids.toString());
        // brake lining wear (11) is listed but cannot be picked
        assertFalse(adapter.isChildSelectable(1, 3));
        // Child 0 of group 1 (VEHICLE_ANALYSIS) is function 1, and it can be picked.
        assertTrue(adapter.isChildSelectable(1, 0));
        // Function 1 is the one that opens the axle load screen.
        assertEquals("AxleLoadActivity", repository.findFunctionById(1).getActivityClass().getSimpleName());
    }
}
