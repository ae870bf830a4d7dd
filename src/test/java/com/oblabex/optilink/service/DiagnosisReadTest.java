package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.ui.DiagnosisEntry;

/** J23: the trailer's stored faults read over KWP through LVNProvider and the stand-in, as DiagnosisActivity lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosisReadTest {

    static StandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        // status E5 is a stored fault; 25 (upper nibble below E) is not listed
        standIn = new StandIn("d:0103=E5", "d:0204=25");
    }

    @AfterClass
    public static void stop() {
        standIn.process.destroy();
    }

    @Test
    public void storedFaultsAreListedWithTheirStatusRead() throws Exception {
        final LVNProvider p = standIn.connect();
        p.initializeDiagnosis();
        final List<DiagnosisEntry> list = p.diagnosisModel.getDiagnosticMessages();
        // the status read of the listed fault (17 01 03) fills its occurrence data
        StandIn.waitFor(() -> list.size() == 1 && "0@--@--".equals(list.get(0).getFirstOccurrence()));
        DiagnosisEntry entry = list.get(0);
        // the extras DiagnosisActivity hands to DiagnosisDetailActivity: path, type, priority, counter
        assertEquals("1 3 0 0", entry.getComponent() + " " + entry.getMode() + " " + entry.getPriority() + " " + entry.getCounter());
        assertEquals(true, p.diagnosisModel.isFaultPresent());
        p.closeConnection();
    }
}
