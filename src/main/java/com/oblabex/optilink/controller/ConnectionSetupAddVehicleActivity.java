/*
 * Collects the details of one vehicle entry and stores them through ImageDatabase, as a new row or
 * as an update of the row whose id OblabexApp keeps as its timestamp. The details are a network
 * name picked from a Wi-Fi scan list, an optional password, a display name and a picture. onCreate
 * wires the views, starts a scan and registers a receiver that refills the network list; picking a
 * list item copies its name into the model field and shows or hides the password views from that
 * scan entry's "state". A picture goes from the camera or gallery chooser through onActivityResult
 * to an external editor and back into onAxleLoadSaved, and trailerInfoModel holds the bytes until
 * a button writes the row. Permission results are stored by onRequestPermissionsResult and only
 * evaluated later, in onResume.
 */
package com.oblabex.optilink.controller;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.ConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.ui.IntBox;
import app.ui.ImageDatabase;
import app.ui.PermissionHelper;

/**
 * Layout, drawer and back behaviour come from the small overrides below; the rest of the screen is
 * wired in onCreate.
 */
public class ConnectionSetupAddVehicleActivity extends BaseActivity {

    public static final String TAG = null;

    /**
     * Request code of the camera/gallery chooser; onActivityResult hands its result to
     * startImageEditor.
     */
    private static final int REQUEST_CODE_IMAGE = 1;

    /**
     * Request code of the image editor started by startImageEditor; its result makes
     * onActivityResult call onAxleLoadSaved.
     */
    private static final int REQUEST_CODE_EDIT = 2;

    // Encoded string table and key used by decode()
    private static char[] stringData = {};
    /**
     * decode multiplies this key by each character's index, so changing it changes every string
     * the class decodes.
     */
    private static long stringKey = -7863341906950269973L;

    /**
     * Together with permissions, holds the arrays from the last onRequestPermissionsResult call;
     * both stay null until then, and onResume skips all of its permission checks while either is
     * null.
     */
    private int[] grantResults;
    private EditText passwordEditText;
    private CheckBox showPasswordCheckBox;
    private TextView labelTextView;
    private String[] permissions;
    /**
     * Set only in onAxleLoadSaved, and only when the edited file decodes to a bitmap.
     */
    private byte[] imageBytes;
    /**
     * Decides whether both buttons insist on a non-empty password; false until a list item is
     * picked whose scan entry has state "yes".
     */
    private boolean passwordRequired;
    private EditText modelEditText;
    private EditText nameEditText;
    /**
     * The same list object is the backing data of networkAdapter, so the receiver refills it in
     * place instead of replacing it; a new list would not reach the adapter.
     */
    private ArrayList<String> networkNames;
    private TextView hintTextView;
    private ArrayAdapter<String> networkAdapter;

    /**
     * Scan entries as maps; the list click handler reads their "network_name" and "state" keys.
     */
    ArrayList<HashMap<String, String>> networkInfoList = new ArrayList<>();
    private WifiManager wifiManager;

    /**
     * FileProvider Uri of photoFile handed to the camera; it is only set on API 24 and later, when
     * a camera app resolves and the temp file exists.
     */
    private Uri photoUri;

    /**
     * Static, so the value outlives one activity instance in the same process; startImageEditor
     * stops with a toast while it is null.
     */
    static File photoFile = null;
    /**
     * Launch mode read from the intent; the string "edit" makes both buttons update the stored row
     * instead of inserting one.
     */
    private String mode;

    /**
     * Runs for broadcasts matching the filter registered in onCreate and onResume, and replaces
     * the list's contents with fresh names from ConnectionHelper.
     */
    private final BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Clear and refill the adapter's own list, then notify it so the ListView redraws with
            // the new names.
            networkNames.clear();
            networkNames.addAll(ConnectionHelper.getUniqueSsids(getApplicationContext()));

