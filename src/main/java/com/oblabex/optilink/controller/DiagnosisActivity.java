/*
 * Builds the list from diagnosisModel's messages and keeps shownEntries parallel to the adapter
 * rows. A tap at a position therefore finds its entry and passes its component, mode, priority and
 * counter as string extras to the detail screen. The read is started from a background wait task
 * that switches back to the UI thread. The list is rebuilt on create and whenever a CanFrame
 * without data arrives.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.ActivityAwaitTask;
import app.ui.CanFrame;
import app.ui.DiagnosisEntry;
import app.ui.EcuErrorReport;

/**
 * Diagnosis: reads the stored faults (DTCs) of the trailer and lists them; a tap opens
 * DiagnosisDetailActivity. diagnosis_menu e-mails the report.
 */
public class DiagnosisActivity extends BaseActivity {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Index-aligned with listAdapter's rows; showEntries rebuilds both together.
     */
    private final List<DiagnosisEntry> shownEntries = new ArrayList<DiagnosisEntry>();
    private ArrayAdapter<String> listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusText(getString(R.string.txt_diagnosis));

        ListView list = (ListView) findViewById(R.id.diagnosis_list);
        list.setEmptyView(findViewById(R.id.diagnosis_empty));
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the row position matching shownEntries, which holds only because both
                // are refilled in showEntries.
                DiagnosisEntry entry = shownEntries.get(position);
                Intent intent = new Intent(DiagnosisActivity.this, DiagnosisDetailActivity.class);
                intent.putExtra(EcuErrorReport.pathKey, String.valueOf(entry.getComponent()));
                intent.putExtra(EcuErrorReport.typeKey, String.valueOf(entry.getMode()));
                intent.putExtra(EcuErrorReport.priorityKey, String.valueOf(entry.getPriority()));
                intent.putExtra(EcuErrorReport.counterKey, String.valueOf(entry.getCounter()));
                startActivity(intent);
            }
        });

        // Started once connected; the models post on the bus, which takes posts on the main thread only
        executor.submit(new ActivityAwaitTask(this) {
            @Override
            protected void onActivityReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getConnector().initializeDiagnosis();
                    }
                });
            }
        });
        // Shows what the model already holds, before the read started above has finished.
        showEntries();
    }

    /** The model posts a CanFrame without data when the read starts, ends or stops. */
    @Subscribe
    public void onDiagnosisEvent(CanFrame frame) {
        // Frames that carry data are skipped, so the list changes only at those markers and not
        // for every frame.
        if (frame.data == null) {
            showEntries();
        }
    }

    private void showEntries() {
        // The entries are copied, so the rows stay fixed until the next rebuild even if the
        // model's list changes.
        shownEntries.clear();
        shownEntries.addAll(diagnosisModel.getDiagnosticMessages());
        listAdapter.clear();
        for (DiagnosisEntry entry : shownEntries) {
            // Each row fills the format with the localized component text and its code, then the
            // localized fault type text and its code.
            listAdapter.add(getString(R.string.diagnosis_entry_format,
                    EcuErrorReport.readLocalizedString(this, String.valueOf(entry.getComponent()), "Komponente"),
                    entry.getComponent(),
                    EcuErrorReport.readLocalizedString(this, String.valueOf(entry.getMode()), "Fehlerart"),
                    entry.getMode()));
        }
    }
}
