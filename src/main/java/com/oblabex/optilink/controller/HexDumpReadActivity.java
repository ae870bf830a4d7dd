/*
 * Shows the progress of a hex data read and saves the result once it ends. onCreate registers the
 * activity on the injected message bus, and onMessage then drives the screen from integer codes.
 * Those codes update the progress bar, show an error, or save a record. The save paths either
 * export the model's data or copy a bundled raw file to a numbered file under
 * OdrExporter.odrDirectory. They then insert a matching row through ImageDatabase and close the
 * activity. onDestroy unregisters from the bus and resets the ODR model, so readings are not kept
 * for the next read.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

import app.ui.IntHolder;
import app.ui.ImageDatabase;
import app.ui.OdrExporter;

public class HexDumpReadActivity extends Activity {
    private static char[] sKeyChars = {};
    /**
     * XOR seed for decryptString; each output char mixes in its index times this value.
     */
    private static long sSeed = -3508849918948685424L;

    /**
     * Both are copied from trailerInfoModel in onCreate. The label takes priority when naming the
     * saved record, and the VIN is used when the label is null or empty.
     */
    private String trailerCode;
    private String trailerSerial;
    private Button closeButton;

    @Inject
    public MessageBus bus;

    /**
     * Package-private, not private, so the injection adapter in this package can assign it. bus
     * and trailerInfoModel are public for the same reason.
     */
    @Inject
    ODRDataModel odrDataModel;

    @Inject
    public TrailerInfoModel trailerInfoModel;

    private TextView titleText;
    private TextView statusText;
    private TextView detailText;

    private ProgressBar progressBar;

    public HexDumpReadActivity() {
        OblabexApp.injectMembers(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hex_dump_read);

        // Must come before any message can arrive, because onMessage uses views that are looked up
        // just below. onDestroy undoes this.
        bus.register(this);

        titleText = (TextView) findViewById(R.id.hex_read_title);
        statusText = (TextView) findViewById(R.id.hex_read_status);
        detailText = (TextView) findViewById(R.id.hex_read_detail);
        progressBar = (ProgressBar) findViewById(R.id.hex_read_progress);
        closeButton = (Button) findViewById(R.id.hex_read_close_button);

        Resources res = getResources();
        // Progress starts at 0 and is raised only by message code 7.
        progressBar.setProgressDrawable(res.getDrawable(R.drawable.progress_bar_states));
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        trailerCode = trailerInfoModel.getTrailerVin();
        trailerSerial = trailerInfoModel.getTrailerLabel();

        // Hidden until an error path shows it. The user can leave through it only after a failure,
        // because both successful saves call finish themselves.
        closeButton.setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(getAssets(), "robotoregular.ttf");

        titleText.setTypeface(tf);
        statusText.setTypeface(tf);
        detailText.setTypeface(tf);
        closeButton.setTypeface(tf);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        // Clears the model's read data when the screen closes, whichever path closed it.
        odrDataModel.resetOdr();
        super.onDestroy();
    }

    @Subscribe
    public void onMessage(IntHolder code) {
        // Codes not listed here are ignored. Codes 13 and 14 lead to a save that ends with finish,
        // and code 12 leaves the screen open with the close button shown.
        switch (code.value) {
            case 7:
                // Uses the model's current peak as the progress value, cast to int before it
                // reaches the bar.
                progressBar.setProgress((int) odrDataModel.getOdrPeak());
                return;
            case 12:
                statusText.setText(getResources().getString(R.string.hex_read_connection_error));
                detailText.setText(getResources().getString(R.string.hex_read_error_detail));
                closeButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            case 13:
                saveReadRecord();
                return;
            case 14:
                saveRecord();
                return;
            default:
                return;
        }
    }

    // Exports the read data to a hex file and stores an entry for it in the database.
    private void saveReadRecord() {
        Calendar currentDate;
        DateFormat reportDateFormatter, reportTimeFormatter;
        String filename;
        String recordName;

        try {
            // dbHelper is used for the insert, while the query runs on a separate ImageDatabase
            // instance.
            ImageDatabase dbHelper = new ImageDatabase(this);
            Cursor c = new ImageDatabase(this).queryOdrData();
            long autoNumber = 1;
            // Record numbering: with no rows, autoNumber stays 1. Otherwise it is one more than
            // the column read from the first row the query returns, so a stored 41 gives 42.
            if (c.getCount() > 0) {
                c.moveToFirst();
                // The column name and every later decoded string take an offset, key and length
                // computed at run time. These come from resource strings, the package name, the
                // target SDK version and string literals, so changing any of them changes the text
                // read from sKeyChars.
                int colIndex = c.getColumnIndexOrThrow(decryptString(getResources().getString(2133065797)
                        .substring(0, 1).length() - 1,
                        (char) ("".substring(0, 2).codePointAt(0) + 34516),
                        getResources().getString(2133065809).substring(0, 1).length() + 5).intern());
                autoNumber = c.getInt(colIndex) + 1;
            }

            currentDate = Calendar.getInstance();
            reportDateFormatter = new SimpleDateFormat(decryptString(getApplicationInfo().targetSdkVersion - 23,
                    (char) (getPackageName().codePointAt(16) - 110),
                    getApplicationInfo().targetSdkVersion - 19).intern());
            reportTimeFormatter = new SimpleDateFormat(decryptString("10000".substring(0, 5).length() + 11,
                    (char) ("18000".substring(0, 5).length() + 65125),
                    "Exit and restart SmartPhone APP".substring(0, 31).length() - 23).intern());

            // A null trailerCode on the fallback branch throws on trim(). The catch below then
            // shows the save error instead of crashing.
            if (trailerSerial != null && !trailerSerial.isEmpty()) {
                recordName = trailerSerial;
                // The file name is the trimmed label or VIN, a decoded separator, autoNumber and a
                // decoded suffix, all under OdrExporter.odrDirectory.
                filename = OdrExporter.odrDirectory + File.separator + trailerSerial.trim()
                        + decryptString(getPackageName().length() + 6,
                        (char) ("".substring(0, 1).length() - 1),
                        "OptiTurn".substring(0, 8).codePointAt(7) - 109).intern() + autoNumber
                        + decryptString("OptiLink".substring(0, 8).codePointAt(5) - 80,
                        (char) (getApplicationInfo().targetSdkVersion + 1870),
                        getApplicationInfo().targetSdkVersion - 25).intern();
            } else {
                recordName = trailerCode;
                filename = OdrExporter.odrDirectory + File.separator + trailerCode.trim()
                        + decryptString(getApplicationInfo().targetSdkVersion - 5,
                        (char) (getPackageName().length() - 18), "".substring(0, 2).length() - 1).intern()
                        + autoNumber
                        + decryptString(getPackageName().codePointAt(12) - 91,
                        (char) (getPackageName().length() + 1881), "".substring(0, 2).length() + 2).intern();
            }

            // Writes the file before the row is built. If the export throws, no row is inserted
            // and the error view is shown.
            OdrExporter.exportHexFile(this, trailerInfoModel, odrDataModel, filename);

            ContentValues trailerValues = new ContentValues();
            trailerValues.put(decryptString(getPackageName().codePointAt(7) - 99,
                    (char) (getResources().getString(2133065810).substring(0, 1).length() + 34691),
                    "Inspection".substring(0, 10).length() - 4).intern(), autoNumber);
            // Stored name: the trimmed record name, a decoded separator and the record number.
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 0,
                    (char) ("".substring(0, 9).length() + 10552),
                    getApplicationInfo().targetSdkVersion - 21).intern(),
                    recordName.trim() + decryptString(getApplicationInfo().targetSdkVersion - 5,
                    (char) (getApplicationInfo().targetSdkVersion - 29), getPackageName().codePointAt(3) - 45)
                    .intern() + autoNumber);
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 8,
                    (char) (getResources().getString(2133065810).substring(0, 1).codePointAt(0) + 62981),
                    getPackageName().codePointAt(7) - 91).intern(),
                    recordName.trim() + decryptString("Exit and restart SmartPhone APP".substring(0, 31).length() - 7,
                    (char) ("".substring(0, 3).codePointAt(2) - 115),
                    getApplicationInfo().targetSdkVersion - 28).intern() + autoNumber
                    + decryptString(getApplicationInfo().targetSdkVersion - 4,
                    (char) (getApplicationInfo().targetSdkVersion + 1870),
                    "mile".substring(0, 4).codePointAt(3) - 97).intern());
            // The date and time are both formatted from the same Calendar instant, joined by a
            // decoded separator, so the two parts always match.
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 16,
                    (char) ("OptiLoad".substring(0, 8).codePointAt(2) + 1704),
                    getApplicationInfo().targetSdkVersion - 20).intern(),
                    reportDateFormatter.format(currentDate.getTime())
                    + decryptString(getPackageName().codePointAt(2) - 55,
                    (char) ("".substring(0, 3).codePointAt(1) + 17801), getPackageName().length() - 17).intern()
                    + reportTimeFormatter.format(currentDate.getTime()));
            // Mileage is boxed to Long before it is stored.
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 26,
                    (char) ("OptiTurn".substring(0, 8).codePointAt(3) + 34997),
                    getApplicationInfo().targetSdkVersion - 26).intern(),
                    Long.valueOf(trailerInfoModel.getTrailerMileage()));
            // Stores the full path, so the row points at the file that was just written.
            trailerValues.put(decryptString("".substring(0, 2).codePointAt(0) - 44,
                    (char) (getPackageName().codePointAt(15) + 40273),
                    "".substring(0, 2).codePointAt(1) - 102).intern(), filename);

            dbHelper.insertOdrData(dbHelper.getWritableDatabase(), trailerValues);

            // Reached only when the insert returned without throwing; the screen closes with no
            // success message.
            finish();
        } catch (Exception ex) {
            // Any exception in the steps above, including a missing column from
            // getColumnIndexOrThrow, ends here. It swaps the progress bar for the error texts and
            // the close button.
            statusText.setText(getResources().getString(R.string.hex_read_no_internal_save_title));
            detailText.setText(getResources().getString(R.string.hex_read_error_detail));
            closeButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    // Writes the bundled generic hex file and stores an entry for it in the database.
    void saveRecord() {
        Calendar currentDate;
        DateFormat reportDateFormatter, reportTimeFormatter;
        String filename;

        try {
            ImageDatabase dbHelper = new ImageDatabase(this);
            Cursor c = new ImageDatabase(this).queryOdrData();
            long autoNumber = 1;
            // Uses the same numbering rule as saveReadRecord: 1 for an empty result, otherwise the
            // first row's column value plus one.
            if (c.getCount() > 0) {
                c.moveToFirst();
                int colIndex = c.getColumnIndexOrThrow(decryptString("".substring(0, 9).length() - 9,
                        (char) (getApplicationInfo().targetSdkVersion + 34663),
                        "40000".substring(0, 5).length() + 1).intern());
                int number = c.getInt(colIndex);
                autoNumber = number + 1;
            }

            // The name is a decoded prefix, the trimmed trailer label, a decoded separator,
            // autoNumber and a decoded suffix. A null label throws here and falls into the catch
            // before any file is written.
            filename = OdrExporter.odrDirectory + File.separator
                    + decryptString(getPackageName().codePointAt(10) - 45,
                    (char) ("32000".substring(0, 5).length() - 5), "--".substring(0, 2).codePointAt(0) - 40)
                    .intern() + trailerInfoModel.getTrailerLabel().trim()
                    + decryptString(getApplicationInfo().targetSdkVersion - 5,
                    (char) (getApplicationInfo().targetSdkVersion - 29),
                    "24000".substring(0, 5).codePointAt(1) - 51).intern() + autoNumber
                    + decryptString("24000".substring(0, 5).codePointAt(2) - 23,
                    (char) ("".substring(0, 2).codePointAt(1) + 1789), "mile".substring(0, 4).length() + 0)
                    .intern();
            // copyRawResource reports its own errors only by printing them. The row below is
            // inserted even if the copy failed.
            copyRawResource(filename);

            currentDate = Calendar.getInstance();
            reportDateFormatter = new SimpleDateFormat(decryptString(getPackageName().length() - 12,
                    (char) (getPackageName().codePointAt(11) - 112), "--".substring(0, 2).length() + 8).intern());
            reportTimeFormatter = new SimpleDateFormat(decryptString(getApplicationInfo().targetSdkVersion - 13,
                    (char) (getPackageName().codePointAt(8) + 65019), "".substring(0, 2).length() + 6)
                    .intern());

            ContentValues trailerValues = new ContentValues();
            trailerValues.put(decryptString(getPackageName().length() - 18,
                    (char) (getPackageName().codePointAt(3) + 34646),
                    getPackageName().length() - 12).intern(), autoNumber);
            // Stored name: a decoded prefix, the trimmed label, a separator and the record number.
            // Unlike saveReadRecord, this path never falls back to the VIN.
            trailerValues.put(decryptString("OptiLink".substring(0, 8).length() + 21,
                    (char) (getPackageName().codePointAt(11) + 10449), getApplicationInfo().targetSdkVersion - 21)
                    .intern(),
                    decryptString(getPackageName().length() + 48, (char) ("".substring(0, 2).length() - 2),
                    "".substring(0, 9).length() - 4).intern() + trailerInfoModel.getTrailerLabel().trim()
                    + decryptString("Inspection".substring(0, 10).length() + 14,
                    (char) (getPackageName().codePointAt(8) - 111), getApplicationInfo().targetSdkVersion - 28)
                    .intern() + autoNumber);
            trailerValues.put(decryptString(getPackageName().length() + 19,
                    (char) ("40000".substring(0, 5).length() + 63063),
                    getApplicationInfo().targetSdkVersion - 21).intern(),
                    decryptString("--".substring(0, 2).codePointAt(0) + 21,
                    (char) (getApplicationInfo().targetSdkVersion - 29), "OptiLevel".substring(0, 9).length() - 4)
                    .intern() + trailerInfoModel.getTrailerLabel().trim()
                    + decryptString(getPackageName().codePointAt(3) - 22,
                    (char) (getResources().getString(2133065835).substring(0, 16).codePointAt(4) - 67),
                    getPackageName().codePointAt(6) - 97).intern() + autoNumber
                    + decryptString(getApplicationInfo().targetSdkVersion - 4,
                    (char) ("".substring(0, 2).codePointAt(0) + 1794), getApplicationInfo().targetSdkVersion - 25)
                    .intern());
            // Date and time come from one Calendar instant, joined by a decoded separator.
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 16,
                    (char) ("mile".substring(0, 4).codePointAt(2) + 1712),
                    "18000".substring(0, 5).codePointAt(3) - 39).intern(),
                    reportDateFormatter.format(currentDate.getTime())
                    + decryptString(getPackageName().length() + 36,
                    (char) (getApplicationInfo().targetSdkVersion + 17855), getPackageName().length() - 17).intern()
                    + reportTimeFormatter.format(currentDate.getTime()));
            trailerValues.put(decryptString("".substring(0, 2).length() + 53,
                    (char) ("Inspection".substring(0, 10).length() + 35092), "".substring(0, 2).length() + 1)
                    .intern(), Long.valueOf(trailerInfoModel.getTrailerMileage()));
            // Stores the path that the raw resource was copied to.
            trailerValues.put(decryptString(getApplicationInfo().targetSdkVersion + 29,
                    (char) ("Exit and restart SmartPhone APP".substring(0, 31).length() + 40347),
                    getApplicationInfo().targetSdkVersion - 21).intern(), filename);

            dbHelper.insertOdrData(dbHelper.getWritableDatabase(), trailerValues);

            finish();
        } catch (Exception ex) {
            statusText.setText(getResources().getString(R.string.hex_read_no_internal_save_title));
            detailText.setText(getResources().getString(R.string.hex_read_error_detail));
            closeButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the bundled generic_hex raw resource to filename. The false flag truncates any
     * existing file instead of appending.
     */
    protected void copyRawResource(String filename) {
        Resources resources = getResources();
        InputStream is = resources.openRawResource(R.raw.generic_hex);

        try {
            OutputStream fout = new FileOutputStream(filename, false);

            byte[] buff = new byte[1024];
            int len;
            try {
                // Copies in 1024-byte chunks until read returns 0 or -1, so a 2500-byte resource
                // takes writes of 1024, 1024 and 452 bytes.
                while ((len = is.read(buff)) > 0) {
                    fout.write(buff, 0, len);
                }
                is.close();
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decryptString(int offset, char key, int length) {
        char[] ca = new char[length];
        for (int at = 0; at < length; at++) {
            // at * sSeed is a long, and the cast keeps its low 16 bits after the XORs. At index 0
            // that term is 0, so the first char is just the table char XOR key.
            ca[at] = (char) (sKeyChars[offset + at] ^ at * sSeed ^ key);
        }
        return new String(ca);
    }
}