            networkAdapter.notifyDataSetChanged();


        }
    };


    /**
     * Keeps onResume from opening ErrorResultActivity more than once; the picture button and
     * onConnectionEvent set it back to false.
     */
    public boolean permissionRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_setup_add_vehicle;
    }

    @Override
    protected boolean isDrawerEnabled() {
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
        super.onCreate(savedInstanceState);

        // The service name comes from decode; the handle is cast to WifiManager, and startScan
        // only starts a scan, with results arriving later through the registered receiver.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(decode((char) ("".substring(0, 13).length() - 13),
                getApplicationInfo().targetSdkVersion - 25, "24000".substring(0, 5).codePointAt(3) - 48).intern());
        wifiManager.startScan();
        // The filter action comes from decode; onPause unregisters this receiver.
        this.registerReceiver(this.wifiScanReceiver,
                new IntentFilter(decode((char) (getApplicationInfo().targetSdkVersion - 29),
                        "OptiLink".substring(0, 8).length() + 21, getPackageName().codePointAt(11) - 108).intern()));

        // Location and camera permission requests are made through PermissionHelper; their results
        // land in onRequestPermissionsResult.
        PermissionHelper.requestLocationPermissions(this);
        setStatusText(getString(R.string.wizard_vehicle_information));

        nameEditText = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_name);
        passwordEditText = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_psw);
        modelEditText = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_model);
        showPasswordCheckBox = findViewById(R.id.cb_edit_connection_show_password);

        ImageView imageView = findViewById(R.id.connection_setup_add_vehicle_btn_take_picture);

        hintTextView = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_psw_hint);

        labelTextView = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_psw_label);

        PermissionHelper.requestCameraPermission(this);
        // A builder with no detections set replaces the VM policy, so the file-Uri exposure check
        // stays off and the Uri.fromFile values that startImageEditor puts into its intent do not
        // throw on API 24 and later.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The caller must supply this extra; without it mode is null and the equals call below
        // throws.
        mode = (String) getIntent().getSerializableExtra(decode((char) (getPackageName().length() + 42904),
                "40000".substring(0, 5).length() + 5, getApplicationInfo().targetSdkVersion + 4).intern());
        // When mode matches the decoded value, the row keyed by the stored timestamp is loaded
        // into the fields before the list is built.
        if (mode.equals(decode((char) (getApplicationInfo().targetSdkVersion - 29),
                getPackageName().codePointAt(5) - 93,
                "Exit and restart SmartPhone APP".substring(0, 31).length() + 12).intern())) {
            final ImageDatabase dbHandler = new ImageDatabase(this);
            long id;
            // The timestamp kept by OblabexApp serves as the row id; the save button stores a new
            // one after each write.
            id = OblabexApp.getTimestamp();
            Cursor cursor;
            cursor = dbHandler.queryTrailerByUid(id);
            populateFields(cursor);
        }




        // Initial entries and names for the list; after this the receiver keeps networkNames
        // current.
        networkInfoList = ConnectionHelper.getScanEntries(this);
        networkNames = ConnectionHelper.getUniqueSsids(this);

        networkAdapter = new ArrayAdapter<>(this, R.layout.network_row, networkNames);
        ListView listView = findViewById(R.id.network_lv);

        listView.setAdapter(networkAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The picked network name becomes the model text that both buttons validate and
                // store.
                modelEditText.setText(networkAdapter.getItem(position));
                networkInfoList = new ArrayList<>();
                // Entries are fetched again on every click, so the state check uses the latest
                // scan rather than the list from onCreate.
                networkInfoList = ConnectionHelper.getScanEntries(ConnectionSetupAddVehicleActivity.this);
                for (int i = 0; i < networkInfoList.size(); i++) {


                    // Names are compared trimmed and the loop does not stop at a match, so the
                    // last matching entry decides; two entries named "Trailer1" with states "yes"
                    // then "no" leave the password views hidden and passwordRequired false.
                    if (networkAdapter.getItem(position).trim().equals(networkInfoList.get(i).get("network_name").trim())) {


                        // "yes" shows the four password views; any other state hides them with
                        // GONE so they take no layout space. With no matching entry, visibility
                        // and passwordRequired keep their previous values.
                        if (networkInfoList.get(i).get("state").equals("yes")) {
                            passwordRequired = true;
                            hintTextView.setVisibility(View.VISIBLE);
                            passwordEditText.setVisibility(View.VISIBLE);
                            showPasswordCheckBox.setVisibility(View.VISIBLE);
                            labelTextView.setVisibility(View.VISIBLE);

                        } else {
                            passwordRequired = false;
                            hintTextView.setVisibility(View.GONE);
                            passwordEditText.setVisibility(View.GONE);
                            showPasswordCheckBox.setVisibility(View.GONE);
                            labelTextView.setVisibility(View.GONE);
                        }
                    }

                }


            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keep the parent from intercepting touch events while the list is pressed.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Let the parent intercept touch events again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                        break;
                }
                // The event is passed on to the list's own handling and then consumed, so
                // scrolling and item clicks still work while the parent is kept from intercepting.
                view.onTouchEvent(motionEvent);
                return true;

            }
        });


        // Move focus from the name straight to the password
        nameEditText.setNextFocusDownId(R.id.connection_setup_add_vehicle_independent_trailer_psw);
        nameEditText.setNextFocusForwardId(R.id.connection_setup_add_vehicle_independent_trailer_psw);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both input types keep TYPE_CLASS_TEXT and differ only in the password variation,
                // so the text itself is kept when toggling.
                if (b)
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        });


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on each tap so a later failed permission check in onResume can open the
                // error screen again.
                permissionRequested = false;
                // The chooser is built only when this check returns false; otherwise the camera
                // permission is requested with request code 0.
                boolean permissions = PermissionHelper.isPermissionMissing(ConnectionSetupAddVehicleActivity.this,

                        "android.permission.CAMERA");
                if (!permissions) {
                    Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Intent iGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    try {
                        // A failed create is ignored and photoFile keeps its previous static
                        // value, which may be null; startImageEditor then shows the error toast.
                        photoFile = createImageFile();
                    } catch (IOException ignored) {

                    }
                    // On API 24 and later the camera writes into photoFile through a FileProvider
                    // Uri with read and write grants; on older versions no EXTRA_OUTPUT is set and
                    // onActivityResult reads a bitmap from the extras instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (iCamera.resolveActivity(getPackageManager()) != null) {
                            iCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            iCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            if (photoFile != null) {
                                // FileProvider only accepts this authority if a provider with the
                                // package name plus ".provider" is declared for the app.
                                photoUri = FileProvider.getUriForFile(ConnectionSetupAddVehicleActivity.this, getPackageName() + ".provider", photoFile);
                                iCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            }
                        }
                    }
                    // The chooser wraps the gallery pick and adds the camera intent as an initial
                    // entry, so one dialog offers both sources; the result returns with
                    // REQUEST_CODE_IMAGE.
                    Intent chooserIntent = Intent.createChooser(iGallery, getString(R.string.profile_image_gallery));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{iCamera});
                    startActivityForResult(chooserIntent, REQUEST_CODE_IMAGE);
                } else {
                    ActivityCompat.requestPermissions(ConnectionSetupAddVehicleActivity.this,
                            new String[]{"android.permission.CAMERA"},
                            0);
                }

            }
        });


        // Runs the same validation and writes the entry like the save button, but finishes without
        // setting a result or storing a new timestamp.
        Button cancel = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tr_model = modelEditText.getText().toString();
                // An empty model marks the field with an exclamation icon, moves focus to it and
                // writes nothing.
                if (tr_model.isEmpty()) {
                    modelEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation_mark, 0);
                    modelEditText.requestFocus();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_enter_vehicle_information), Toast.LENGTH_LONG).show();
                } else {
                    // Removes a marker left by an earlier failed attempt.
                    modelEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    // The password is only demanded when the last picked network required one.
                    if (passwordRequired) {
                        String tr_password = passwordEditText.getText().toString();
                        if (tr_password.isEmpty()) {
                            passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation_mark, 0);
                            passwordEditText.requestFocus();
                            Toast.makeText(getApplicationContext(), getString(R.string.error_enter_vehicle_password), Toast.LENGTH_LONG).show();
                        } else {
                            passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            if (mode.equals("edit")) {

                                updateVehicle();

                            } else {
                                insertVehicle();
                            }

                            // Clears the picture held by trailerInfoModel once it has been
                            // written, so the next screen does not start with it.
                            trailerInfoModel.setTrailerData(null);
                            finish();
                        }
                    } else {
                        if (mode.equals("edit")) {

                            updateVehicle();

                        } else {
                            insertVehicle();
                        }

                        trailerInfoModel.setTrailerData(null);
                        finish();
                    }

                }
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so every change, including clearing the field,
                // removes the error icon.
                int strIntCount = passwordEditText.getText().toString().length();
                if (strIntCount >= 0) {
                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });


        Button save = findViewById(R.id.connection_setup_add_vehicle_independent_trailer_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned exactly once in each branch below; it becomes both the stored timestamp
                // and the returned id.
                final long id;
                String tr_model = modelEditText.getText().toString();
                if (tr_model.isEmpty()) {
                    modelEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation_mark, 0);
                    modelEditText.requestFocus();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_enter_vehicle_information), Toast.LENGTH_LONG).show();
                } else {


                    modelEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (passwordRequired) {
                        String tr_password = passwordEditText.getText().toString();
                        if (tr_password.isEmpty()) {
                            passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation_mark, 0);
                            passwordEditText.requestFocus();
                            Toast.makeText(getApplicationContext(), getString(R.string.error_enter_vehicle_password), Toast.LENGTH_LONG).show();
                        } else {
                            passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                            if (mode.equals("edit")) {
                                long id2;
                                // The edit branch reports updateVehicle's return value plus one; a
                                // return of 1 gives id 2, which is then stored and returned.
                                id2 = updateVehicle();
                                id = id2 + 1;

                            } else {
                                // A new row reports the value returned by insertTrailer.
                                id = insertVehicle();
                            }
                            trailerInfoModel.setTrailerData(null);

                            // The id becomes the timestamp that onCreate and updateVehicle later
                            // use as the row key, and it is returned to the caller under
                            // "CONNECTION" with RESULT_OK.
                            OblabexApp.setTimestamp(id);
                            Intent intent = getIntent();
                            intent.putExtra("CONNECTION", id);
                            setResult(RESULT_OK, intent);

                            finish();

                        }
                    } else {

                        // Same save path as above, for networks that need no password.
                        if (mode.equals("edit")) {
                            long id3;
                            id3 = updateVehicle();
                            id = id3 + 1;
                        } else {
                            id = insertVehicle();
                        }

                        trailerInfoModel.setTrailerData(null);

                        OblabexApp.setTimestamp(id);
                        Intent intent = getIntent();
                        intent.putExtra("CONNECTION", id);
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
        // The static flag is cleared after leaving by back navigation, so the next check starts
        // unset.
        PermissionHelper.storagePermissionGranted = false;

    }

    // Maps the capabilities of a scan result to a security type, 0 when none matches
    static int getSecurityType(ScanResult scanResult) {

        // Tokens are tested in order and the first hit wins; capabilities containing both the
        // first and the second token give 1, and none of the three gives 0.
        if (scanResult.capabilities.contains(decode('\0', 3, 47).intern()))
            return 1;

        else if (scanResult.capabilities.contains(decode('\0', 3, 50).intern()))
            return 2;

        else if (scanResult.capabilities.contains(decode('\0', 3, 53).intern()))
            return 3;

        else
            return 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops only when there is neither result data nor a camera Uri; with a camera Uri a
        // result without data still goes on to the editor.
        if (data == null && photoUri == null)
            return;
        // A cancelled chooser or editor changes nothing.
        if (resultCode == RESULT_CANCELED)
            return;

        if (requestCode == REQUEST_CODE_IMAGE) {
            try {
                if (data != null) {
                    // With no Uri from the result and no camera Uri, the bitmap in the extras is
                    // stored in MediaStore and its new Uri is edited.
                    if (data.getData() == null && photoUri == null) {
                        if (data.getExtras() == null)
                            return;
                        Bitmap photo = (Bitmap) data.getExtras().get(decode((char) (getApplicationInfo().targetSdkVersion + 35348),
                                "".substring(0, 2).codePointAt(1) - 66, "".substring(0, 7).length() + 49).intern());
                        startImageEditor(saveBitmap(this, photo));
                    } else
                        startImageEditor(data.getData());
                } else {
                    // No result data: the editor works on photoFile, which the camera wrote
                    // through EXTRA_OUTPUT.
                    startImageEditor(null);
                }
            } catch (ActivityNotFoundException unused) {
                // Raised when no activity handles the editor intent.
                Toast.makeText(this, getString(R.string.error_get_profile_image_failed1), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_CODE_EDIT) {
            // The editor wrote into photoFile; onAxleLoadSaved loads it from there.
            onAxleLoadSaved();
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore images with a decoded title and returns the
     * Uri string it gives back, parsed into a Uri.
     */
    public Uri saveBitmap(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,
                decode((char) (getApplicationInfo().targetSdkVersion + 45002), "32000".substring(0, 5).length(),
                        getApplicationInfo().targetSdkVersion + 31).intern(), null);

        Uri uri = Uri.parse(path);
        return uri;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Shows any picture already held by trailerInfoModel, for example one loaded by
        // populateFields or kept from an earlier edit.
        showImagePreview(trailerInfoModel.getTrailerData());
        // Registered on every resume so list updates continue; onPause unregisters it.
        this.registerReceiver(this.wifiScanReceiver,
                new IntentFilter(decode((char) ("OptiLevel".substring(0, 9).codePointAt(7) - 101),
                        "".substring(0, 7).codePointAt(3) - 3, getApplicationInfo().targetSdkVersion - 25).intern()));

        // Runs only on API 23 and later, and only after onRequestPermissionsResult has stored both
        // arrays.
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissions != null && grantResults != null) {
                // Two permissions are evaluated through PermissionHelper; their return values are
                // not used here.
                PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                        decode((char) ("OptiTire".substring(0, 8).length() - 8),
                                getApplicationInfo().targetSdkVersion - 4,
                                getApplicationInfo().targetSdkVersion + 36).intern());
                PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                        decode((char) ("TailGUARD".substring(0, 9).length() + 24041),
                                "--".substring(0, 2).length() + 39, "--".substring(0, 2).length() + 88).intern());
                if (PermissionHelper.storagePermissionGranted) {

                    // The preference key comes from decode and is read from the private "Position"
                    // file with default 0; only the stored value 101 triggers the extra check
                    // below.
                    String prefKey = decode((char) ("OptiLevel".substring(0, 9).length() - 9),
                            getPackageName().codePointAt(10) - 87, getPackageName().length() + 113).intern();

                    SharedPreferences prefs = getSharedPreferences("Position", Context.MODE_PRIVATE);

                    int defaultInteger = 0;

                    int positionMode = prefs.getInt(prefKey, defaultInteger);


                    if (positionMode == 101) {


                        // When this permission is not confirmed, ErrorResultActivity opens once
                        // with the value 8 and the method returns before the camera check.
                        if (!PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                                decode((char) (getApplicationInfo().targetSdkVersion + 24021),
                                        getApplicationInfo().targetSdkVersion + 12,
                                        getApplicationInfo().targetSdkVersion + 61).intern())) {
                            if (!permissionRequested) {
                                permissionRequested = true;
                                Intent intent = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                                intent.putExtra(decode((char) (getPackageName().codePointAt(9) - 46),
                                        "".substring(0, 9).length() + 9,
                                        getApplicationInfo().targetSdkVersion + 126).intern(), 8);
                                startActivity(intent);
                            }
                            return;
                        }

                    }
                }

                // The else belongs to the inner if: with the camera flag set, a confirmed
                // permission returns quietly, while a refusal opens ErrorResultActivity once with
                // the value 9.
                if (PermissionHelper.cameraPermissionGranted)
                    if (PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                            decode((char) ("TailGUARD".substring(0, 9).length() - 9),
                                    getApplicationInfo().targetSdkVersion - 4,
                                    getPackageName().length() + 47).intern()))
                        return;
                    else if (!permissionRequested) {
                        permissionRequested = true;
                        Intent intent = new Intent(getCurrentActivity(), ErrorResultActivity.class);
                        intent.putExtra(decode((char) (getPackageName().codePointAt(2) - 109),
                                getApplicationInfo().targetSdkVersion - 11,
                                "".substring(0, 1).codePointAt(0) - 21).intern(), 9);
                        startActivity(intent);
                    }

            }


        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(this.wifiScanReceiver);
    }

    /**
     * Reads only the first row; an empty cursor leaves every field unchanged.
     */
    private void populateFields(Cursor cursor) {
        if (cursor.getCount() != 0) {


            if (cursor != null) {
                cursor.moveToFirst();
                // Columns are found by decoded names; getColumnIndexOrThrow throws
                // IllegalArgumentException when a name is not in the cursor.
                modelEditText.setText(cursor.getString(cursor.getColumnIndexOrThrow(decode((char) ("OptiLevel"
                        .substring(0, 9).length() - 9),
                        "Inspection".substring(0, 10).codePointAt(9) - 106,
                        getApplicationInfo().targetSdkVersion + 144).intern())));
                passwordEditText.setText(cursor.getString(cursor.getColumnIndexOrThrow(decode((char) (""
                        .substring(0, 3).codePointAt(2) + 29497), getPackageName().codePointAt(3) - 38,
                        getApplicationInfo().targetSdkVersion + 148).intern())));
                nameEditText.setText(cursor.getString(cursor.getColumnIndexOrThrow(decode((char) ("18000"
                        .substring(0, 5).codePointAt(1) + 14292),
                        getResources().getString(2133065810).substring(0, 1).length() + 3,
                        getPackageName().length() + 167).intern())));
                byte[] img = cursor.getBlob(cursor.getColumnIndexOrThrow(decode((char) (getPackageName()
                        .codePointAt(9) - 46), "OptiLevel".substring(0, 9).length() - 4,
                        getPackageName().length() + 171).intern()));


                // Besides the preview, this puts the stored blob into trailerInfoModel, so saving
                // without a new picture writes the old one back.
                showImagePreview(img);


            }
        }
    }

    /**
     * Builds a complete new row and returns the value from insertTrailer; an empty name falls back
     * to the model text.
     */
    private long insertVehicle() {
        final ImageDatabase dbHandler = new ImageDatabase(this);
        String tr_password = passwordEditText.getText().toString();
        String tr_model = modelEditText.getText().toString();
        String tr_name = nameEditText.getText().toString();
        if (tr_name == null) {
            tr_name = tr_model;
        } else if (tr_name.isEmpty()) {
            tr_name = tr_model;
        }
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        // The first column of the first result row plus one becomes the new row id, or 1 when the
        // query returns no rows; a result of 7 gives 8.
        Cursor cursor = db.rawQuery(decode((char) (getApplicationInfo().targetSdkVersion + 51368),
                getApplicationInfo().targetSdkVersion + 0, "mile".substring(0, 4).length() + 190).intern(), null);
        long nextTrailerId = 1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nextTrailerId = cursor.getInt(0) + 1;
        }
        ContentValues values = new ContentValues();
        // The computed id goes in first; model, password and name follow under decoded column
        // names.
        values.put(decode((char) (getApplicationInfo().targetSdkVersion + 63905),
                "OptiLevel".substring(0, 9).codePointAt(5) - 98,
                "--".substring(0, 2).codePointAt(0) + 178).intern(), nextTrailerId);
        values.put(decode((char) ("".substring(0, 2).codePointAt(1) - 67), "".substring(0, 2).length() + 2,
                "OptiLoad".substring(0, 8).codePointAt(3) + 68).intern(), tr_model);
        values.put(decode((char) ("--".substring(0, 2).length() + 29568),
                "com.maker_auto.services".substring(0, 23).codePointAt(12) - 108, getPackageName().length() + 159)
                .intern(), tr_password);
        values.put(decode((char) ("10000".substring(0, 5).length() + 14343), getPackageName().length() - 14,
                getPackageName().codePointAt(7) + 86).intern(), tr_name);
        // Five further columns get fixed integer values on every insert.
        values.put(decode((char) (getPackageName().codePointAt(15) + 19706), getApplicationInfo().targetSdkVersion - 20,
                "--".substring(0, 2).codePointAt(0) + 181).intern(), 10000);
        values.put(decode((char) (getPackageName().codePointAt(16) - 110), getApplicationInfo().targetSdkVersion - 20,
                getPackageName().codePointAt(1) + 124).intern(), 18000);
        values.put(decode((char) (getPackageName().codePointAt(10) + 28671),
                "TailGUARD".substring(0, 9).codePointAt(3) - 99, getPackageName().length() + 226).intern(), 24000);
        values.put(decode((char) ("18000".substring(0, 5).codePointAt(3) + 37886),
                "40000".substring(0, 5).codePointAt(1) - 39, "10000".substring(0, 5).length() + 248).intern(), 32000);
        values.put(decode((char) (getResources().getString(2133065835).substring(0, 16).codePointAt(13) - 110),
                "".substring(0, 2).length() + 7, getPackageName().length() + 244).intern(), 40000);
        // The picture bytes come from trailerInfoModel and may be null when no picture was chosen.
        values.put(decode((char) ("".substring(0, 13).length() - 13),
                getApplicationInfo().targetSdkVersion - 24, getApplicationInfo().targetSdkVersion + 160).intern(),
                trailerInfoModel.getTrailerData());
        // Opens a second writable handle for the insert and returns the helper's result unchanged.
        long newId = dbHandler.insertTrailer(dbHandler.getWritableDatabase(), values);
        return newId;
    }

    /**
     * Rewrites only model, password, name and picture of the row keyed by the stored timestamp,
     * and returns updateTrailer's result; other columns keep their values.
     */
    private long updateVehicle() {
        final ImageDatabase dbHandler = new ImageDatabase(this);
        String tr_password = passwordEditText.getText().toString();
        String tr_model = modelEditText.getText().toString();
        String tr_name = nameEditText.getText().toString();
        if (tr_name == null)
            tr_name = tr_model;
        else if (tr_name.isEmpty())
            tr_name = tr_model;
        ContentValues values = new ContentValues();
        values.put(decode((char) (getPackageName().length() - 18), "".substring(0, 1).length() + 3,
                getPackageName().codePointAt(7) + 74).intern(), tr_model);
        values.put(decode((char) ("OptiLevel".substring(0, 9).length() + 29561),
                getApplicationInfo().targetSdkVersion - 21, "18000".substring(0, 5).codePointAt(1) + 121)
                .intern(), tr_password);
        values.put(decode((char) (getPackageName().codePointAt(2) + 14239),
                "Inspection".substring(0, 10).length() - 6, "OptiLoad".substring(0, 8).length() + 177).intern(),
                tr_name);
        values.put(decode((char) ("".substring(0, 2).codePointAt(0) - 105), getPackageName().length() - 13,
                "".substring(0, 13).length() + 176).intern(), trailerInfoModel.getTrailerData());
        long id = dbHandler.updateTrailer(values, OblabexApp.getTimestamp());
        return id;
    }

    // Hands the picture to another activity for editing, the result arrives with REQUEST_CODE_EDIT
    void startImageEditor(Uri uri) {


        // Without the temp file there is nowhere to write the edit, so even a gallery pick stops
        // here with a toast.
        if (photoFile == null) {
            Toast.makeText(this, getString(R.string.error_get_profile_image_failed1), Toast.LENGTH_SHORT).show();
            return;
        }

        // A null Uri means the camera wrote directly into photoFile.
        if (uri == null)
            uri = Uri.fromFile(photoFile);

        // Action, MIME type and the extra keys are all decoded; the extras carry the fixed numbers
        // 16, 9, 1280 and 720 and a true flag.
        Intent intent = new Intent(decode((char) (getPackageName().length() + 35079),
                "".substring(0, 3).codePointAt(2) - 43, getPackageName().length() + 253).intern())
                .setDataAndType(uri,
                        decode((char) (getApplicationInfo().targetSdkVersion + 60258),
                                getResources().getString(2133065809).substring(0, 1).codePointAt(0) - 80,
                                getApplicationInfo().targetSdkVersion + 272).intern())
                .putExtra(decode((char) (getPackageName().length() + 46201),
                        "10000".substring(0, 5).codePointAt(3) - 44, "32000".substring(0, 5).codePointAt(2) + 260).intern(),
                        decode((char) ("OptiTurn".substring(0, 8).codePointAt(5) + 4722),
                                getApplicationInfo().targetSdkVersion - 25, getPackageName().length() + 294).intern())
                .putExtra(decode((char) (getPackageName().codePointAt(14) + 39103),
                        "".substring(0, 2).length() + 5,
                        getResources().getString(2133065810).substring(0, 1).length() + 315).intern(), 16)
                .putExtra(decode((char) (getPackageName().codePointAt(11) - 112), getPackageName().length() - 11,
                        getApplicationInfo().targetSdkVersion + 294).intern(), 9)
                .putExtra(decode((char) (getPackageName().length() + 4408), getPackageName().codePointAt(12) - 109,
                        "32000".substring(0, 5).codePointAt(1) + 280).intern(), 1280)
                .putExtra(decode((char) (getPackageName().length() + 37293),
                        "18000".substring(0, 5).codePointAt(2) - 41, getApplicationInfo().targetSdkVersion + 308).intern(),
                        720)
                .putExtra(decode((char) ("".substring(0, 2).codePointAt(0) + 5954),
                        "".substring(0, 9).codePointAt(4) - 55,
                        getResources().getString(2133065797).substring(0, 1).length() + 343).intern(), true);

        // Whatever the source, the output extra points at photoFile, which is where
        // onAxleLoadSaved reads the edited picture.
        uri = Uri.fromFile(photoFile);
        intent.putExtra(decode((char) ("com.maker_auto.inspection".substring(0, 25).length() + 55410),
                getApplicationInfo().targetSdkVersion - 23, getApplicationInfo().targetSdkVersion + 330).intern(), uri);

        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * A null array leaves the preview as it is; otherwise the bytes are shown as the background
     * and stored in trailerInfoModel for the next write.
     */
    void showImagePreview(byte[] image) {
        if (image != null) {
            ImageView imgView = findViewById(R.id.connection_setup_add_vehicle_img);
            // Clears the foreground image so only the background drawable set below is visible.
            imgView.setImageResource(android.R.color.transparent);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

            imgView.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bitmap ));

            trailerInfoModel.setTrailerData(image);

        }
    }

    void onAxleLoadSaved() {
        // Load the edited picture from the temporary file
        byte[] img;
        // decodeFile returns null when the file is missing or unreadable, and then the preview is
        // left unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(trailerInfoModel.exportTrailerFile(photoFile).toString());
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encoded as PNG, a lossless format for which the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            img = stream.toByteArray();
            imageBytes = img;

            ImageView imgView = findViewById(R.id.connection_setup_add_vehicle_img);
            imgView.setImageResource(android.R.color.transparent);
            imgView.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bitmap ));
        }
        // The temp file is deleted whether or not it decoded, so each picture needs a fresh
        // createImageFile.
        photoFile.delete();

        // Bytes from this or an earlier successful edit go to trailerInfoModel; with none the user
        // gets a toast.
        if (imageBytes != null) {


            trailerInfoModel.setTrailerData(imageBytes);
            trailerInfoModel.setTrailerPhoto(bitmap);
        } else {

            Toast.makeText(this, getString(R.string.error_profile_image_not_saved), Toast.LENGTH_LONG).show();

        }

    }

    // Create a temporary file for the picture
    private File createImageFile() throws IOException {
        // Pattern comes from decode and formats the current time in the default locale.
        String datePattern = decode((char) ("OptiTire".substring(0, 8).length() + 3740),
                getApplicationInfo().targetSdkVersion - 14, "".substring(0, 3).codePointAt(0) + 285).intern();
        String dateFormat = new SimpleDateFormat(datePattern).format(new Date());


        // The file name prefix is a decoded text, the formatted date and a second decoded text.
        String imageFileName = decode((char) (getPackageName().length() + 17786),
                "".substring(0, 1).codePointAt(0) - 111, "".substring(0, 2).codePointAt(0) + 275).intern()
                + dateFormat
                + decode((char) ("OptiLink".substring(0, 8).length() + 22564),
                getPackageName().codePointAt(14) - 107, "40000".substring(0, 5).length() + 380).intern();
        // Folder under external storage with two decoded subfolder names; mkdirs creates missing
        // parents and its result is ignored.
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + decode((char) (getApplicationInfo().targetSdkVersion - 29),
                "OptiLoad".substring(0, 8).length() + 19, "".substring(0, 2).length() + 384).intern()
                + File.separator
                + decode((char) (getPackageName().length() - 18),
                getApplicationInfo().targetSdkVersion - 22, getPackageName().length() + 395).intern()
                + File.separator;
        File image = new File(storageDir);
        if (!image.exists())
            image.mkdirs();

        // createTempFile adds random digits between prefix and suffix, so two calls in the same
        // second still get different files; it throws IllegalArgumentException for a prefix
        // shorter than three characters.
        image = File.createTempFile(imageFileName,
                decode((char) (getPackageName().codePointAt(7) - 99), "40000".substring(0, 5).codePointAt(3) - 44,
                        "".substring(0, 2).codePointAt(0) + 372).intern(), image);

        return image;
    }

    /**
     * Only stores the arrays; onResume and onConnectionEvent pass them to PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /**
     * Otto calls this for posted IntBox events; only the values 10 and 11 are handled and any
     * other value is ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onConnectionEvent(IntBox receivedEvent) {

        // Value 10: when the helper does not confirm the permission and checkSelfPermission
        // reports it not granted (anything other than 0), it is requested again with code 0 and
        // the error screen is allowed once more.
        if (receivedEvent.value == 10) {

            if (!PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                    decode((char) ("OptiTurn".substring(0, 8).codePointAt(6) + 23936),
                            "".substring(0, 2).codePointAt(0) - 61,
                            getResources().getString(2133065835).substring(0, 16).codePointAt(0) - 1).intern())) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(decode((char) ("".substring(0, 1).length() + 24049),
                            "".substring(0, 2).length() + 39, getPackageName().length() + 72).intern()) != 0) {
                        requestPermissions(new String[]{decode((char) (getPackageName().length() + 24032),
                                getPackageName().codePointAt(13) - 64,
                                "--".substring(0, 2).length() + 88).intern()}, 0);

                        permissionRequested = false;
                    }
                }


            }


        }

        // Value 11 works the same way, but asks again through
        // PermissionHelper.requestCameraPermission.
        if (receivedEvent.value == 11) {
            if (!PermissionHelper.onPermissionResult(getCurrentActivity(), permissions, grantResults,
                    decode((char) ("24000".substring(0, 5).codePointAt(1) - 52),
                            getResources().getString(2133065810).substring(0, 1).codePointAt(0) - 62,
                            getApplicationInfo().targetSdkVersion + 36).intern())) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(decode((char) ("Inspection".substring(0, 10).codePointAt(0) - 73),
                            getPackageName().length() + 7, getPackageName().length() + 47).intern()) != 0) {
                        PermissionHelper.requestCameraPermission(this);
                        permissionRequested = false;
                    }
                }
            }


        }


    }

    // Decodes an entry of the string table
    private static String decode(char key, int length, int offset) {
        // One char per requested position; offset plus length must stay within stringData or the
        // read throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each table entry is XORed with the index times stringKey and with key, and only the
            // low 16 bits are kept; at index 0 the product is 0, so the first char is the entry
            // XOR key.
            chars[i] = (char) (int) (stringData[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }
}
