/*
 * Shows the details of one ECU error report whose path, type, priority and counter strings arrive
 * as intent extras. It looks up localized texts with EcuErrorReport.readLocalizedString and writes
 * them, along with the raw values, into the views of the hosted ValuesFragment. Tapping the head
 * view closes the screen. The status text and the extra strings used in the lookups come from
 * decodeText.
 */
package com.oblabex.optilink.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.oblabex.optilink.R;

import app.ui.EcuErrorReport;
import app.ui.TeaCipher;
import app.ui.ValuesFragment;

/**
 * Diagnosedetailseite
 */
public class DiagnosisDetailActivity extends BaseActivity {

    private static char keyThree = 13302, keyOne = 46619, keyFour = 8834, keyTwo = 49568;
    private ValuesFragment detailFragment;
    private Context context;

    /**
     * Unlike a fixed-size variant, this decrypts the whole input in pairs, so the input length
     * must be even, or reading index + 1 goes past the end. The first decrypted char is the text
     * length; for example, 8 chars decoding to a first char of 3 return chars 1 to 3.
     */
    private static String decodeText(char[] encodedCharacters) {
        char[] decodedByte = new char[encodedCharacters.length];
        int decodedIndex = 0;
        char[] characterBlock = new char[2];
        while (decodedIndex < encodedCharacters.length) {
            characterBlock[0] = encodedCharacters[decodedIndex];
            characterBlock[1] = encodedCharacters[decodedIndex + 1];
            TeaCipher.decrypt(characterBlock, keyFour, keyThree, keyTwo, keyOne);
            decodedByte[decodedIndex] = characterBlock[0];
            decodedByte[decodedIndex + 1] = characterBlock[1];
            decodedIndex += 2;
        }
        // Das erste Zeichen enthält die Länge der Zeichenfolge
        char length = decodedByte[0];
        String decodedString = new String(decodedByte, 1, length);
        return decodedString;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diagnosis_detail;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    //region Activity Lifecycle
    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    /**
     * Wird aufgerufen, wenn die Activity erzeugt wird.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Text setzen
        setStatusText(decodeText(new char[]{}).intern());
        // Kept as a field because the localized-text lookups below take a Context.
        context = this;
        Bundle bundle = getIntent().getExtras();

        // Assumes the intent carries extras and that each key holds a String; otherwise getExtras
        // gives null or the cast throws.
        String path = (String) bundle.getSerializable(EcuErrorReport.pathKey);
        String type = (String) bundle.getSerializable(EcuErrorReport.typeKey);
        String priority = (String) bundle.getSerializable(EcuErrorReport.priorityKey);
        String counter = (String) bundle.getSerializable(EcuErrorReport.counterKey);

        detailFragment = (ValuesFragment)
                getFragmentManager().findFragmentById(R.id.diagnosis_detail_fragment);

        findViewById(R.id.diagnosis_detail_head).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiagnosisDetailActivity.this.finish();
                    }
                });

        // Builds the lookup key for the error caption. For example, path "A" with type "BC" gives
        // "ABC", while a type of one char or less gets a decoded separator inserted between path
        // and type.
        String errorString;
        if (type.length() > 1) {
            errorString = path + type;
        } else {
            errorString = path + decodeText(new char[]{}).intern() + type;
        }

        // Each lookup passes a separately decoded string as its third argument, next to the key.
        detailFragment.speedView.setText(EcuErrorReport.readLocalizedString(context, path, decodeText(new char[]{}).intern()));

        detailFragment.distanceView.setText(EcuErrorReport.readLocalizedString(context, type, decodeText(new char[]{}).intern()));
        detailFragment.captionView.setText(EcuErrorReport.readLocalizedString(context, errorString, decodeText(new char[]{}).intern()));
        // These views are filled by order with labelled raw values, whatever their names say.
        detailFragment.valueView.setText("Path : " + path);
        detailFragment.statusView.setText("Type : " + type);
        detailFragment.unitView.setText("Priority : " + priority);
        detailFragment.labelView.setText("Counter : " + counter);
    }

    //endregion
}
