/*
 * Lists the stored recorder hex dumps from ImageDatabase through a HistoryAdapter and starts a new
 * read. The read button asks the connector for the recorder status and then opens
 * HexDumpReadActivity. Bus events carrying an IntHolder drive the rest: 1 asks for the dump data,
 * 4 and 7 call rampOdrValue, and 15 deletes every stored dump. Both onResume and the delete path
 * re-query the table, so the list follows whatever HexDumpReadActivity stored meanwhile.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;

import app.ui.HistoryAdapter;
import app.ui.ImageDatabase;
import app.ui.IntHolder;

/**
 * ODR data: the stored hex dumps of the operating data recorder, and a button that reads a new one
 * (HexDumpReadActivity shows its progress and stores it). odr_menu clears the history.
 */
public class ODRDataActivity extends BaseActivity {

    /**
     * Holds the current query cursor, which onResume and case 15 replace through changeCursor.
     */
    private HistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_odr_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusText(getString(R.string.txt_odr_data));

        ListView historyList = (ListView) findViewById(R.id.odr_history_list);
        // With no stored dumps the list hides and odr_history_empty shows instead.
        historyList.setEmptyView(findViewById(R.id.odr_history_empty));
        historyAdapter = new HistoryAdapter(this, new ImageDatabase(this).queryOdrData(), false);
        historyList.setAdapter(historyAdapter);

        findViewById(R.id.odr_read_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a vehicle connection the button does nothing, and no read screen is
                // opened.
                if (!isConnectedToVehicle()) {
                    return;
                }
                // The recorder status comes first; its answer (1) starts the read
                getConnector().startOdrSampling();
                startActivity(new Intent(ODRDataActivity.this, HexDumpReadActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so a dump stored while HexDumpReadActivity was in front
        // appears here.
        historyAdapter.changeCursor(new ImageDatabase(this).queryOdrData());
    }

    @Subscribe
    public void onOdrEvent(IntHolder event) {
        // The event's value selects the step of the read, and any value other than 1, 4, 7 and 15
        // is ignored.
        switch (event.value) {
            case 1:
                // The connector may be null here, so each call is guarded and that event then has
                // no effect.
                if (getConnector() != null) getConnector().requestOdrData();
                return;
            case 4:
            case 7:
                // Only the demo provider advances the read here
                if (getConnector() != null) getConnector().rampOdrValue();
                return;
            case 15:
                ImageDatabase db = new ImageDatabase(this);
                Cursor c = db.queryOdrData();
                // Deletes each stored dump by its ODRUID while walking the cursor, which empties
                // the table.
                while (c.moveToNext()) {
                    db.deleteOdrData(c.getLong(c.getColumnIndexOrThrow(ImageDatabase.OdrDataTable.ODRUID)));
                }
                // Closes the walked cursor, then hands the adapter a fresh, now empty, query so
                // the empty view shows.
                c.close();
                historyAdapter.changeCursor(db.queryOdrData());
                return;
            default:
        }
    }
}
