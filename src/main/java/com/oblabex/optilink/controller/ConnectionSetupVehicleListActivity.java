/*
 * Lists the stored trailers from ImageDatabase and lets the user connect to one, add one, or
 * rename, edit or delete one through a long-press menu. A tap, the edit menu item and an OK result
 * from the add screens all call isVehicleSupported, which loads the trailer into trailerInfoModel
 * and checks that its network is visible; onAxleLoadSaved then shows a progress dialog and runs
 * ConnectionWaitTask on a worker thread to start the navigator's connection. Outcomes come back as
 * bus events to onResultEvent, which acts only while the resumed flag is set. Permission results
 * are kept in fields and checked again in onResume and on IntBox events, with errorShown limiting
 * the error screen to one launch until an event clears it.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.ConnectionHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.ByteFormatter;
import app.ui.IntBox;
import app.ui.NetworkCursorAdapter;
import app.ui.PermissionHelper;
import app.ui.ProgressDialogFragment;
import app.ui.ResourceIds;
import app.ui.ImageDatabase;

/**
 * navigator, bus, trailerInfoModel, showToast, setStatusText and getCurrentActivity are not
 * declared in this class, so they are inherited from BaseActivity.
 */
public class ConnectionSetupVehicleListActivity extends BaseActivity {

    public static final String EXTRA_NAME = null;
    public static final String EXTRA_ID = null;

    protected static final int PERMISSION_OK = 10;

    /**
     * Last arrays passed to onRequestPermissionsResult; both stay null until that callback runs,
     * which is why onResume tests them before use.
     */
    private int[] grantResults;
    private String[] permissions;
    private ListView vehicleListView;
    private NetworkCursorAdapter vehicleAdapter;
    /**
     * Row id of the trailer last tapped in the list.
     */
    private long selectedId;
    /**
     * Progress dialog created by onAxleLoadSaved and dismissed in onResultEvent; it is null before
     * the first connection attempt, hence the null checks before dismiss.
     */
    private ProgressDialogFragment progressDialog3;
    /**
     * Set to true whenever ErrorResultActivity is launched, so repeated resumes or clicks do not
     * stack error screens; IntBox events 6, 7, 8 and 9 set it back to false.
     */
    private boolean errorShown = false;
    /**
     * Request code for the system Wi-Fi settings screen; when that screen returns,
     * onActivityResult repeats the SSID test used by the add button.
     */
    protected static final int REQUEST_WIFI_SETTINGS = 222;
    /**
     * Request code for the add, edit and result screens; onActivityResult treats this code and
     * REQUEST_ADD_VEHICLE_SECOND the same way.
     */
    protected static final int REQUEST_ADD_VEHICLE = 1001;
    protected static final int REQUEST_ADD_VEHICLE_SECOND = 1001;
    /**
     * Gate for onResultEvent: set in onResume and on an OK add result, cleared on pause and before
     * launching another screen, so results that arrive while another screen is in front are
     * ignored.
     */
    private boolean resumed = false;
    private WifiManager wifiManager;
    private static final int REQUEST_ADD_VEHICLE_ALT = 1001;

    /**
     * Written by checkExpiry as the activation date plus 30 days.
     */
    private Date expiryDate;
    private Date currentDate;
    /**
     * Static, so other classes can read it without an instance; checkExpiry recomputes it each
     * time a trailer's date is loaded.
     */
    public static boolean licenseExpired;

    /**
     * ConnectionWaitTask sleeps while it polls, so it runs here and not on the main thread; a
     * cached pool creates threads on demand for each submitted task.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The layout must provide listViewSupportedVehicles, emptyList and button1, which onCreate
     * looks up by id.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.connection_setup_vehicle_list;
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowToolbar() { return true; }

    @Override
    protected boolean isIdle() {
        return false;
    }

    @Override
    protected boolean needsSetup() {
        return true;
    }

    /**
     * Waits on a worker thread for the inherited navigator and starts a fresh connection once it
     * exists. The counter is a field so the check after the loop can see how far the wait got.
     */
    protected class ConnectionWaitTask implements Runnable {

