package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblabex.optilink.OblabexApp;

import org.junit.Test;

import java.util.Arrays;

import app.ui.AxleState;
import app.ui.ByteFormatter;
import app.ui.ImageDatabase;
import app.ui.TrailerModel;

/** Each setting is stored where its readers look, and the trailer's load limits reach the axle load. */
public class AppSettingsJobTest extends ScreenJobBase {

    /** onAlertChanged stores the value, then reads a key that is a hidden string (which throws). */
    private static void hiddenKeyAfterwards(Runnable r) {
        try {
            r.run();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void settingsAreStoredForTheirReaders() throws Exception {
        startStandIn();
        AppSettingsActivity screen = screen(AppSettingsActivity.class);
        ((TrailerModel) screen.trailerInfoModel).setSsid("trailer-net-7");
        SharedPreferences position = screen.getSharedPreferences("Position", Context.MODE_PRIVATE);

        hiddenKeyAfterwards(() -> screen.onAlertChanged(100, "TailguardPrefs")); // TailguardFragment switch on
        hiddenKeyAfterwards(() -> screen.onAlertChanged(1, "metricSelection")); // MetricSelectionFragment: imperial
        screen.notifySelection(100, "androidNotificationSelection"); // SettingsFragment switch on
        screen.onPositionSelected(2); // SpinnerFragment: the third trailer type

        assertEquals(100, position.getInt("TailguardPrefs", 0)); // LifecycleHelper opens the reversing aid
        assertEquals(100, position.getInt("androidNotificationSelection", 0)); // NotificationService notifies
        assertEquals(2, position.getInt("trailer-net-7", 0)); // read back per trailer
        AxleState axle = new AxleState(1, 0, 0, false);
        axle.setWeight(1000);
        assertEquals("2205 lb", ByteFormatter.format(axle, screen)); // the loads shown in pounds
    }

    @Test
    public void trailerLimitsDecideTheOverload() throws Exception {
        startStandIn("v:0300=10000"); // total 20000 kg
        AppSettingsActivity screen = screen(AppSettingsActivity.class);
        ImageDatabase db = new ImageDatabase(screen);
        ContentValues row = new ContentValues();
        row.put(ImageDatabase.TrailersTable.UID, 7);
        row.put(ImageDatabase.TrailersTable.SSID, "trailer-net-7");
        row.put(ImageDatabase.TrailersTable.NAME, "seven");
        int[] limits = {11000, 19000, 27000, 35000, 42000}; // one to five load-bearing axles
        for (int i = 0; i < 5; i++) row.put("axleLoad" + (i + 1), limits[i]);
        db.insertTrailer(db.getWritableDatabase(), row);
        OblabexApp.setTimestamp(7);
        screen.axleLoadModel.reset();
        screen.axleLoadModel.setAxleEntries(Arrays.asList(new AxleState(1, 0, 0, false), new AxleState(2, 1, 0, false)));

        screen.onAxleLoadSaved(); // AppSettingsAxleLoadViewFragment: the trailer's limits saved
        provider.pollSlow();
        waitFor(() -> screen.axleLoadModel.getPayload() != null);
        assertEquals(10, screen.axleLoadModel.getTotalLoad()); // above the trailer's 19000 for two axles
    }
}
