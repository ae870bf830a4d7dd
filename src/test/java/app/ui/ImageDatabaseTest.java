/*
 * Tests ImageDatabase's trailer operations on a fresh Robolectric database. It inserts trailer 2
 * and checks that insertion also creates four shortcut rows. It then updates the trailer by uid
 * and reads it back. Finally it deletes the trailer, which removes its shortcuts while leaving the
 * demo trailer's untouched.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A trailer added, updated by uid, read back and deleted together with its shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDatabaseTest {

    /**
     * Runs a COUNT query with uid bound as its only argument; COUNT always yields exactly one row,
     * so moveToFirst needs no check.
     */
    private static int count(SQLiteDatabase db, String sql, long uid) {
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(uid)});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void trailerRoundTrip() {
        ImageDatabase helper = new ImageDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ImageDatabase.TrailersTable.UID, 2); // the demo trailer holds uid 1
        values.put(ImageDatabase.TrailersTable.SSID, "net-2");
        values.put(ImageDatabase.TrailersTable.NAME, "first");
        // For this insert, insertTrailer returns the uid it was given (2).
        assertEquals(2, helper.insertTrailer(db, values));
        String shortcuts = "SELECT COUNT(*) FROM shortcuts WHERE uid_trailer = ?";
        // Inserting a trailer also adds four shortcut rows keyed by uid_trailer.
        assertEquals(4, count(db, shortcuts, 2));

        ContentValues update = new ContentValues();
        update.put(ImageDatabase.TrailersTable.NAME, "second");
        // The update reports one affected row, the trailer with uid 2.
        assertEquals(1, helper.updateTrailerByUid(update, 2));
        Cursor c = helper.queryTrailerByUid(2);
        c.moveToFirst();
        assertEquals("second", c.getString(c.getColumnIndexOrThrow(ImageDatabase.TrailersTable.NAME)));
        // The SSID is unchanged, so the update touches only the columns it is given.
        assertEquals("net-2", c.getString(c.getColumnIndexOrThrow(ImageDatabase.TrailersTable.SSID)));
        c.close();

        helper.deleteTrailer(2);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM trailers WHERE uid = ?", 2));
        assertEquals(0, count(db, shortcuts, 2));
        // Trailer 1's four shortcuts survive, so the delete is scoped to the uid passed in.
        assertEquals(4, count(db, shortcuts, 1));
    }
}
