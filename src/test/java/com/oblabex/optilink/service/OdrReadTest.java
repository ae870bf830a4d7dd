package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.controller.HexDumpReadActivity;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.ui.IntHolder;
import app.ui.OdrExporter;

/** Reading the operating data recorder (ODR) through LVNProvider and the stand-in, as HexDumpReadActivity shows it. */
public class OdrReadTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        startStandIn("o:150");
    }

    @Test
    public void readFillsTheModelAndStopsAtTheHiddenFileName() throws Exception {
        final LVNProvider p = connect();
        OblabexApp.setScreen(p);
        ActivityController<HexDumpReadActivity> controller = Robolectric.buildActivity(HexDumpReadActivity.class).setup();
        HexDumpReadActivity screen = controller.get();
        // ODRDataActivity asks for the recorder status and starts the read on its answer (1)
        Object odrScreen = new Object() {
            @Subscribe public void on(IntHolder e) { if (e.value == 1) p.requestOdrData(); }
        };
        p.bus.register(odrScreen);
        p.startOdrSampling();
        waitFor(() -> p.odrDataModel.getOdrBytes().size() == 150);
        for (int i = 0; i < 150; i++) assertEquals((byte) i, (byte) p.odrDataModel.getOdrBytes().get(i));
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.hex_read_progress)).getProgress());
        // complete (13): the hex file name and database columns are hidden strings, so saving ends in the error text
        waitFor(() -> screen.getString(R.string.hex_read_no_internal_save_title)
                .equals(((TextView) screen.findViewById(R.id.hex_read_status)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hex_read_close_button).getVisibility());
        // the export itself, to a plain name: every byte in a record, each record's checksum right
        File hex = new File(screen.getCacheDir(), "odr.hex");
        OdrExporter.exportHexFile(screen, p.trailerInfoModel, p.odrDataModel, hex.getPath());
        int bytes = 0;
        for (String line : Files.readAllLines(hex.toPath())) {
            if (!line.matches(":\\p{XDigit}{6}00\\p{XDigit}*")) continue;
            int sum = 0;
            for (int i = 1; i < line.length(); i += 2) sum += Integer.parseInt(line.substring(i, i + 2), 16);
            assertEquals(line, 0, sum & 0xFF);
            bytes += Integer.parseInt(line.substring(1, 3), 16);
        }
        assertEquals(150, bytes);
        p.bus.unregister(odrScreen);
        controller.destroy();
    }
}
