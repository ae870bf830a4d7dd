package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.ImageDatabase;
import app.ui.ImageDatabase.TrailersTable;
import app.ui.IntBox;
import app.ui.NetworkCursorAdapter;

/** Saved trailers as the list and add screens keep them, and the error screen's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrailerSetupTest {

    private static String shownName(NetworkCursorAdapter list, Context context) {
        return ((TextView) list.getView(0, null, new FrameLayout(context)).findViewById(R.id.links)).getText().toString();
    }

    @Test
    public void trailerAddedIsListedRenamedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        ImageDatabase db = new ImageDatabase(context);
        // the add screen's save path: next uid, Wi-Fi name, password, name, default reference loads, photo
        ContentValues trailer = new ContentValues();
        trailer.put(TrailersTable.UID, 2);
        trailer.put(TrailersTable.SSID, "yard_0123456789");
        trailer.put(TrailersTable.PASSWORD, "secret");
        trailer.put(TrailersTable.NAME, "Reefer");
        trailer.put(TrailersTable.AXLE_LOAD_1, 10000);
        trailer.put(TrailersTable.IMAGE, new byte[]{1});
        assertEquals(2, db.insertTrailer(db.getWritableDatabase(), trailer));

        // the list screen's adapter: the demo trailer is hidden, the item id is the uid the screen connects to
        NetworkCursorAdapter list = new NetworkCursorAdapter(context, db.queryTrailers(), true);
        assertEquals(1, list.getCount());
        assertEquals(2, list.getItemId(0));
        assertEquals("Reefer", shownName(list, context));

        // rename: the edit screen updates the row of the selected uid
        ContentValues rename = new ContentValues();
        rename.put(TrailersTable.NAME, "Tipper");
        assertEquals(1, db.updateTrailer(rename, list.getItemId(0)));
        list = new NetworkCursorAdapter(context, db.queryTrailers(), true);
        assertEquals("Tipper", shownName(list, context));

        // the context menu's delete
        db.deleteTrailer(list.getItemId(0));
        assertEquals(0, db.queryTrailers().getCount());
    }

    public static class Replies {
        final List<Integer> values = new ArrayList<>();
        @Subscribe public void onReply(IntBox box) { values.add(box.value); }
    }

    /** A BaseActivity screen stops in onCreate at a hidden-string decode, so its button action and onDestroy run alone. */
    private static int reply(int code, boolean first, Replies replies) {
        ErrorResultActivity screen = Robolectric.buildActivity(ErrorResultActivity.class,
                new Intent().putExtra("errorScreenMessage", code)).get();
        screen.bus.register(replies);
        screen.answer(first);
        try {
            screen.onDestroy();
        } catch (IllegalStateException teardownOfAScreenNeverCreated) {
        }
        screen.bus.unregister(replies);
        return replies.values.remove(replies.values.size() - 1);
    }

    @Test
    public void errorScreenButtonsPostTheRepliesTheCallersWaitFor() {
        Replies replies = new Replies();
        // pairing expired (ConnectionSetupResult): try again -> its retry 5, close -> its finish 4
        assertEquals(5, reply(2, true, replies));
        assertEquals(4, reply(2, false, replies));
        // storage denied (add screens): try again -> 10, asks for storage again; close -> 8, the list closes
        assertEquals(10, reply(8, true, replies));
        assertEquals(8, reply(8, false, replies));
        // location off (list screen): 7, asks for location again
        assertEquals(7, reply(7, true, replies));
    }
}
