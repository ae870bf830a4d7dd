/*
 * Lets the user add a new vehicle record or edit an existing one, using a network name, an
 * optional second identifier and a photo, and stores the result through ImageDatabase. onCreate
 * reads the current connection name into the form, starts a scan and wires three click handlers:
 * the image view opens a picker or camera chooser, and the two buttons save the form. Photo
 * results flow from onActivityResult through cropImage to onAxleLoadSaved, which hands the bytes
 * to trailerInfoModel; onButtonTwo inserts a row and getLeftAdapter updates one, and both read
 * those bytes back. Permission results are only stored by onRequestPermissionsResult and are
 * evaluated later in onResume and onStatusEvent. The static photoFile links the chooser, the crop
 * request and the crop result, so these must run in that order.
 */
package com.oblabex.optilink.controller;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.ConnectionHelper;

import app.ui.IntBox;
import app.ui.PermissionHelper;
import app.ui.ImageDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ConnectionSetupAddVehicleAboveQVersionActivity extends BaseActivity {
    private EditText vinInput;
    /**
     * Public constant whose value is null.
     */
    public static final String UNSET_VALUE = null;
    /**
     * Scan entries from ConnectionHelper, filled once in onCreate; nothing else in this class
     * reads them after that.
     */
    ArrayList<HashMap<String, String>> connectionRows = new ArrayList<>();
    private EditText ssidInput;
    /**
     * Adapter over connectionNames; scanReceiver edits that same list in place and then notifies
     * this adapter, so the two must keep pointing at the same list.
     */
    private ArrayAdapter<String> listAdapter;
    private ArrayList<String> connectionNames;
    private TextView statusText;
    private TextView titleText;
    private CheckBox checkBox;
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CROP_IMAGE = 2;
    /**
     * Static, so it survives across instances; set by the chooser click and then read by cropImage
     * as both the fallback source and the crop output, and deleted in onAxleLoadSaved.
     */
    static File photoFile = null;
    private WifiManager wifiManager;
    /**
     * Content Uri of photoFile given to the camera app; onActivityResult also treats a non-null
     * value as proof that a capture may have landed there.
     */
    private Uri imageUri;
    private EditText secondaryInput;
    /**
     * PNG bytes of the last successful crop; being a field, it keeps those bytes when a later
     * decode fails.
     */
    private byte[] imageBytes;
    /**
     * Serializable extra from the starting intent; compared with "edit" to choose between updating
     * and inserting, so a null extra makes every save path throw.
     */
    private String mode;
    private boolean isNewRecord;
    /**
     * Ensures ErrorResultActivity is launched at most once until a chooser click or a new
     * permission request sets it back to false.
     */
    public boolean errorShown = false;
    /**
     * Last arguments received by onRequestPermissionsResult; they stay null until the first
     * permission dialog returns, and onResume skips its checks while either is null.
     */
    private String[] permissions;
    private int[] grantResults;
    private static char[] encodedChars = {};
    /**
     * Mixed into every character by decodeString2, multiplied by the character's index.
     */
    private static long decodeKey = -870189436877869730L;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi_network_setup;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean allowsBackNavigation() {
        return true;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call must come first, as BaseActivity presumably inflates the layout from
        // getLayoutResId, and the findViewById calls below rely on that.
        super.onCreate(savedInstanceState);
        // The decoded name selects a system service that is cast to WifiManager; startScan then
        // requests results, which scanReceiver picks up.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(decodeString2((char) (getPackageName().length() + 54340),
                getApplicationInfo().targetSdkVersion - 25, "".substring(0, 1).codePointAt(0) - 116).intern());
        wifiManager.startScan();
        // Registered here and again in onResume, while onPause unregisters it.
        registerReceiver(scanReceiver, new IntentFilter(decodeString2((char) (getPackageName().length() - 18),
                getApplicationInfo().targetSdkVersion, getApplicationInfo().targetSdkVersion - 25).intern()));
        PermissionHelper.requestLocationPermissions(this);
        String base_status = getResources().getString(R.string.topic__connection_network);
        setStatusText(base_status);
        vinInput = findViewById(R.id.vin_edit);
        ssidInput = findViewById(R.id.ssid_edit);
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(decodeString2((char) (getPackageName().codePointAt(6) + 54260),
                getPackageName().codePointAt(8) - 107, getApplicationInfo().targetSdkVersion - 29).intern());
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The name of the current connection, with every occurrence of a decoded substring removed
        // before it fills the field as a default.
        String name = wifiInfo.getSSID();

        name = name.replace(decodeString2((char) (getPackageName().codePointAt(13) + 23531), getPackageName().length() - 17,
                getPackageName().length() + 15).intern(), "");

        ssidInput.setText(String.valueOf(name));
        final ImageView trailerpic = findViewById(2131230875);
        PermissionHelper.requestCameraPermission(this);
        StrictMode.VmPolicy.Builder builder= new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent intent = getIntent();
        // When mode matches the decoded value, the record whose uid equals OblabexApp's stored
        // timestamp is read back and loaded into the form.
        mode = (String) intent.getSerializableExtra(decodeString2((char) (getApplicationInfo().targetSdkVersion + 45348),
                getApplicationInfo().targetSdkVersion - 19, getPackageName().length() + 16).intern());
       if (mode.equals(decodeString2((char) ("".substring(0, 2).codePointAt(0) + 23206),
               getPackageName().length() - 14, "".substring(0, 7).length() + 37).intern())) {
            long time = OblabexApp.getTimestamp();
            ImageDatabase dbHelper = new ImageDatabase(this);
            Cursor trailerCursor = dbHelper.queryTrailerByUid(time);
            loadFromCursor(trailerCursor);
        }


        connectionRows = ConnectionHelper.getScanEntries(this);
        connectionNames = ConnectionHelper.getUniqueSsids(this);
        listAdapter = new ArrayAdapter<>(this, R.layout.listitem_connection, connectionNames);
        trailerpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reset so a later failed permission check in onResume may show the error screen
                // again.
                errorShown=false;
                // Without camera permission the click only asks for it and returns; the user has
                // to tap again after granting.
                if (PermissionHelper.isPermissionMissing(ConnectionSetupAddVehicleAboveQVersionActivity.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(ConnectionSetupAddVehicleAboveQVersionActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                    return;
                }

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);



                // A failed file creation is swallowed, so photoFile keeps whatever it held before
                // (null on the first attempt), and cropImage later reports the failure.
                try {
                    photoFile = onButtonThree();
                } catch (IOException e) {
                }


                // Output to a file is only requested on API 24 and above, and only when some app
                // can handle the capture intent; otherwise the camera returns its image, if any,
                // as an extra.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (photoFile != null) {
                            // The FileProvider authority is the package name plus ".provider",
                            // which has to match the provider declared for this app.
                            imageUri = FileProvider.getUriForFile(
                                    ConnectionSetupAddVehicleAboveQVersionActivity.this,
                                    getPackageName() + ".provider",
                                    photoFile);

                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }
                    }
                }



                // The gallery pick intent is the chooser's main target and the camera intent is
                // added as an extra choice, so both results arrive with REQUEST_PICK_IMAGE.
                Intent x = Intent.createChooser(pickIntent, getString(R.string.txt_pick_pic));

                x.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

                ConnectionSetupAddVehicleAboveQVersionActivity.this.startActivityForResult(x, REQUEST_PICK_IMAGE);
            }
        });

        Button primaryButton = findViewById(R.id.primary_button);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // On API 29 and above this branch does the same validation and save as the
                    // code below, then returns so that code does not run twice.
                    if(Build.VERSION.SDK_INT >= 29){
                        long newTime = 1;
                        // An empty name blocks the save: the field gets an error icon and focus,
                        // and a toast explains why.
                        if (ssidInput.getText().toString().isEmpty()) {
                            ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setup_field_error, 0);
                            ssidInput.requestFocus();
                            Toast.makeText(getApplicationContext(), getString(R.string.info__connection_missing_name), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                          if(isNewRecord==true)

                          {
                              // "edit" updates the record keyed by the stored timestamp; any other
                              // mode inserts a new row; the result is not used by this button.
                              if (mode.equals("edit"))
                              {
                            newTime =getLeftAdapter();
                              }else {
                                  newTime = onButtonTwo();
                              }
                              // Clearing the shared photo bytes stops the next screen from picking
                              // up this photo.
                              trailerInfoModel.setTrailerData(null);
                              finish();
                          }
                          else {
                              if (mode.equals("edit"))
                              {
                                  newTime =getLeftAdapter();
                              }else {
                                  newTime = onButtonTwo();
                              }
                              trailerInfoModel.setTrailerData(null);
                              finish();
                          }
                        }



                        return;

                    }
                if (ssidInput.getText().toString().isEmpty()) {
                    ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setup_field_error, 0);
                    ssidInput.requestFocus();
                    Toast.makeText(getApplicationContext(), getString(R.string.info__connection_missing_name), Toast.LENGTH_LONG).show();
                }
                else
                {
                    ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    if(isNewRecord==true)

                    {
                        if (mode.equals("edit"))
                        {
                            long newTime =getLeftAdapter();
                        }else {
                            long newTime = onButtonTwo();
                        }
                        trailerInfoModel.setTrailerData(null);

                        finish();
                    }
                    else {
                        if (mode.equals("edit"))
                        {
                            long newTime =getLeftAdapter();
                        }else {
                            long newTime = onButtonTwo();
                        }                            trailerInfoModel.setTrailerData(null);
                        finish();
                    }
                }

            }
        });

        Button seconBtn = findViewById(R.id.secondary_button);
        seconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation as the primary button, but this button also hands the saved key
                // back to the caller.
                if (ssidInput.getText().toString().isEmpty()) {
                    ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setup_field_error, 0);
                    ssidInput.requestFocus();
                    Toast.makeText(getApplicationContext(), getString(R.string.info__connection_missing_name), Toast.LENGTH_LONG).show();
                }
                else
                {
                    ssidInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    if(isNewRecord==true)
                    {
                        long newTime =0;
                        if (mode.equals("edit"))
                        {
                           // For edits the key is getLeftAdapter's return value plus one; for
                           // example a return of 1 gives 2, and that value is saved as the
                           // timestamp and returned.
                           newTime =getLeftAdapter()+1;
                        }else {
                            newTime = onButtonTwo();
                        }                            trailerInfoModel.setTrailerData(null);

                        // Storing the key as the app timestamp means the next edit-mode launch
                        // loads this record through queryTrailerByUid.
                        OblabexApp.setTimestamp(newTime);

                        // The starting intent is reused as the result, so the caller gets back its
                        // own extras plus "CONNECTION".
                        Intent intent = getIntent();
                        intent.putExtra("CONNECTION", newTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        long newTime =0;
                        if (mode.equals("edit"))
                        {
                            newTime =getLeftAdapter()+1;
                        }else {
                            newTime = onButtonTwo();
                        }                            trailerInfoModel.setTrailerData(null);

                        OblabexApp.setTimestamp(newTime);

                        Intent intent = getIntent();
                        intent.putExtra("CONNECTION", newTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the static storage flag so onResume's storage branch will not run on a later
        // screen until PermissionHelper sets the flag again.
        PermissionHelper.storagePermissionGranted = false;

    }
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds the list in place from ConnectionHelper so listAdapter, which holds the
            // same list object, displays the new names.
            connectionNames.clear();
            connectionNames.addAll(ConnectionHelper.getUniqueSsids(getApplicationContext()));
            listAdapter.notifyDataSetChanged();
        }
    };

    static int securityType(ScanResult scanResult) {
        // Checks the capability text against three decoded substrings in order and returns the
        // first match's code, so text holding the first and third returns 1; no match gives 0.
        if (scanResult.capabilities.contains(decodeString2((char) 0,3,48).intern())) {
            return 1;
        }
        else if (scanResult.capabilities.contains(decodeString2((char) 0,3,51).intern())) {
            return 2;
        }
        else if (scanResult.capabilities.contains(decodeString2((char) 0,3,54).intern())) {
            return 3;
        }
        else {
            return 0;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent
            imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Nothing to work with when the intent is null and no capture target was set; a cancelled
        // result is also dropped, before any request code is looked at.
        if (imageReturnedIntent == null && imageUri == null) {
            return;
        } else if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:

                try {


                    // Gallery picks and cameras that honour the output extra go to cropImage; a
                    // camera that only returns a Bitmap under a decoded extra key has that Bitmap
                    // stored in MediaStore first so cropping gets a Uri.
                    if (imageReturnedIntent != null) {

                        if (imageReturnedIntent.getData() != null || imageUri != null) {
                            // A null result falls back to the captured photo file
                            cropImage(imageReturnedIntent.getData());
                        } else {

                            if (imageReturnedIntent.getExtras() != null) {
                                Bitmap bm = (Bitmap) imageReturnedIntent.getExtras().get(decodeString2((char) (getApplicationInfo().targetSdkVersion + 53169),
                                        getApplicationInfo().targetSdkVersion - 25,
                                        "com.maple_kits.inspection".substring(0, 25).codePointAt(22) - 48).intern());
                                Uri uri = insertBitmap(this, bm);
                                cropImage(uri);
                            } else {
                                return;
                            }
                        }
                    } else {
                        // A null intent with a non-null imageUri means the camera wrote straight
                        // into photoFile, which cropImage uses when given null.
                        cropImage(null);
                    }
                } catch (ActivityNotFoundException e) {

                    // Raised when no app handles the crop intent that cropImage starts.
                    Toast.makeText(this,getString(R.string.txt_nosupport_take), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CROP_IMAGE:
                // The cropper wrote into photoFile, so the bitmap is read from there.
                onAxleLoadSaved();
                break;
            default:
                break;
        }

    }
    /**
     * Stores the bitmap in the shared MediaStore images with a decoded title and turns the
     * returned path string into a Uri for cropImage.
     */
    public Uri insertBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                decodeString2((char) ("".substring(0, 2).length() - 2), "OptiTire".substring(0, 8).length() - 3,
                        getApplicationInfo().targetSdkVersion + 32).intern(), null);
        return Uri.parse(path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the photo bytes kept in trailerInfoModel, which persist across recreation and
        // returns from the crop flow.
        showPhoto(trailerInfoModel.getTrailerData());
        registerReceiver(scanReceiver, new IntentFilter(decodeString2((char) ("--".substring(0, 2).length() - 2),
                getPackageName().codePointAt(11) - 83, getApplicationInfo().targetSdkVersion - 25).intern()));
        // Permission results saved by onRequestPermissionsResult are evaluated here, once the
        // permission dialog has closed and this screen resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null && grantResults != null) {
                // Two decoded permission names are checked against the saved results; their
                // boolean results are ignored, so these calls matter only for what
                // PermissionHelper does inside them.
                PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                        decodeString2((char) (getResources().getString(2133065835).substring(0, 16).length() + 30633),
                                "".substring(0, 2).codePointAt(1) - 91, getPackageName().codePointAt(10) - 45).intern());
                PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                        decodeString2((char) (getPackageName().length() + 57535),
                                getApplicationInfo().targetSdkVersion + 12, getPackageName().length() + 73).intern());
                if (PermissionHelper.storagePermissionGranted) {
                    String positionKey = decodeString2((char) (getPackageName().length() + 63819), getPackageName().length() + 6,
                            "".substring(0, 2).length() + 130).intern();
                    // The error screen opens with code 8 only when the private "Position"
                    // preference under a decoded key is exactly 101 and a third decoded permission
                    // is not granted.
                    int permissionStatus = getSharedPreferences("Position", MODE_PRIVATE).getInt(positionKey, 0);
                    if(permissionStatus == 101  && !PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                            decodeString2((char) ("".substring(0, 2).length() + 57551),
                                    "Inspection".substring(0, 10).length() + 31,
                                    "OptiTire".substring(0, 8).codePointAt(4) + 7).intern()) ){
                        if (errorShown) {return;}
                        errorShown = true;
                        Intent intentWriteEx = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                        intentWriteEx.putExtra(decodeString2((char) ("".substring(0, 2).codePointAt(0) + 54555),
                                "TailGUARD".substring(0, 9).codePointAt(8) - 50,
                                "".substring(0, 9).codePointAt(5) + 89).intern(), 8);
                        startActivity(intentWriteEx);
                        return;
                    }
                }
                // Camera branch: a failed check opens the error screen with code 9, again at most
                // once until errorShown is reset.
                if (PermissionHelper.cameraPermissionGranted) {

                    if(!PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                            decodeString2((char) (getResources().getString(2133065810).substring(0, 1).length() + 30648),
                                    getPackageName().codePointAt(12) - 91, getPackageName().codePointAt(10) - 45).intern())){
                        if (errorShown) {return;}
                        errorShown = true;
                        Intent intentCam = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                        intentCam.putExtra(decodeString2((char) ("10000".substring(0, 5).length() + 54655),
                                getApplicationInfo().targetSdkVersion - 11,
                                "--".substring(0, 2).length() + 154).intern(), 9);
                        startActivity(intentCam);
                    }

                }
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so the receiver is not left attached while paused.
        unregisterReceiver(scanReceiver);
    }
    private void loadFromCursor(Cursor recentCursor) {
        // Uses only the first row: two text columns fill the two input fields and a blob column
        // goes to showPhoto, which also copies it into trailerInfoModel.
        if (recentCursor.getCount() != 0 && recentCursor != null) {
            recentCursor.moveToFirst();
            ssidInput.setText(recentCursor.getString(recentCursor.getColumnIndexOrThrow(decodeString2((char) (getApplicationInfo().targetSdkVersion
                    - 29), getApplicationInfo().targetSdkVersion - 25, getPackageName().length() + 156).intern())));
            vinInput.setText(recentCursor.getString(recentCursor.getColumnIndexOrThrow(decodeString2((char) (getApplicationInfo().targetSdkVersion
                    - 29), getResources().getString(2133065797).substring(0, 1).codePointAt(0) - 36,
                    "OptiTire".substring(0, 8).codePointAt(6) + 64).intern())));
            byte[] byteArray = recentCursor.getBlob(recentCursor.getColumnIndexOrThrow(decodeString2((char) (getPackageName().codePointAt(5) + 26432),
                    "--".substring(0, 2).codePointAt(1) - 40, "Inspection".substring(0, 10).length() + 172).intern()));
            showPhoto(byteArray);
        }
    }
    /**
     * Inserts a new record and returns insertTrailer's result; an empty second field is replaced
     * by the network name before saving.
     */
    private long onButtonTwo() {
        ImageDatabase dbHelper = new ImageDatabase(this);
        String ssid = ssidInput.getText().toString();
        String vin = vinInput.getText().toString();
        if (vin == null || vin.isEmpty()) {
            vin = ssid;
        }
        // The first column of the first row of a decoded query plus one becomes the new key; for
        // example 41 gives 42, and an empty result keeps the default of 1.
        Cursor userCursor = dbHelper.getWritableDatabase().rawQuery(decodeString2((char) ("".substring(0, 9).length() - 9),
                getPackageName().length() + 11, "".substring(0, 2).codePointAt(0) + 82).intern(), null);
        long newTime = 1;
        if (userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            newTime = (userCursor.getInt(0) + 1);
        }

        // Besides the key, name and second field, the row gets an empty string, the five fixed
        // integers 10000, 18000, 24000, 32000 and 40000 under decoded column names, and the
        // current photo bytes from trailerInfoModel.
        ContentValues initialValues = new ContentValues();
        initialValues.put(decodeString2((char) ("".substring(0, 9).codePointAt(0) + 64162), "".substring(0, 3).length(),
                "18000".substring(0, 5).codePointAt(4) + 168).intern() , newTime);
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                getResources().getString(2133065797).substring(0, 1).length() + 3,
                "".substring(0, 1).length() + 173).intern() , ssid);
        initialValues.put(decodeString2((char) ("".substring(0, 2).length() - 2), "".substring(0, 2).length() + 6,
                getApplicationInfo().targetSdkVersion + 190).intern(), "");
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29), getPackageName().codePointAt(2) - 105,
                "".substring(0, 2).codePointAt(0) + 2).intern(), vin);
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion + 10557),
                getApplicationInfo().targetSdkVersion - 20, "".substring(0, 7).codePointAt(4) + 157).intern() , Integer.parseInt("10000"));
        initialValues.put(decodeString2((char) (getPackageName().length() - 18), getPackageName().codePointAt(14) - 99,
                getPackageName().codePointAt(2) + 127).intern() , Integer.parseInt("18000"));
        initialValues.put(decodeString2((char) (getPackageName().codePointAt(3) - 46), getApplicationInfo().targetSdkVersion - 20,
                "".substring(0, 2).codePointAt(1) + 135).intern() , Integer.parseInt("24000"));
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion + 36051),
                "com.maple_kits.services".substring(0, 23).length() - 14,
                "com.maple_kits.inspection".substring(0, 25).codePointAt(16) + 144).intern() , Integer.parseInt("32000"));
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion + 1417),
                getApplicationInfo().targetSdkVersion - 20, getApplicationInfo().targetSdkVersion + 234).intern() , Integer.parseInt("40000"));
        initialValues.put(decodeString2((char) ("mile".substring(0, 4).codePointAt(2) + 26421),
                getApplicationInfo().targetSdkVersion - 24, getPackageName().codePointAt(3) + 136).intern() , trailerInfoModel.getTrailerData());
        long newRowId = dbHelper.insertTrailer(dbHelper.getWritableDatabase(), initialValues);
      return newRowId;
    }
    /**
     * Updates the record whose key is OblabexApp's stored timestamp with the name, an empty
     * string, the second field (falling back to the name) and the current photo bytes, returning
     * updateTrailer's result.
     */
    private long getLeftAdapter() {
        ImageDatabase dbHelper = new ImageDatabase(this);
        String ssid = ssidInput.getText().toString();
        String vin = vinInput.getText().toString();
        if (vin == null || vin.isEmpty()) {
            vin = ssid;
        }
        ContentValues initialValues = new ContentValues();
        initialValues.put(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                getApplicationInfo().targetSdkVersion - 25, getPackageName().length() + 156).intern() , ssid);
        initialValues.put(decodeString2((char) ("40000".substring(0, 5).codePointAt(4) - 48),
                getApplicationInfo().targetSdkVersion - 21, "".substring(0, 3).codePointAt(1) + 136).intern() , "");
        initialValues.put(decodeString2((char) (getPackageName().codePointAt(16) - 110),
                getResources().getString(2133065797).substring(0, 1).codePointAt(0) - 36,
                getPackageName().codePointAt(4) + 59).intern(), vin);
        initialValues.put(decodeString2((char) ("10000".substring(0, 5).codePointAt(0) + 26480),
                getResources().getString(2133065797).substring(0, 1).codePointAt(0) - 35,
                "".substring(0, 2).length() + 180).intern(), trailerInfoModel.getTrailerData());
        long newRowId = dbHelper.updateTrailer(initialValues, OblabexApp.getTimestamp());
        return newRowId;
    }
    void cropImage(Uri src) {
        // photoFile is also the crop output, so without it no crop can run and a toast reports the
        // failure instead.
        if (photoFile == null) {
            Toast.makeText(this, getString(R.string.error_get_profile_image_failed1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (src == null)  {
            src = Uri.fromFile(photoFile);
        }
        // The crop intent carries a decoded action and type, a decoded string extra, the integers
        // 16, 9, 1280 and 720, and a boolean true, all under decoded keys.
        Intent intent = new Intent(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                "".substring(0, 3).length() + 27, getApplicationInfo().targetSdkVersion + 243).intern())
                .setDataAndType(src, decodeString2((char) ("".substring(0, 3).length() - 3),
                        "Exit and restart SmartPhone APP".substring(0, 31).length() - 24,
                        getResources().getString(2133065797).substring(0, 1).codePointAt(0) + 262).intern())
                .putExtra(decodeString2((char) ("com.maple_kits.services".substring(0, 23).codePointAt(5) + 34795),
                        getApplicationInfo().targetSdkVersion - 25, "--".substring(0, 2).length() + 307).intern(),
                        decodeString2((char) ("".substring(0, 3).length() - 3),
                        "com.maple_kits.services".substring(0, 23).length() - 19,
                        getApplicationInfo().targetSdkVersion + 284).intern())
                .putExtra(decodeString2((char) (getPackageName().codePointAt(16) + 11360),
                        "".substring(0, 1).length() + 6, getPackageName().length() + 299).intern(), 16)
                .putExtra(decodeString2((char) (getResources().getString(2133065809).substring(0, 1).codePointAt(0)
                        - 87), getApplicationInfo().targetSdkVersion - 22,
                        getApplicationInfo().targetSdkVersion + 295).intern(), 9)
                .putExtra(decodeString2((char) (getResources().getString(2133065810).substring(0, 1).length() + 50384),
                        getApplicationInfo().targetSdkVersion - 22, "".substring(0, 2).codePointAt(1) + 261).intern(), 1280)
                .putExtra(decodeString2((char) ("".substring(0, 3).length() - 3), getPackageName().length() - 11,
                        getPackageName().length() + 320).intern(), 720)
                .putExtra(decodeString2((char) ("--".substring(0, 2).codePointAt(0) + 35385),
                        getPackageName().codePointAt(2) - 94, getPackageName().codePointAt(4) + 226).intern(), true);
        // Output goes to photoFile, the same file the input may come from, and onAxleLoadSaved
        // reads it back when REQUEST_CROP_IMAGE returns.
        Uri out = Uri.fromFile(photoFile);
        intent.putExtra(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                getPackageName().length() - 12, getPackageName().length() + 342).intern(), out);

        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }
    void showPhoto(byte[] byteArray) {
        Bitmap bmp = null;
        // Null bytes leave the view and trailerInfoModel as they were, so a record without a photo
        // keeps the current one.
        if (byteArray != null) {
            ImageView imageView = findViewById(R.id.trailpic);
            // Clears the foreground image so the decoded bitmap set as the background shows
            // through.
            imageView.setImageResource(android.R.color.transparent);
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imageView.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bmp));

            // Storing the bytes here is what lets onButtonTwo and getLeftAdapter save the photo
            // shown on screen.
            trailerInfoModel.setTrailerData(byteArray);
        }
    }
    void onAxleLoadSaved() {
        Bitmap bmp = null;
        // trailerInfoModel maps photoFile to the file to read; a file that cannot be decoded
        // leaves bmp null and the view unchanged.
        bmp = BitmapFactory.decodeFile(trailerInfoModel.exportTrailerFile(photoFile).toString());
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes = stream.toByteArray();
            ImageView imageView = findViewById(R.id.trailpic);
            imageView.setImageResource(android.R.color.transparent);
            imageView.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bmp));
        }
        // The capture file is deleted whether or not decoding worked, so each new pick needs a
        // fresh file from onButtonThree.
        photoFile.delete();
        // If this decode failed but an earlier crop succeeded, imageBytes still holds the earlier
        // bytes and they are stored again; the toast appears only when no crop has succeeded yet.
        if (imageBytes != null) {

            trailerInfoModel.setTrailerData(imageBytes);
            trailerInfoModel.setTrailerPhoto(bmp);
        } else {
            Toast.makeText(this, getString(R.string.txt_nosupport_save), Toast.LENGTH_LONG).show();
            return;
        }
    }
    private File onButtonThree() throws IOException {
        // The file name is a decoded prefix, a timestamp formatted with a decoded pattern and a
        // decoded suffix, placed under two decoded folder names in external storage.
        String timeStamp = new SimpleDateFormat(decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                getResources().getString(2133065810).substring(0, 1).codePointAt(0) - 72,
                getPackageName().codePointAt(13) + 261).intern()).format(new Date());
        String imageFileName = decodeString2((char) ("".substring(0, 1).codePointAt(0) + 18631),
                getApplicationInfo().targetSdkVersion - 24, getApplicationInfo().targetSdkVersion + 352).intern() + timeStamp
                + decodeString2((char) (getApplicationInfo().targetSdkVersion - 29),
                "".substring(0, 2).length() - 1, "OptiTire".substring(0, 8).length() + 378).intern();
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + decodeString2((char) (getResources().getString(2133065809).substring(0, 1).codePointAt(0) - 87),
                "OptiLink".substring(0, 8).codePointAt(2) - 89, getPackageName().codePointAt(12) + 271).intern() + File.separator
                + decodeString2((char) ("OptiLoad".substring(0, 8).length() + 26413), getPackageName().length() - 11,
                getPackageName().length() + 396).intern() + File.separator);
        // mkdirs creates missing parents too; its result is not checked, so a failure only shows
        // up when createTempFile throws IOException.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile puts random characters between the name and the decoded suffix, so
        // repeated calls in the same second still get distinct files; it rejects a prefix shorter
        // than three characters.
        File image = File.createTempFile(
                imageFileName,
                decodeString2((char) (getApplicationInfo().targetSdkVersion + 47852),
                        getApplicationInfo().targetSdkVersion - 25, getApplicationInfo().targetSdkVersion + 392).intern(),
                storageDir
        );
        return image;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only stored, without evaluation; onResume and onStatusEvent read them later.
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
    /**
     * Otto delivers this event; value 10 re-requests a decoded permission and value 11 asks for
     * camera access again, each only when the saved results fail the check and the permission is
     * not yet granted.
     */
    @Subscribe
    public void onStatusEvent(IntBox msg) {
        if(msg.value == 10) {
            if (PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                    decodeString2((char) ("".substring(0, 7).codePointAt(2) + 57474),
                            "OptiLoad".substring(0, 8).length() + 33,
                            "com.maple_kits.inspection".substring(0, 25).codePointAt(12) - 25).intern())) {
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(decodeString2((char) ("24000".substring(0, 5).length() + 57548),
                        "--".substring(0, 2).length() + 39, getApplicationInfo().targetSdkVersion + 62).intern())
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{decodeString2((char) (getPackageName().length() + 57535),
                            "".substring(0, 9).codePointAt(7) + 9, getPackageName().codePointAt(9) + 45).intern()}, 0);
                    // Reset so the next failed check in onResume may show the error screen again.
                    errorShown = false;
                }
            }
        }
        // Checked separately from value 10, not as an else branch; any other value does nothing.
        if(msg.value == 11) {
            if (PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                    decodeString2((char) (getApplicationInfo().targetSdkVersion + 30620), getPackageName().codePointAt(0) - 74,
                            "".substring(0, 2).length() + 64).intern())) {
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(decodeString2((char) (getApplicationInfo().targetSdkVersion + 30620),
                        "OptiLink".substring(0, 8).codePointAt(1) - 87, getApplicationInfo().targetSdkVersion + 37).intern())
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestCameraPermission(this);
                    errorShown = false;
                }
            }
        }

    }

    // Decodes a string stored in the shared character table.
    private static String decodeString2(char key, int length, int offset) {
        // The result has exactly length characters, read from encodedChars starting at offset, so
        // offset plus length must stay within the table.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The multiplication runs first and the XORs run in long arithmetic, so for index 0
            // the key term vanishes and the character is just the table entry XOR key; the char
            // cast keeps the low 16 bits.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        // A new String each call; callers intern it so equal results share one instance.
        return new String(chars);
    }
}
