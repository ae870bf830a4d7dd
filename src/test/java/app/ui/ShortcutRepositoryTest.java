/*
 * Runs ShortcutRepository against the app's ImageDatabase for trailer 1 and checks both the
 * shortcut rows, read back by position, and the events posted on a recording MessageBus. Adding
 * and removing are checked for their rows, the item flags and the event posted. A later install is
 * checked to reach the dashboard adapter, and reordering is checked as moves of a single row. Each
 * test starts from the demo trailer's four shortcuts, so every expected order string begins with
 * "0,1,2,3".
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.controller.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Shortcuts added, removed and moved the way EditShortcutActivity and ItemListAdapter2 call the repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutRepositoryTest {

    /**
     * Every event the repository posts, in order. The tests read it by index, so two installs fill
     * indexes 0 and 1 and the next event sits at index 2.
     */
    private final List<Object> posted = new ArrayList<>();
    private Application context;
    private ShortcutRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        OblabexApp.setTimestamp(1); // the demo trailer, created with shortcuts 0..3 at positions 0..3
        repository = new ShortcutRepository(new MessageBus() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { posted.add(event); }
        });
    }

    private String order() {
        return column("uid_shortcut");
    }

    /**
     * Opens a fresh readable database on each call and closes it before returning. It reads one
     * column of trailer 1's rows sorted by position and joins the values with commas, e.g. uids 0,
     * 1, 2, 3 and 5 give "0,1,2,3,5"; no rows give "".
     */
    private String column(String name) {
        SQLiteDatabase db = new ImageDatabase(context).getReadableDatabase();
        Cursor c = db.query("shortcuts", new String[]{name}, "uid_trailer=?", new String[]{"1"}, null, null, "position");
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(s.length() > 0 ? "," : "").append(c.getLong(0));
        c.close();
        db.close();
        return s.toString();
    }

    @Test
    public void addAppendsTheShortcutAndPostsAddedEvent() {
        ListItem tire = repository.findFunctionById(ShortcutRepository.OPTI_TIRE_ID);
        repository.installFunction(tire, context);
        assertEquals("0,1,2,3,5", order());
        assertTrue(tire.isInstalled());
        assertFalse(tire.isHidden());
        assertEquals(5L, ((ShortcutAddedEvent) posted.get(0)).functionId);
        repository.installFunction(tire, context); // already installed: nothing happens
        assertEquals("0,1,2,3,5", order());
        assertEquals(1, posted.size());
    }

    @Test
    public void removeDeletesTheShortcutAndPostsRemovedEvent() {
        ListItem tire = repository.findFunctionById(ShortcutRepository.OPTI_TIRE_ID);
        ListItem tilt = repository.findFunctionById(ShortcutRepository.TILT_ALERT_ID);
        repository.installFunction(tire, context);
        repository.installFunction(tilt, context);
        repository.uninstallFunction(tire, context);
        // Removing uid 5 from "0,1,2,3,5,9" leaves "0,1,2,3,9". The removal event is the third
        // post, after the two added events.
        assertEquals("0,1,2,3,9", order());
        assertTrue(tire.isHidden());
        assertEquals(5L, ((ShortcutRemovedEvent) posted.get(2)).functionId);
    }

    @Test
    public void aPreselectedShortcutIsKeptAndTheOthersKeepTheirPositions() {
        repository.installFunction(repository.findFunctionById(ShortcutRepository.OPTI_TIRE_ID), context);
        ListItem axleLoad = repository.findFunctionById(ShortcutRepository.AXLE_LOAD_ID);
        // The flag is set by hand and no axle-load row is written, as the order string shows. The
        // test expects uninstalling this item to leave the rows, their positions 0..4 and the flag
        // unchanged.
        axleLoad.setInstalled(true);
        repository.uninstallFunction(axleLoad, context);
        assertEquals("0,1,2,3,5", order());
        assertEquals("0,1,2,3,4", column("position"));
        assertTrue(axleLoad.isInstalled());
    }

    @Test
    public void theDashboardAndTheFunctionListShowWhatChangedLater() {
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).get();
        ListView list = new ListView(context);
        list.setAdapter(screen.getShortcutAdapter());
        repository.installFunction(repository.findFunctionById(ShortcutRepository.OPTI_TIRE_ID), context);
        screen.getShortcutAdapter().notifyDataSetChanged(); // DashboardActivity.onResume, back from editing
        assertEquals(6, list.getCount()); // the four shortcuts, the new one and the footer

        int listed = repository.getFunctionList().length;
        repository.setFunctionIds(new Long[]{ShortcutRepository.TILT_ALERT_ID}); // the trailer reports a function
        assertEquals(listed + 1, repository.getFunctionList().length);
    }

    @Test
    public void reorderMovesTheRowAndPostsReorderedEvent() {
        repository.installFunction(repository.findFunctionById(ShortcutRepository.OPTI_TIRE_ID), context);
        repository.installFunction(repository.findFunctionById(ShortcutRepository.TILT_ALERT_ID), context);
        // EditShortcutActivity.onItemReordered(from 5, to 1)
        repository.loadFunctionRange(1, 5, context);
        // Called as (to, from): in "0,1,2,3,5,9" the row at position 5, uid 9, moves to position
        // 1, and the rows between shift down one place.
        assertEquals("0,9,1,2,3,5", order());
        assertTrue(posted.get(2) instanceof ShortcutsReorderedEvent);
        // onItemReordered(from 1, to 4)
        repository.loadFunctionRange(4, 1, context);
        // The row at position 1, uid 9, now moves to position 4, so the order is back to the
        // earlier one except that 9 sits before 5.
        assertEquals("0,1,2,3,9,5", order());
    }
}
