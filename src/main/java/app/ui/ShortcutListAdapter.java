/*
 * Base adapter holding the shortcuts stored for the uid from OblabexApp.getTimestamp(). It loads
 * them from the shortcuts table at construction and again before every change notification. Rows
 * come in position order and are resolved to ListItem objects through the activity's
 * FunctionRepository, and subclasses supply the row views.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.BaseAdapter;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.controller.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutListAdapter extends BaseAdapter {
    protected final FunctionRepository repository;
    protected final List<ListItem> shortcuts;
    private final ImageDatabase dbHelper;
    protected final Context context;

    public ShortcutListAdapter(Context context) {
        this.context = context;
        // The context must be a BaseActivity; otherwise this cast throws ClassCastException.
        this.repository = ((BaseActivity) context).getFunctionRepository();
        this.shortcuts = new ArrayList<>();
        this.dbHelper = new ImageDatabase(context);
        loadShortcuts(dbHelper.getReadableDatabase());
    }

    private void loadShortcuts(SQLiteDatabase db) {
        // Clearing first keeps a reload from duplicating entries.
        shortcuts.clear();
        long uid = OblabexApp.getTimestamp();

        Cursor cursor = db.query(
                "shortcuts",
                new String[]{"uid_shortcut", "position", "preselect"},
                "uid_trailer=?",
                new String[]{String.valueOf(uid)},
                null,
                null,
                "position"
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long shortcutId = cursor.getLong(0);
            boolean isPreselected = cursor.getInt(2) == 1;
            // Rows with shortcut id 19 are not shown and are deleted from the table, for every
            // trailer, since the delete has no uid_trailer filter.
            if (shortcutId == 19){
                db.delete(
                        "shortcuts",
                        "uid_shortcut" + " = ?",
                        new String[]{String.valueOf(shortcutId)}
                );
            } else{
                ListItem item = repository.findFunctionById(shortcutId);
                // Items with id 20 stay stored but are left out of the list.
                if (item.getId() != 20) {
                    item.setActive(true);
                    item.setInstalled(true);
                    // A preselect value of exactly 1 marks the item pending; any other value
                    // leaves it not pending.
                    item.setPending(isPreselected);
                    shortcuts.add(item);
                }
            }

            cursor.moveToNext();
        }
        cursor.close();
        // The database is closed after each load, so each reload fetches it again from dbHelper.
        db.close();
    }

    protected List<ListItem> getShortcuts() {
        return shortcuts;
    }

    @Override
    public int getCount() {
        return getShortcuts().size();
    }

    @Override
    public Object getItem(int position) {
        return getShortcuts().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getShortcuts().get(position).getId();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading before the super call makes observers read the refreshed list.
        loadShortcuts(dbHelper.getReadableDatabase());
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        loadShortcuts(dbHelper.getReadableDatabase());
        super.notifyDataSetInvalidated();
    }
}