        /**
         * Attempt counter; a new task, and so a new counter starting at zero, is submitted for
         * each connection attempt.
         */
        int i = 0;

        @Override
        public void run() {

            // wait up to 30 attempts of 100 ms for the navigator to become available
            while (i < 30) {
                i++;
                // When the navigator exists, the connecting flag is cleared and any existing Wi-Fi
                // link is asked to stop before connect is called, so a new connection is not
                // started beside an old link.
                if (navigator != null) {
                    navigator.setConnecting(false);

                    if(navigator.getWifiLink()!=null)
                        navigator.getWifiLink().requestStop();

                    navigator.connect();
                    break;
                } else {
                    try {
                        // Thirty attempts of 100 ms each give a wait of about three seconds in
                        // total.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The loop ends with i at 30 when no navigator appeared; the test also holds if the
            // navigator was found on attempt 29 or 30.
            if (i >= 29) {
                // Posting to the main looper delivers the bus event on the UI thread, where
                // onResultEvent touches dialogs and starts activities.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Value 4 reaches onResultEvent, which forwards it to the result screen
                        // and disables the navigator's Wi-Fi.
                        bus.post(new ResourceIds(4));
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The receiver registered at the end of this method is unregistered in onDestroy; the two
        // must stay paired.
        super.onCreate(savedInstanceState);
        setStatusText(getString(R.string.txt_hello));

        // The service name comes from decodeString4; startScan requests a fresh Wi-Fi scan before
        // any trailer is checked.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(decodeString4((char) (getPackageName().codePointAt(4) - 119), getPackageName().length() - 14, "".substring(0, 3).codePointAt(2) - 73).intern());
        wifiManager.startScan();

        // For API level 23+ request permission at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the permission is requested at runtime with request code 0; the
            // result only reaches the fields set in onRequestPermissionsResult.
            if (checkSelfPermission(decodeString4((char) ("Exit and restart SmartPhone APP".substring(0, 31).length() - 31), "com.acmeo_auto.services".substring(0, 23).codePointAt(1) - 72, "".substring(0, 3).length() + 1).intern()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{decodeString4((char) (getPackageName().length() - 18), getApplicationInfo().targetSdkVersion + 10, getPackageName().codePointAt(8) - 107).intern()}, 0);
            }
        }

        ConnectionHelper.bindProcessNetwork(ConnectionSetupVehicleListActivity.this,true);

        vehicleListView = (ListView) findViewById(R.id.listViewSupportedVehicles);
        // The empty view is shown whenever the adapter has no rows.
        vehicleListView.setEmptyView(findViewById(R.id.emptyList));

        ColorDrawable mDivider = new ColorDrawable(Color.LTGRAY);
        int dividerHeight = 1;
        vehicleListView.setDivider(mDivider);
        vehicleListView.setDividerHeight(dividerHeight);

        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Tapping a row starts a connection to that trailer, provided its network is
                // visible.
                selectedId = vehicleAdapter.getItemId(position);
                // Runs before the visibility check so licenseExpired reflects the tapped trailer.
                loadExpiryDate(vehicleAdapter.getItemId(position));
                if(isVehicleSupported(vehicleAdapter.getItemId(position))){
                    // On Android 10 and above, the phone must also already be on the trailer's
                    // network: the trimmed current SSID must equal the trailer code exactly. Below
                    // that, the visibility check alone decides.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        String currentSsid = ConnectionHelper.getCurrentSsid(getApplicationContext());
                        currentSsid = currentSsid.trim();
                        // trailerInfoModel was loaded for this row by isVehicleSupported in the
                        // condition above, so this is the tapped trailer's code.
                        String trailerSsid = trailerInfoModel.getTrailerCode();
                        if(currentSsid.equals(trailerSsid)){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }else{
                        if(isVehicleSupported(vehicleAdapter.getItemId(position))){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }

                }else{
                    showToast(getString(R.string.wifi_not_matched_alert));
                }
            }
        });
        // Long-press menu actions are handled in onContextItemSelected.
        registerForContextMenu(vehicleListView);
        Button vehicleListLeftButton = (Button) findViewById(R.id.button1);
        vehicleListLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onClick(View v) {

                // Proceeds unless the stored preference equals 100 while coarse location is still
                // missing; in that case the error screen opens once with message 7.
                if (getSharedPreferences("Position", 0).getInt("permissionDisableLocation", 0) != 100
                        ||
                        !PermissionHelper.isPermissionMissing(ConnectionSetupVehicleListActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // On Android 10 and above, adding requires the phone to be joined to a
                    // matching network first.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo info = wifiManager.getConnectionInfo();
                        String currentSsid = info.getSSID().toLowerCase();
                        // getSSID wraps names in double quotes, so they are removed after
                        // lower-casing.
                        currentSsid = currentSsid.replace("\"", "");
                        // An empty pattern matches at index 0 of any string, so matchFound is true
                        // here and the decision rests on the split and contains tests.
                        Pattern pattern = Pattern.compile("");
                        Matcher matcher = pattern.matcher(currentSsid);
                        boolean matchFound = matcher.find();
                        String[] optilinkSSid=currentSsid.split("_");
                        int position=optilinkSSid.length;
                        // Example: a network named "Trailer_optilink_AB12CD34EF" becomes
                        // trailer_optilink_ab12cd34ef and splits into trailer, optilink and
                        // ab12cd34ef; the last part has 10 characters and follows _optilink_, so
                        // the add screen opens. A 10-character last part without that prefix does
                        // nothing, and any other length shows the consent dialog.
                        if(optilinkSSid[position-1].length()==10){
                            if(matchFound && currentSsid.contains(("_optilink_"+optilinkSSid[position-1]))){
                                Intent intentAddVehicle = new Intent(getApplicationContext(), ConnectionSetupAddVehicleAboveQVersionActivity.class);
                                intentAddVehicle.putExtra("action_req", "add");
                                startActivityForResult(intentAddVehicle, REQUEST_ADD_VEHICLE);
                                // Results from the bus are ignored while the add screen is in
                                // front.
                                resumed = false;
                            }
                        }else{
                            // Offers to open the system Wi-Fi settings; on return,
                            // onActivityResult runs the same SSID test under
                            // REQUEST_WIFI_SETTINGS.
                            AlertDialog dialog = new AlertDialog.Builder(getCurrentActivity())
                                    .setTitle(getString(R.string.dialogWifiConsent))
                                    .setMessage(getString(R.string.wifiScanRequestMsg) + "\n\n" + getString(R.string.wifiScanDescription))
                                    .setPositiveButton(R.string.setText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS);
                                        }
                                    })
                                    .setNegativeButton(2131558427, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // do nothing and allow the user to re-attempt addTrailer on button 1
                                        }
                                    })
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog1) { }
                                    })
                                    .show();

                        }

                    }else {

                        // Below Android 10 the add screen opens without any SSID test.
                        Intent intentAddVehicle = new Intent(getApplicationContext(), ConnectionSetupAddVehicleActivity.class);
                        intentAddVehicle.putExtra("action_req", "add");
                        startActivityForResult(intentAddVehicle, REQUEST_ADD_VEHICLE);
                        resumed = false;
                    }
                } else {
                    if (!errorShown) {
                        errorShown = true;
                        Intent intent = new Intent(ConnectionSetupVehicleListActivity.this, ErrorResultActivity.class);
                        intent.putExtra("errorScreenMessage", 7);
                        startActivity(intent);
                    }
                }
            }
        });
        // The action string comes from decodeString4; matching broadcasts redraw the list through
        // refreshReceiver.
        registerReceiver(refreshReceiver, new IntentFilter(
                decodeString4((char) (getPackageName().codePointAt(7) - 99), getApplicationInfo().targetSdkVersion + 0, "10000".substring(0, 5).length() + 38).intern()
        ));
    }

    /**
     * Calls notifyDataSetChanged on the current adapter only; a new query is made only when
     * onButtonTwo builds a new adapter.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            vehicleAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onResume() {
        // Each resume rebuilds the list, sets resumed, may auto-connect, then rechecks location
        // permission.
        super.onResume();

        onButtonTwo();
        resumed = true;

        // getIntent returns the intent that launched this activity, so when it carries this extra
        // the long value is used as a trailer id and a connection starts on every resume while the
        // network is visible.
        if (getIntent().hasExtra(decodeString4((char) ("".substring(0, 7).codePointAt(6) - 68), getApplicationInfo().targetSdkVersion - 19, "OptiLoad".substring(0, 8).length() + 64).intern())) {

            long adapterPosition = getIntent().getExtras().getLong(decodeString4((char) (getResources().getString(R.string.txt_add_vehicle).substring(0, 1).length() - 1), getPackageName().length() - 8, getApplicationInfo().targetSdkVersion + 43).intern());
            if(isVehicleSupported(adapterPosition)){
                onAxleLoadSaved();
            }
        }


        // There are two permission gates: a stored value of 100 with the permission missing opens
        // error 7, and a stored value of 101 with a failed stored result and an ungranted
        // permission opens error 6.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String permissionLocation = decodeString4((char) ("".substring(0, 13).length() - 13), "".substring(0, 3).length() + 22, getApplicationInfo().targetSdkVersion + 53).intern();
            int location = getSharedPreferences("Position", 0).getInt(permissionLocation, 0);
            if (location == 100 && PermissionHelper.isPermissionMissing(this, decodeString4((char) (getPackageName().length() - 18), "com.acmeo_auto.services".substring(0, 23).length() + 18, "com.acmeo_auto.services".substring(0, 23).length() + 84).intern())) {
                if (!errorShown) {
                    errorShown = true;
                    Intent intent = new Intent(ConnectionSetupVehicleListActivity.this, ErrorResultActivity.class);
                    intent.putExtra(decodeString4((char) (getApplicationInfo().targetSdkVersion + 58978), getResources().getString(R.string.txt_add_vehicle).substring(0, 1).length() + 17, getResources().getString(R.string.txt_add_vehicle_prompt).substring(0, 16).codePointAt(7) + 69).intern(), 7);
                    startActivity(intent);
                }
                // Returning here skips the second gate.
                return;
            }
            // Both arrays stay null until onRequestPermissionsResult has run at least once.
            if ((permissions != null) && (grantResults != null)) {
                String permissionLocation1 = decodeString4((char) ("40000".substring(0, 5).length() - 5), getPackageName().codePointAt(6) - 73, "Inspection".substring(0, 10).length() + 72).intern();
                int resultLocation = getSharedPreferences("Position", 0).getInt(permissionLocation1, 0);
                if (resultLocation == 101 && !PermissionHelper.onPermissionResult(this, permissions, grantResults, decodeString4((char) (getApplicationInfo().targetSdkVersion - 29), getApplicationInfo().targetSdkVersion + 12, "--".substring(0, 2).codePointAt(1) + 62).intern())) {
                    int locationPermission = checkSelfPermission(decodeString4((char) (getPackageName().length() - 18), "18000".substring(0, 5).length() + 36, "--".substring(0, 2).length() + 105).intern());
                    if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                        if (!errorShown) {
                            errorShown = true;
                            Intent intent = new Intent(ConnectionSetupVehicleListActivity.this, ErrorResultActivity.class);
                            intent.putExtra(decodeString4((char) (getPackageName().codePointAt(4) + 58888), "24000".substring(0, 5).codePointAt(4) - 30, getPackageName().length() + 130).intern(), 6);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Results arriving while paused are ignored by onResultEvent.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    // Context menu for long press
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info;
        Cursor cursor;
        try {
            // A menuInfo of any other type ends the method without filling the menu.
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            cursor = (Cursor) vehicleAdapter.getItem(info.position);
        } catch (ClassCastException ex) {
            return;
        }
        // An empty cursor means there is no row to name, so no menu is built.
        if (cursor.getCount() == 0 || cursor == null)
            return;

        // getColumnIndexOrThrow throws if the column name from decodeString4 is not in the cursor.
        String vehicleName = cursor.getString(cursor.getColumnIndexOrThrow(decodeString4((char) (getPackageName().length() + 41387), getApplicationInfo().targetSdkVersion - 25, getPackageName().length() + 148).intern()));
        menu.setHeaderTitle(String.format(getString(R.string.txt_edit_trailer_prompt), vehicleName));

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vehicle_name_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each case reads the row id from the long-pressed position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.delete_trailer:
                // The list is rebuilt with onButtonTwo so the deleted row disappears.
                new ImageDatabase(this).deleteTrailer(vehicleAdapter.getItemId(info.position));
                onButtonTwo();
                return true;
            case R.id.edit_trailer:
                // Uses the same visibility and SSID rules as tapping a row.
                if(isVehicleSupported(vehicleAdapter.getItemId(info.position))){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        String currentSsid = ConnectionHelper.getCurrentSsid(getApplicationContext());
                        currentSsid = currentSsid.trim();
                        String trailerSsid = trailerInfoModel.getTrailerCode();
                        if(currentSsid.equals(trailerSsid)){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }else {
                        if(isVehicleSupported(vehicleAdapter.getItemId(info.position))){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }
                }else{
                    showToast(getString(R.string.wifi_not_matched_alert));
                }
                return true;
            case R.id.edit_name:

                // The return value is ignored, but the call still sets the app timestamp and loads
                // trailerInfoModel for this row before the edit screen opens.
                isVehicleSupported(vehicleAdapter.getItemId(info.position));
                // The Android 10 variant of the add screen is chosen by SDK level, as for the add
                // button; both receive an action extra.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    Intent intentAddVehicle = new Intent(getApplicationContext(), ConnectionSetupAddVehicleAboveQVersionActivity.class);
                    intentAddVehicle.putExtra(decodeString4((char) (getPackageName().codePointAt(1) + 9782), "OptiTurn".substring(0, 8).length() + 2, getPackageName().codePointAt(16) + 103).intern(),
                            decodeString4((char) (getApplicationInfo().targetSdkVersion - 29), "".substring(0, 7).length() - 3, "TailGUARD".substring(0, 9).length() + 214).intern());
                    startActivityForResult(intentAddVehicle, REQUEST_ADD_VEHICLE);
                }else{
                    Intent intentAddVehicle = new Intent(getApplicationContext(), ConnectionSetupAddVehicleActivity.class);
                    intentAddVehicle.putExtra(decodeString4((char) (getApplicationInfo().targetSdkVersion + 9864), getPackageName().length() - 8, "OptiLoad".substring(0, 8).codePointAt(3) + 108).intern(),
                            decodeString4((char) ("10000".substring(0, 5).codePointAt(1) - 48), getPackageName().codePointAt(11) - 108, getPackageName().length() + 205).intern());
                    startActivityForResult(intentAddVehicle, REQUEST_ADD_VEHICLE);
                }

                // Bus results are ignored while the edit screen is in front.
                resumed = false;
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add and edit screens return the chosen trailer id in their result extras.
        if (requestCode == REQUEST_ADD_VEHICLE || requestCode == REQUEST_ADD_VEHICLE_SECOND) {
            if (resultCode == Activity.RESULT_OK) {
                // Set before onAxleLoadSaved so results from this connection attempt are accepted.
                resumed=true;

                // data is read without a null check on RESULT_OK; getLong returns 0 when the key
                // is absent.
                long adapterPosition = data.getExtras().getLong(decodeString4((char) ("Exit and restart SmartPhone APP".substring(0, 31).length() - 31), getApplicationInfo().targetSdkVersion - 19, "mile".substring(0, 4).length() + 68).intern());

                // Uses the same visibility and SSID rules as tapping a row.
                if(isVehicleSupported(adapterPosition)){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        String currentSsid = ConnectionHelper.getCurrentSsid(getApplicationContext());
                        currentSsid = currentSsid.trim();
                        String trailerSsid = trailerInfoModel.getTrailerCode();
                        if(currentSsid.equals(trailerSsid)){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }else{
                        if(isVehicleSupported(adapterPosition)){
                            onAxleLoadSaved();
                        }else{
                            showToast(getString(R.string.wifi_not_matched_alert));
                        }
                    }

                }else{
                    showToast(getString(R.string.wifi_not_matched_alert));
                }
            }

        }
        // Returning from Wi-Fi settings repeats the add button's SSID test, with its strings built
        // by decodeString4.
        if (requestCode == REQUEST_WIFI_SETTINGS) {
            // move to next page after coming back from wifi settings
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(decodeString4((char) ("Exit and restart SmartPhone APP".substring(0, 31).length() - 31), getPackageName().codePointAt(16) - 106, "Inspection".substring(0, 10).codePointAt(0) - 73).intern());
            WifiInfo info = wifiManager.getConnectionInfo();
            String currentSsid = info.getSSID().toLowerCase();
            currentSsid = currentSsid.replace(decodeString4((char) (getPackageName().length() + 12502), getApplicationInfo().targetSdkVersion - 28, getPackageName().codePointAt(3) + 181).intern(),"");
            Pattern pattern = Pattern.compile(decodeString4((char) ("OptiTire".substring(0, 8).length() - 8), getPackageName().codePointAt(8) - 108, "".substring(0, 1).length() + 227).intern());
            Matcher matcher = pattern.matcher(currentSsid);
            boolean matchFound = matcher.find();
            String[] optilinkSSid = currentSsid.split(decodeString4((char) ("com.acmeo_auto.inspection".substring(0, 25).codePointAt(13) - 111), getApplicationInfo().targetSdkVersion - 28, "OptiLevel".substring(0, 9).codePointAt(0) + 152).intern());
            int position = optilinkSSid.length;
            // If the last part is not 10 characters long, the consent dialog appears again, so the
            // user can keep going back to settings until a matching network is joined.
            if (optilinkSSid[position - 1].length() == 10) {
                if (matchFound && currentSsid.contains(decodeString4((char) (getApplicationInfo().targetSdkVersion + 41693), getPackageName().length() - 8, "".substring(0, 3).length() + 229).intern() + optilinkSSid[position - 1])) {
                    Intent intentAddVehicle = new Intent(getApplicationContext(), ConnectionSetupAddVehicleAboveQVersionActivity.class);
                    intentAddVehicle.putExtra(decodeString4((char) (getPackageName().length() + 9875), "".substring(0, 9).length() + 1, "--".substring(0, 2).length() + 211).intern(),
                            decodeString4((char) (getResources().getString(2133065809).substring(0, 1).codePointAt(0) + 49852), "".substring(0, 2).codePointAt(1) - 113, getResources().getString(R.string.txt_add_vehicle).substring(0, 1).codePointAt(0) + 202).intern());
                    startActivityForResult(intentAddVehicle, REQUEST_ADD_VEHICLE);
                    resumed = false;
                }
            } else {

                AlertDialog dialog = new AlertDialog.Builder(getCurrentActivity())
                        .setTitle(getString(R.string.dialogWifiConsent))
                        .setMessage(getString(R.string.wifiScanRequestMsg) + decodeString4((char) ("10000".substring(0, 5).codePointAt(2) + 29640), "".substring(0, 9).length() - 7, getPackageName().length() + 227).intern() + getString(R.string.wifiScanDescription))
                        .setPositiveButton(R.string.setText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS);
                            }
                        })
                        .setNegativeButton(2131558427, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing and allow the user to re-attempt addTrailer on button 1
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog1) { }
                        })
                        .show();

            }
        }

    }

    @Subscribe
    public void onResultEvent(ResourceIds event) {


        // Events are handled only while resumed, so a result arriving after the user has moved to
        // another screen does nothing.
        if (resumed) {
            // Value 13 is ignored.
            if (event.value == 13) {
                return;
            } else if (event.value != 16) {

                // Any value other than 13 and 16 opens the result screen with that value, but only
                // if the trailer's code passes isSsidAllowed; otherwise the event is dropped and
                // the progress dialog stays up.
                if(ConnectionHelper.isSsidAllowed(this, trailerInfoModel.getTrailerCode())) {
                    Intent intent = new Intent(this, ConnectionSetupResultActivity.class);
                    intent.putExtra(decodeString4((char) (getApplicationInfo().targetSdkVersion + 21138), getApplicationInfo().targetSdkVersion - 18, "".substring(0, 2).length() + 261).intern(), event.value);
                    startActivityForResult(intent, REQUEST_ADD_VEHICLE);


                    if (navigator != null) {
                        // Value 4 is the timeout posted by ConnectionWaitTask; the navigator's
                        // Wi-Fi is disabled in that case.
                        if (event.value == 4) {
                            navigator.disableWifi();
                        }
                    }
                    resumed = false;
                    if (progressDialog3 != null) progressDialog3.dismiss();
                    // The result screen replaces this list, which is finished after its progress
                    // dialog has been dismissed.
                    finish();
                }

            } else {

                // Value 16 keeps the user on the list, dismissing the progress dialog and showing
                // a message built by decodeString4.
                if(progressDialog3 != null)
                    progressDialog3.dismiss();

                showToast(decodeString4((char) (getPackageName().length() - 18), getApplicationInfo().targetSdkVersion - 13, "".substring(0, 2).length() + 245).intern());
            }

        }
    }

    @Subscribe
    public void onConnectionEvent(IntBox event) {
        // Values 6, 8 and 9 clear errorShown so the error screen can open again; 8 also closes
        // this screen.
        if (event.value == 6)
            errorShown = false;

        // Value 7 asks for the permission again when the stored result does not satisfy
        // onPermissionResult and the permission is still not granted.
        if (event.value == 7) {
            if (!PermissionHelper.onPermissionResult(this, permissions, grantResults, decodeString4((char) ("OptiLoad".substring(0, 8).length() - 8), getApplicationInfo().targetSdkVersion + 12, "--".substring(0, 2).codePointAt(1) + 62).intern())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int locationPermission = checkSelfPermission(decodeString4((char) (getApplicationInfo().targetSdkVersion - 29), getApplicationInfo().targetSdkVersion + 12, getApplicationInfo().targetSdkVersion + 78).intern());
                    if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{decodeString4((char) ("TailGUARD".substring(0, 9).length() - 9), "".substring(0, 3).codePointAt(1) - 42, "40000".substring(0, 5).length() + 102).intern()}, 0);
                        errorShown = false;
                    }
                }
            }
        }

        if (event.value == 8) {
            errorShown = false;
            finish();
        }

        if (event.value == 9)
            errorShown = false;
    }

    // Checking Vehicle Supported or not
    private boolean isVehicleSupported(long tsKey) {

        // Besides returning visibility, this stores tsKey as the app-wide timestamp and loads
        // trailerInfoModel from it; code after each call reads getTrailerCode from that loaded
        // model.
        OblabexApp.setTimestamp(tsKey);
        trailerInfoModel.loadTrailerTimestamp(OblabexApp.getTimestamp(),this);
        int targetVersion = Build.VERSION.SDK_INT;
        boolean checkInScan;
        // Below Android 9 the check uses ConnectionHelper.isSsidInScan; from Android 9 on it uses
        // BaseActivity.isNetworkVisible.
        if(targetVersion < Build.VERSION_CODES.P){
            checkInScan = ConnectionHelper.isSsidInScan(trailerInfoModel.getTrailerCode(), this);
        } else{
            checkInScan = BaseActivity.isNetworkVisible(trailerInfoModel.getTrailerCode(),this);
        }

        if (checkInScan) {
            return true;
        } else {
            return false;
        }
    }

    private void onAxleLoadSaved() {
        // The dialog is dismissed only in onResultEvent, so it stays up until a handled bus result
        // arrives.
        progressDialog3 = new ProgressDialogFragment();
        progressDialog3.show(getFragmentManager(), decodeString4((char) (getPackageName().codePointAt(1) + 56327), "".substring(0, 2).length() + 12, getPackageName().codePointAt(4) + 155).intern());

        // A new task is submitted for each attempt, so each attempt gets its own counter.
        executor.submit(new ConnectionWaitTask());
    }

    private void onButtonTwo() {

        // A fresh queryTrailers result goes into a new adapter, replacing the old one; this is
        // called from onResume and after a delete.
        vehicleAdapter = new NetworkCursorAdapter(this, new ImageDatabase(this).queryTrailers(), true);
        vehicleListView.setAdapter(vehicleAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code is accepted, and the arrays are only stored; onResume and IntBox event
        // 7 act on them later.
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    private void loadExpiryDate(long uidx) {

        SQLiteOpenHelper dbHelper = new ImageDatabase(this);
        // Opening a writable database lets SQLiteOpenHelper create or upgrade it before the query.
        dbHelper.getWritableDatabase();
        Cursor cursor = null;

        ImageDatabase trailerDatabaseHelper = new ImageDatabase(this);
        cursor = trailerDatabaseHelper.queryTrailerByUid(uidx);

        // No trailer found
        if (cursor.getCount() == 0) return;
        if (cursor != null) cursor.moveToFirst();
        else return;

        // The date column's name comes from decodeString4.
        String dateText = cursor.getString(cursor.getColumnIndexOrThrow(decodeString4((char) ("".substring(0, 2).length() + 11599), getPackageName().codePointAt(4) - 110, getApplicationInfo().targetSdkVersion + 259).intern()));

        DateFormat sdf = new SimpleDateFormat(decodeString4((char) ("10000".substring(0, 5).codePointAt(3) + 20989), "--".substring(0, 2).length() + 16, getPackageName().codePointAt(8) + 186).intern());
        Date date = null;

        // Null or empty text leaves date null, which checkExpiry treats as expired.
        if(dateText != null && !dateText.isEmpty()){
            // Only the part before the separator is kept, and a suffix is appended before parsing
            // with the format above.
            String[] datee = dateText.split(decodeString4((char) ("24000".substring(0, 5).length() + 38681), "TailGUARD".substring(0, 9).codePointAt(7) - 81, getPackageName().length() + 297).intern());

            try {
                date = sdf.parse(datee[0] + decodeString4((char) (getResources().getString(R.string.txt_add_vehicle_prompt).substring(0, 16).codePointAt(7) + 9754), getResources().getString(R.string.txt_add_vehicle).substring(0, 1).codePointAt(0) - 26, getApplicationInfo().targetSdkVersion + 287).intern());
            } catch (ParseException e) {
                // Text that fails to parse also counts as expired.
                date = null;
            }
        }

        checkExpiry(date);
    }

    private void checkExpiry(Date activationDate) {

        // Reset first so each call gives a fresh result for the trailer just loaded.
        licenseExpired = false;

        if (activationDate != null) {

            //Calculating the difference between the current date and activation date
            Date now = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(now);
            currentDate = cal.getTime();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(activationDate);
            // Calendar.add rolls over month and year, so day 15 of a 31-day month becomes day 14
            // of the next month.
            calendar.add(Calendar.DATE, 30);
            expiryDate = calendar.getTime();

            // Only this day count decides expiry; expiryDate is recorded but not compared.
            long datediffDays = ByteFormatter.daysBetween(activationDate, currentDate);

            // A count of 27 leaves licenseExpired false, while 28 or more sets it.
            if (datediffDays >= 28) {
                licenseExpired = true;
            }


        } else {
            licenseExpired = true;
        }

    }

    /**
     * Source table for decodeString4; each call reads length entries starting at offset.
     */
    private static char[] cipherChars = {};

    /**
     * Builds a string of length chars, where char i is cipherChars[offset + i] XOR i times
     * cipherKey XOR xorKey. The XOR is done in long and cut to 16 bits by the char cast. For i
     * equal to 0 the middle term is 0, so the first char is just cipherChars[offset] XOR xorKey.
     * offset plus length must not go past the end of the table, or the array access throws.
     */
    private static String decodeString4(char xorKey, int length, int offset) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (cipherChars[offset + i] ^ i * cipherKey ^ xorKey);
        }
        return new String(output);
    }


    /**
     * Multiplied by the position in decodeString4; the product wraps on long overflow for larger
     * positions before the 16-bit cut.
     */
    private static long cipherKey = -2393581858825327871L;

}
