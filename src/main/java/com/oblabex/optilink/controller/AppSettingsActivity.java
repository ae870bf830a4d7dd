/*
 * Settings screen that restores each hosted settings fragment from saved integers and writes the
 * user's changes back. onCreate loads the trailer model, finds the fragments declared in the
 * layout, and sets their spinners and switches from the SharedPreferences file "Position". Keys in
 * that file come from decodeString or from the trailer code. The fragment callbacks store the
 * chosen index in the same file. For axle-load options they push either fixed preset loads or the
 * trailer model's values into both axleLoadFragment and axleLoadModel. Picking a language switches
 * the locale and rebuilds every spinner adapter from resources, so the entries appear in the new
 * language.
 */
package com.oblabex.optilink.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.view.AppSettingsAxleLoadViewFragment;

import javax.inject.Inject;

import app.ui.AlertSettingsFragment;
import app.ui.ByteFormatter;
import app.ui.LocaleHelper;
import app.ui.MetricSelectionFragment;
import app.ui.SelectionFragment;
import app.ui.SettingsFragment;
import app.ui.SpinnerFragment;
import app.ui.TailguardFragment;
import app.ui.UnitConverter;

/**
 * Implements one callback interface per hosted fragment. The fragment fields below stay null until
 * onCreate has looked them up by id, so callbacks that touch them depend on onCreate having run
 * first.
 */
