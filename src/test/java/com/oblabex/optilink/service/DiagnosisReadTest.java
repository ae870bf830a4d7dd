package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import app.ui.DiagnosisEntry;

/** The trailer's stored faults read over KWP through LVNProvider and the stand-in, as DiagnosisActivity lists them. */
public class DiagnosisReadTest extends StandIn {

    @BeforeClass
    public static void start() throws Exception {
        // status E5 is a stored fault; 25 (upper nibble below E) is not listed
        startStandIn("d:0103=E5", "d:0204=25");
    }

    @Test
    public void storedFaultsAreListedWithTheirStatusRead() throws Exception {
        final LVNProvider p = connect();
        p.initializeDiagnosis();
        final List<DiagnosisEntry> list = p.diagnosisModel.getDiagnosticMessages();
        // the status read of the listed fault (17 01 03) fills its occurrence data
        waitFor(() -> list.size() == 1 && "0@--@--".equals(list.get(0).getFirstOccurrence()));
        DiagnosisEntry entry = list.get(0);
        // the extras DiagnosisActivity hands to DiagnosisDetailActivity: path, type, priority, counter
        assertEquals("1 3 0 0", entry.getComponent() + " " + entry.getMode() + " " + entry.getPriority() + " " + entry.getCounter());
        assertEquals(true, p.diagnosisModel.isFaultPresent());
    }
}