public class AppSettingsActivity extends BaseActivity implements
        SelectionFragment.OnPositionSelectedListener,
        AppSettingsAxleLoadViewFragment.AxleLoadCallback,
        TailguardFragment.TailguardListener,
        MetricSelectionFragment.OnMetricSelectedListener,
        AlertSettingsFragment.OnAlertChangeListener,
        SpinnerFragment.SelectionListener,
        SettingsFragment.SelectionListener{

    /**
     * Each of these must exist in R.layout.activity_appsetting under the matching fragment id,
     * since onCreate and the callbacks dereference them directly, without null checks.
     */
    private SelectionFragment spinnerFragment;
    private AppSettingsAxleLoadViewFragment axleLoadFragment;
    private TailguardFragment checkboxFragment;
    private AlertSettingsFragment switchFragment;
    private SettingsFragment toggleFragment;

    private MetricSelectionFragment unitFragment;
    private SpinnerFragment trailerFragment;
    private LinearLayout containerLayout;

    /**
     * Set by injectFields in the generated adapter. onCreate and every axle-load callback read
     * trailer values from trailerInfoModel and write results into axleLoadModel.
     */
    @Inject
    AxleLoadModel axleLoadModel;
    @Inject
    TrailerInfoModel trailerInfoModel;


    @Override
    protected int getLayoutId() {
          
        return R.layout.activity_appsetting;
    }

    @Override
    protected boolean usesActionBar() {
          
        return false;
    }

    @Override
    protected boolean shouldShowNavigation() {
          
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
          
        super.onCreate(savedInstanceState);

        // Initialiser le modèle de données de remorque
        trailerInfoModel.loadTrailerTimestamp(OblabexApp.getTimestamp(), this);

        // Liaison avec l'élément de la mise en page
        containerLayout = (LinearLayout) findViewById(R.id.layout_trailer);
        isReady = true;
        // The lookups must come before the restores below, which dereference these fields
        // directly. The model load at the top of onCreate likewise precedes every read of trailer
        // values or the trailer code.
        spinnerFragment = (SelectionFragment) getFragmentManager().findFragmentById(R.id.fragment_language);
        // The language spinner index comes from getLeftAdapter, which returns 0 when nothing is
        // stored or reading fails.
        spinnerFragment.spinner.setSelection(getLeftAdapter());
        axleLoadFragment = (AppSettingsAxleLoadViewFragment) getFragmentManager().findFragmentById(R.id.fragment_axle_load);
        checkboxFragment = (TailguardFragment) getFragmentManager().findFragmentById(R.id.fragment_checkbox);
        switchFragment = (AlertSettingsFragment) getFragmentManager().findFragmentById(R.id.fragment_switch);
        toggleFragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.fragment_toggle);
        unitFragment = (MetricSelectionFragment) getFragmentManager().findFragmentById(R.id.fragment_unit);
        trailerFragment = (SpinnerFragment) getFragmentManager().findFragmentById(R.id.fragment_trailer);


        // Initialiser les fragments avec les données sauvegardées
        axleLoadFragment.unitSpinner.setSelection(readTertiaryPosition());

        //Load Value into the switch and checkbox
        if (readModePosition() == 100){
            // A stored value of exactly 100 means checked. Any other value, including the 0
            // returned for an absent key, leaves the tailguard toggle off. The alert and battery
            // switches below follow the same rule.
            checkboxFragment.toggle.setChecked(true);
        }else{
            checkboxFragment.toggle.setChecked(false);
        }

        if(readSecondaryToggle()== 100){
            switchFragment.alertSwitch.setChecked(true);
        }else{
            switchFragment.alertSwitch.setChecked(false);
        }

        if (readTrailerPosition() == 100){
            toggleFragment.batterySwitch.setChecked(true);
        }else {
            toggleFragment.batterySwitch.setChecked(false);
        }
        //------------------------------------------------------------------
        unitFragment.unitSpinner.setSelection(readAxlePosition());
        // The trailer spinner index is stored under the trailer code itself, the same key
        // onPositionSelected writes, so each trailer code restores its own index.
        trailerFragment.spinner.setSelection(readAxlePosition2());

        // Mettre à jour les valeurs du fragment axleLoadFragment avec les données du trailerInfoModel
        axleLoadFragment.setAxle1Load(trailerInfoModel.getTrailerAxles());
        // The five slots are filled in this order here, in onAxleLoadSaved, in onUnitSelected and
        // in onAlertChanged: axles, year, capacity, width, length. Changing the order in one place
        // alone would make the fragment and the model disagree.
        axleLoadFragment.setAxle2Load(trailerInfoModel.getTrailerYear());
        axleLoadFragment.setAxle3Load(trailerInfoModel.getTrailerCapacity());
        axleLoadFragment.setAxle4Load(trailerInfoModel.getTrailerWidth());
        axleLoadFragment.setAxle5Load(trailerInfoModel.getTrailerLength());


        // Gérer la visibilité en fonction de la fonction
        Boolean visibility = functionRepository.findFunctionById(13L).isEnabled();
        // Only the trailer container is hidden when the function record with id 13 is disabled.
        // The fragments inside it were already initialised above, so hiding it does not skip their
        // setup.
        if (!visibility) {
            containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
          
        super.onBackPressed();

        // Redirigir vers DashboardActivity
        Intent dashboardIntent = new Intent(getApplicationContext(), DashboardActivity.class);
        // Zero transition resources before and after finish(), together with
        // FLAG_ACTIVITY_NO_ANIMATION on the intent, suppress the exit animation and the
        // dashboard's entry animation.
        overridePendingTransition(0, 0);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(dashboardIntent);
    }

    /**
     * Handles the language spinner in several steps. It resolves a language code for the index,
     * applies it, saves the index, and reapplies the stored language. It then reloads every
     * fragment's labels and spinner entries so they appear in the new locale.
     */
    @Override
    public void onPositionSelected2(int position) {
          
        // Récupérer l'application actuelle et obtenir le numéro de version cible du SDK
        int applicationSdkVersion = getApplicationInfo().targetSdkVersion;
        // Charger la ressource texte (résultat non utilisé)
        getResources().getString(2133065835);
        // Chaîne pour stocker la langue sélectionnée
        String selectedLanguage;

        // Position 0 takes the system choice from UnitConverter. Positions 1 to 17 each decode
        // their own fixed code. Any other index falls to the default case, so it still produces a
        // code instead of leaving selectedLanguage unset.
        switch (position) {
            case 0:
                // Utiliser le système d'unités de l'application
                selectedLanguage = UnitConverter.getUnitSystem();
                break;
            case 1:
                // Each case computes the start, length and mask for decodeString at runtime from
                // targetSdkVersion, the package name and literal strings, so the decoded code
                // depends on those values.
                selectedLanguage = decodeString(applicationSdkVersion - 29, "".substring(0, 1).length()+1, (char) (getApplicationInfo().targetSdkVersion - 29)).intern();
                break;
            case 2:
                selectedLanguage = decodeString(applicationSdkVersion - 27, "".substring(0, 2).length() + 0, (char) ("".substring(0, 2).codePointAt(0)-105)).intern();
                break;
            case 3:
                selectedLanguage = decodeString(getPackageName().codePointAt(6) - 94, "com.acmex_auto.inspection".substring(0, 25).codePointAt(10) - 95, (char) (getPackageName().codePointAt(14)-108)).intern();
                break;
            case 4:
                selectedLanguage = decodeString(getPackageName().codePointAt(11) - 106, "com.acmex_auto.services".substring(0, 23).length() - 21, (char) ("".substring(0, 2).codePointAt(1)-67)).intern();
                break;
            case 5:
                selectedLanguage = decodeString("OptiLoad".substring(0, 8).codePointAt(4) - 68, "Exit and restart SmartPhone APP".substring(0, 31).codePointAt(11) - 113, (char) ("mile".substring(0, 4).codePointAt(1) - 105)).intern();
                break;
            case 6:
                selectedLanguage = decodeString("--".substring(0, 2).length() + 8, "24000".substring(0, 5).codePointAt(3) -46, (char) ("".substring(0, 3).length() - 3)).intern();
                break;

            case 7:
                selectedLanguage = decodeString(getPackageName().length() - 6, "".substring(0, 3).codePointAt(2)-113, (char) ("mile".substring(0, 4).length() - 4)).intern();
                break;
            case 8:
                selectedLanguage = decodeString("".substring(0, 1).length() + 13, "40000".substring(0, 5).length()-3, (char) (applicationSdkVersion + 43094)).intern();
                break;
            case 9:
                selectedLanguage = decodeString(getPackageName().length() - 2, "".substring(0, 9).codePointAt(2) -77, (char) ("".substring(0, 13).codePointAt(1) + 65336)).intern();
                break;
            case 10:
                selectedLanguage = decodeString("OptiTurn".substring(0, 8).length() + 10, "".substring(0, 2).codePointAt(0) -174, (char) ("com.acmex_auto.services".substring(0, 23).length() + 32274)).intern();
                break;
            case 11:
                selectedLanguage = decodeString(getPackageName().length() + 2, "OptiTurn".substring(0, 8).length() - 6, (char) (getPackageName().codePointAt(4) + 32327)).intern();
                break;
            case 12:
                selectedLanguage = decodeString(getPackageName().length() + 4, applicationSdkVersion - 27, (char) (applicationSdkVersion + 29337)).intern();
                break;
            case 13:
                selectedLanguage = decodeString(getPackageName().length() + 6, getPackageName().codePointAt(12) - 114, (char) ("".substring(0, 2).codePointAt(1)-176)).intern();
                break;
            case 14:
                selectedLanguage = decodeString("OptiLevel".substring(0, 9).codePointAt(2) - 90, getPackageName().length() - 13, (char) ("24000".substring(0, 5).length() - 5)).intern();
                break;
            case 15:
                selectedLanguage = decodeString(applicationSdkVersion + 2, "32000".substring(0, 5).length(), (char) (getResources().getString(R.string.custom_font).substring(0, 1).length()+ 56902)).intern();
                break;
            case 16:
                selectedLanguage = decodeString("".substring(0, 2).length() + 34, getResources().getString(R.string.seekbar_label).substring(0, 1).codePointAt(0)-85, (char) ("".substring(0, 2).codePointAt(1) - 70)).intern();
                break;
            case 17:
                selectedLanguage = decodeString(applicationSdkVersion + 9, "".substring(0, 2).length() + 0, (char) (getPackageName().codePointAt(5)+33448)).intern();
                break;
            default:
                selectedLanguage = decodeString(applicationSdkVersion-29, "32000".substring(0, 5).codePointAt(2)-46, (char) ("TailGUARD".substring(0, 9).codePointAt(1)-97)).intern();
                break;
        }

        // Mettre à jour la locale de l'application avec la langue sélectionnée
        LocaleHelper.setLanguage(selectedLanguage, this);

        // Sauvegarder la position sélectionnée dans les préférences partagées
        String lastValue = decodeString("com.acmex_auto.services".substring(0, 23).codePointAt(1) - 71, (applicationSdkVersion - 16), (char) ("OptiLevel".substring(0, 9).length() + 1779)).intern(); // Clé pour la sauvegarde de la langue
        // The index is saved to the same "Position" file every reader in this class uses. apply()
        // updates the in-memory copy at once and writes to disk in the background, so later reads
        // in this activity already see the new value.
        SharedPreferences.Editor editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
        editor.putInt(lastValue, position);
        editor.apply();

        // Mettre à jour le convertisseur d'unités
        UnitConverter.initialize();

        // Réappliquer la langue enregistrée
        onButtonTwo();


// Mise à jour des fragments...
//---------------MISE A JOUR DU FRAGMENT LANGUAGE ---------------
        // Mettre à jour l'adaptateur avec les chaînes traduites
// Ajout d'un texte au-dessus du Spinner
        String recoTextForT = spinnerFragment.getResources().getString(R.string.multi_language);
        // Labels are fetched again from the fragment's resources after the locale change, so they
        // show the newly applied language.
        spinnerFragment.summaryView.setText(recoTextForT);
        // The selection is captured before the adapter is replaced and set again right after, so
        // the rebuilt list keeps the user's index.
        spinnerFragment.selectedPosition = spinnerFragment.spinner.getSelectedItemPosition();
        // createFromResource reads R.array.language_arrays through the current resources, which
        // yields the translated entries. spinner_style serves as both the closed view and the
        // dropdown row.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(spinnerFragment.getActivity(), R.array.language_arrays, R.layout.spinner_style);
        adapter.setDropDownViewResource(R.layout.spinner_style);
// Associer l'adaptateur au spinner
        spinnerFragment.spinner.setAdapter(adapter);
        spinnerFragment.spinner.setSelection(spinnerFragment.selectedPosition);
        adapter.notifyDataSetChanged();


//---------------MISE A JOUR DU FRAGMENT LOAD ---------------
        String recoTextForT6 = axleLoadFragment.getResources().getString(R.string.no_loading_selection);
        // Both summary texts of the axle-load fragment are reloaded, not only its spinner.
        axleLoadFragment.summaryText.setText(recoTextForT6);
        String recoTextForT2 = axleLoadFragment.getResources().getString(R.string.loading_selection);
        axleLoadFragment.summaryLabel.setText(recoTextForT2);
        // Same capture, rebuild and restore sequence as the language spinner, applied to the
        // axle-load unit list from R.array.unit_arrays.
        axleLoadFragment.selectedUnit = axleLoadFragment.unitSpinner.getSelectedItemPosition();
        // Use custom layout for the unit spinner
        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(axleLoadFragment.getActivity(), R.array.unit_arrays, R.layout.spinner_style);
        unitAdapter.setDropDownViewResource(R.layout.spinner_style);
        axleLoadFragment.unitSpinner.setAdapter(unitAdapter);
        axleLoadFragment.unitSpinner.setSelection(axleLoadFragment.selectedUnit);
        unitAdapter.notifyDataSetChanged();

//---------------MISE A JOUR DU FRAGMENT UNIT---------------
        String recoTextForT3 = unitFragment.getResources().getString(R.string.selection_metric);
        unitFragment.unitLabel.setText(recoTextForT3);
        // Same sequence for the metric list, so its current index survives the adapter swap.
        unitFragment.selectedPosition = unitFragment.unitSpinner.getSelectedItemPosition();
        ArrayAdapter<CharSequence> unitAdapter2 = ArrayAdapter.createFromResource(unitFragment.getActivity(), R.array.metric_arrays, R.layout.spinner_style);
        unitAdapter2.setDropDownViewResource(R.layout.spinner_style);
        unitFragment.unitSpinner.setAdapter(unitAdapter2);
        unitFragment.unitSpinner.setSelection(unitFragment.selectedPosition);
        unitAdapter2.notifyDataSetChanged();


//---------------MISE A JOUR DU FRAGMENT TRAILER---------------
        String recoTextForT4 = trailerFragment.getResources().getString(R.string.trailer_text);
        trailerFragment.label.setText(recoTextForT4);

        // Same sequence for the trailer list built from R.array.trailer_arrays.
        trailerFragment.selectedPosition = trailerFragment.spinner.getSelectedItemPosition();
        ArrayAdapter<CharSequence> trailerAdapter = ArrayAdapter.createFromResource(trailerFragment.getActivity(), R.array.trailer_arrays, R.layout.spinner_style);
        trailerAdapter.setDropDownViewResource(R.layout.spinner_style);
        trailerFragment.spinner.setAdapter(trailerAdapter);
        trailerFragment.spinner.setSelection(trailerFragment.selectedPosition);
        trailerAdapter.notifyDataSetChanged();


//---------------MISE A JOUR DU FRAGMENT TAILGARDE---------------
        String recoTextForT5 = checkboxFragment.getResources().getString(R.string.text_tailguard);
        // The tailguard, alert and worksheet-mode fragments have no spinner here, so only their
        // status text is reloaded.
        checkboxFragment.statusText.setText(recoTextForT5);

//---------------MISE A JOUR DU FRAGMENT ALERTE---------------
        String recoTextForT8 = switchFragment.getResources().getString(R.string.text_speed);
        switchFragment.statusText.setText(recoTextForT8);


//---------------MISE A JOUR DU FRAGMENT WORKSHEET MODE---------------
        String recoTextForT7 = toggleFragment.getResources().getString(R.string.text_mode);
        toggleFragment.statusText.setText(recoTextForT7);
    }




    /**
     * Reapplies the language stored under "LanguagePrefs" in a separately named preference file,
     * defaulting to an empty string when the key is absent. If reading or applying throws, the
     * code from UnitConverter.getUnitSystem() is applied instead, the same source that position 0
     * uses in onPositionSelected2.
     */
    private void onButtonTwo() {
          
        try{
            // Lire la langue préférée de l'utilisateur à partir des préférences partagées
            String lva = getSharedPreferences(decodeString(getPackageName().codePointAt(8) - 58, "40000".substring(0, 5).codePointAt(3) - 37, (char) (getPackageName().length() - 18)).intern(), Context.MODE_PRIVATE)
                    .getString("LanguagePrefs", "");
            // Mettre à jour la locale de l'application avec la langue préférée de l'utilisateur
            LocaleHelper.setLanguage(lva, AppSettingsActivity.this);
        }catch (Exception e){
            LocaleHelper.setLanguage(UnitConverter.getUnitSystem(),AppSettingsActivity.this);
        }
        return;
    }

    /**
     * Returns the saved language spinner index. The first read's result is discarded,
     * UnitConverter.initialize() runs, and the value under a second decoded key is returned. An
     * absent key gives 0, and any exception also gives 0, so onCreate receives a number rather
     * than an exception.
     */
    private int getLeftAdapter() {
          
        int StoreIndex = 0;
        try{
            String currentPositionKey = decodeString(getPackageName().codePointAt(5) - 57, (getApplicationInfo().targetSdkVersion - 16), (char) ("".substring(0, 2).length() + 1786)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Lire la position de la dernière valeur sauvegardée (valeur non utilisée)
            preferences.getInt(currentPositionKey, 0);

            UnitConverter.initialize();
            String metricPositionKey = decodeString(getApplicationInfo().targetSdkVersion + 11, getApplicationInfo().targetSdkVersion - 16, (char) ("40000".substring(0, 5).codePointAt(2) + 1740)).intern();
            SharedPreferences preferencesV2 = getSharedPreferences("Position", Context.MODE_PRIVATE);
            int lastPositionV2 = preferencesV2.getInt(metricPositionKey, 0);

            StoreIndex = lastPositionV2;
        }catch (Exception e)
        {
            StoreIndex = 0;
        }

        return StoreIndex; // Retourner l'index du Spinner qui a été stocké
    }

    /**
     * Reads the alert switch state from "Position". onCreate treats 100 as on. An absent key or
     * any exception yields 0, which means off.
     */
    private int readSecondaryToggle() {
          
        int secondaryPosition = 0;
        try {
            String secondaryToggleKey = decodeString(getPackageName().codePointAt(11) - 48, getResources().getString(R.string.custom_font).substring(0, 1).length() + 15, (char) ("".substring(0, 9).codePointAt(2) +41482)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Obtenir la position de la dernière valeur sauvegardée
            secondaryPosition = preferences.getInt(secondaryToggleKey, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            secondaryPosition = 0;
        }
        return secondaryPosition;
    }

    /**
     * Reads the battery switch state in the same way. Only a stored 100 turns it on; an absent key
     * or an exception returns 0.
     */
    private int readTrailerPosition() {
          
        int DataPosition = 0;
        try {
            // Get the last filled Spinner's index from SharedPreferences
            String trailerKey = decodeString("OptiLevel".substring(0, 9).length() + 71, (getApplicationInfo().targetSdkVersion - 1), (char) (getApplicationInfo().targetSdkVersion - 29)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Obtenir la position de la dernière valeur sauvegardée
            DataPosition = preferences.getInt(trailerKey, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            DataPosition = 0;
        }
        return DataPosition;
    }

    /**
     * Reads the axle-load unit spinner index. Besides onCreate, onAlertChanged uses it to choose
     * between preset loads, when it is 0, and trailer loads, for any other value.
     */
    private int readTertiaryPosition() {
          
        int ReadIndex = 0;
        try {
            // Get the last filled Spinner's index from SharedPreferences
            String metricPositionKey = decodeString(getPackageName().codePointAt(14) + 0, "".substring(0, 2).length() + 11, (char) ("--".substring(0, 2).codePointAt(1) - 45)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Obtenir la position de la dernière valeur sauvegardée
            ReadIndex = preferences.getInt(metricPositionKey, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            ReadIndex = 0;
        }
        return ReadIndex;
    }

    /**
     * Reads the index restored into the metric unit spinner. It defaults to 0 on an absent key or
     * any exception.
     */
    private int readAxlePosition() {
          
        int LastIndex = 0;
        try {
            String metricPositionKey = decodeString("".substring(0, 1).codePointAt(0) + 5, getPackageName().codePointAt(3) - 31, (char) (getPackageName().length() - 18)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Obtenir la position de la dernière valeur sauvegardée
            LastIndex = preferences.getInt(metricPositionKey, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            LastIndex = 0;
        }
        return LastIndex;
    }

    /**
     * Reads the trailer spinner index with the trailer code as the key, pairing with
     * onPositionSelected. Any exception, including one raised while getting the code, returns 0.
     */
    private int readAxlePosition2() {
          
        int LastIndex;
        try {
            String metricPositionKey2 = trailerInfoModel.getTrailerCode();
            SharedPreferences preferences2 = getSharedPreferences("Position", Context.MODE_PRIVATE);
            LastIndex = preferences2.getInt(metricPositionKey2, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            return 0;
        }
        return LastIndex;
    }

    /**
     * Reads the tailguard toggle state. Only 100 means checked; an absent key or any exception
     * gives 0.
     */
    private int readModePosition() {
          
        int TertiaryPosition = 0;
        try {
            // Get the last filled Spinner's index from SharedPreferences
            String secondary_value = decodeString(getApplicationInfo().targetSdkVersion + 107, getPackageName().codePointAt(16) - 96, (char) ("--".substring(0, 2).length() + 14008)).intern();
            SharedPreferences preferences = getSharedPreferences("Position", Context.MODE_PRIVATE);
            // Obtenir la position de la dernière valeur sauvegardée
            TertiaryPosition = preferences.getInt(secondary_value, 0);
        } catch (Exception exception){
            // Retourner 0 en cas d'erreur
            TertiaryPosition = 0;
        }
        return TertiaryPosition;
    }

    /**
     * Reloads the trailer model first, so the values copied next are current. It then sets the
     * load limit from LocaleHelper.getModelValue over the formatted axle entries and the model,
     * and copies the five trailer values into axleLoadModel. It leaves the fragment display and
     * its groups untouched.
     */
    @Override
    public void onAxleLoadSaved() {
          
        trailerInfoModel.loadTrailerTimestamp(OblabexApp.getTimestamp(), this);
        axleLoadModel.setLoadLimit(LocaleHelper.getModelValue(ByteFormatter.format(axleLoadModel.getAxleEntries()), trailerInfoModel));
        axleLoadModel.getAxleState();
        // Mettre à jour les autres propriétés du modèle
        axleLoadModel.setAxleIndex(trailerInfoModel.getTrailerAxles());
        axleLoadModel.setAxleTimeout(trailerInfoModel.getTrailerYear());
        axleLoadModel.setMeasuredLoad(trailerInfoModel.getTrailerCapacity());
        axleLoadModel.setTareWeight(trailerInfoModel.getTrailerWidth());
        axleLoadModel.setAxleState(trailerInfoModel.getTrailerLength());
    }

    /**
     * Persists the chosen index under a decoded key, refreshes the trailer model, then applies
     * preset or trailer loads depending on the index.
     */
    @Override
    public void onUnitSelected(int position) {
          
        String metricPositionKey = decodeString(getApplicationInfo().targetSdkVersion + 79, "OptiTurn".substring(0, 8).length() + 5, (char) (getApplicationInfo().targetSdkVersion - 29)).intern();
        SharedPreferences.Editor preEditor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
        preEditor.putInt(metricPositionKey, position);
        preEditor.apply();

        // Actualisation du modèle
        trailerInfoModel.loadTrailerTimestamp(OblabexApp.getTimestamp(), this);

        // Example: position 0 disables the input groups and writes 10000, 18000, 24000, 32000 and
        // 40000 to slots 1 to 5 of both the fragment and the model. Position 2 enables the groups
        // and copies the trailer model's five values instead.
        boolean isFirstItemSelected = (position == 0);
        if (isFirstItemSelected) {
            // Désactiver le fragment
            axleLoadFragment.disableAllGroups();
            // Valeurs par défaut
            axleLoadFragment.setAxle1Load(Integer.parseInt("10000"));
            axleLoadFragment.setAxle2Load(Integer.parseInt("18000"));
            axleLoadFragment.setAxle3Load(Integer.parseInt("24000"));
            axleLoadFragment.setAxle4Load(Integer.parseInt("32000"));
            axleLoadFragment.setAxle5Load(Integer.parseInt("40000"));


            // In preset mode the limit comes from getPresetValue, which takes only the formatted
            // axle entries, not the trailer model.
            axleLoadModel.setLoadLimit(LocaleHelper.getPresetValue(ByteFormatter.format(axleLoadModel.getAxleEntries())));

            // Mettre à jour les autres propriétés du modèle
            axleLoadModel.setAxleIndex(Integer.parseInt("10000"));
            axleLoadModel.setAxleTimeout(Integer.parseInt("18000"));
            axleLoadModel.setMeasuredLoad(Integer.parseInt("24000"));
            axleLoadModel.setTareWeight(Integer.parseInt("32000"));
            axleLoadModel.setAxleState(Integer.parseInt("40000"));
            axleLoadModel.getAxleState();
        } else {
            // Valeurs du modèle de remorque
            axleLoadFragment.enableAllGroups();
            axleLoadFragment.setAxle1Load(trailerInfoModel.getTrailerAxles());
            axleLoadFragment.setAxle2Load(trailerInfoModel.getTrailerYear());
            axleLoadFragment.setAxle3Load(trailerInfoModel.getTrailerCapacity());
            axleLoadFragment.setAxle4Load(trailerInfoModel.getTrailerWidth());
            axleLoadFragment.setAxle5Load(trailerInfoModel.getTrailerLength());

            axleLoadModel.setLoadLimit(LocaleHelper.getModelValue(ByteFormatter.format(axleLoadModel.getAxleEntries()), trailerInfoModel));

            // Mettre à jour les autres propriétés du modèle
            axleLoadModel.setAxleIndex(trailerInfoModel.getTrailerAxles());
            axleLoadModel.setAxleTimeout(trailerInfoModel.getTrailerYear());
            axleLoadModel.setMeasuredLoad(trailerInfoModel.getTrailerCapacity());
            axleLoadModel.setTareWeight(trailerInfoModel.getTrailerWidth());
            axleLoadModel.setAxleState(trailerInfoModel.getTrailerLength());
            axleLoadModel.getAxleState();
        }
    }



    /**
     * Stores the change under the key the fragment supplies. It then refreshes UnitConverter's
     * mode from a decoded key in the same file and reapplies the axle loads, using the same preset
     * or trailer split as onUnitSelected.
     */
    @Override
    public void onAlertChanged(int position, String key) {


            SharedPreferences.Editor metricPreferences = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
            metricPreferences.putInt(key, position);
            metricPreferences.apply();

        String metricPositionKey = decodeString(getApplicationInfo().targetSdkVersion + 92, "--".substring(0, 2).length() + 13, (char) (getApplicationInfo().targetSdkVersion - 29)).intern();
            // The mode is read through getCurrentActivity() rather than this, from the same
            // "Position" file; a missing key gives mode 0.
            UnitConverter.setMode(getCurrentActivity().getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(metricPositionKey, 0));


            // Actualisation du modèle
            trailerInfoModel.loadTrailerTimestamp(OblabexApp.getTimestamp(), this);

            // Preset versus trailer mode is chosen by the saved unit index from
            // readTertiaryPosition, not by the alert position just received.
            boolean isFirstItemSelected = (readTertiaryPosition() == 0);
            if (isFirstItemSelected) {
                axleLoadFragment.disableAllGroups();
                // Valeurs par défaut
                axleLoadFragment.setAxle1Load(Integer.parseInt("10000"));
                axleLoadFragment.setAxle2Load(Integer.parseInt("18000"));
                axleLoadFragment.setAxle3Load(Integer.parseInt("24000"));
                axleLoadFragment.setAxle4Load(Integer.parseInt("32000"));
                axleLoadFragment.setAxle5Load(Integer.parseInt("40000"));

                // As in onUnitSelected, preset mode takes its limit from getPresetValue and
                // trailer mode from getModelValue. Here, though, the limit is read back and tested
                // before the model values change.
                axleLoadModel.setLoadLimit(LocaleHelper.getPresetValue(ByteFormatter.format(axleLoadModel.getAxleEntries())));
                axleLoadModel.getAxleState();
                // The fragment always shows the new loads, but the model's five values are
                // replaced only when the computed limit is 2. For a limit of 1, for example, the
                // fragment shows 10000 to 40000 while the model keeps its previous values.
                if (axleLoadModel.getLoadLimit() == 2) {
                    axleLoadModel.setAxleIndex(Integer.parseInt("10000"));
                    axleLoadModel.setAxleTimeout(Integer.parseInt("18000"));
                    axleLoadModel.setMeasuredLoad(Integer.parseInt("24000"));
                    axleLoadModel.setTareWeight(Integer.parseInt("32000"));
                    axleLoadModel.setAxleState(Integer.parseInt("40000"));
                }
            } else {
                //Valeurs du modèle de remorque
                axleLoadFragment.enableAllGroups();
                axleLoadFragment.setAxle1Load(trailerInfoModel.getTrailerAxles());
                axleLoadFragment.setAxle2Load(trailerInfoModel.getTrailerYear());
                axleLoadFragment.setAxle3Load(trailerInfoModel.getTrailerCapacity());
                axleLoadFragment.setAxle4Load(trailerInfoModel.getTrailerWidth());
                axleLoadFragment.setAxle5Load(trailerInfoModel.getTrailerLength());

                axleLoadModel.setLoadLimit(LocaleHelper.getModelValue(ByteFormatter.format(axleLoadModel.getAxleEntries()), trailerInfoModel));
                // Same gate in trailer mode: only a limit of 2 copies the trailer values into
                // axleLoadModel, although the fragment was already updated above.
                if (axleLoadModel.getLoadLimit() == 2) {
                    // Mettre à jour les autres propriétés du modèle
                    axleLoadModel.setAxleIndex(trailerInfoModel.getTrailerAxles());
                    axleLoadModel.setAxleTimeout(trailerInfoModel.getTrailerYear());
                    axleLoadModel.setMeasuredLoad(trailerInfoModel.getTrailerCapacity());
                    axleLoadModel.setTareWeight(trailerInfoModel.getTrailerWidth());
                    axleLoadModel.setAxleState(trailerInfoModel.getTrailerLength());
                }
            }
    }


    /**
     * Stores the trailer spinner index under the current trailer code, so switching trailers gives
     * each code its own saved index. readAxlePosition2 reads it back in onCreate.
     */
    @Override
    public void onPositionSelected(int position) {
        // Obtenir le code du modèle de remorque sélectionné
        String metricPositionKey2 = trailerInfoModel.getTrailerCode();
        SharedPreferences.Editor metricPreferences = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
        metricPreferences.putInt(metricPositionKey2, position);
        metricPreferences.apply();

    }

    /**
     * Stores the index under whatever key the fragment supplies. The key is not checked, so two
     * fragments passing the same key overwrite each other.
     */
    @Override
    public void notifySelection(int position, String key) {
          
        SharedPreferences.Editor trailerEditor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
        trailerEditor.putInt(key, position);
        trailerEditor.apply();
    }

    /**
     * Source data for decodeString. decodeTable holds the encoded chars addressed by start, and
     * decodeKey is multiplied by each index, so every position gets a different mask.
     */
    private static char[] decodeTable = {}; private static long decodeKey = 2151128567957278207L;

    // Décode une chaîne de la table par XOR avec la clé et l'index
    private static String decodeString(int start, int length, char xorKey) {
        // Each output char is decodeTable[start + i] XOR (i * decodeKey) XOR xorKey, computed in
        // long and cut to its low 16 bits by the casts. At i = 0 the middle term is 0, so the
        // first char is masked by xorKey alone. start + length must not exceed the table size, or
        // the loop throws ArrayIndexOutOfBoundsException.
        char[] buffer = new char[length]; int i = 0; while (i < length) { buffer[i] = (char) (int) (decodeTable[start + i] ^ i * decodeKey ^ xorKey); i++; } return new String(buffer);
    }
}
