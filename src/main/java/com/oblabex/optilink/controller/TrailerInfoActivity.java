/*
 * Shows one trailer's details and axle loads across several fragments, keeps a background polling
 * task running while the screen is in the foreground, and runs a flow that photographs or picks an
 * image of the trailer. onCreate fills the trip-info, thumbnail and trip-number fragments from
 * trailerInfoModel and axleLoadModel, with a no-data text for any missing string. onResume and
 * onPause create and shut down the executor that runs SlowPollTask3, and Otto TrailerModeEvent
 * posts refresh single values. Tapping through onAxleLoadSaved opens an image chooser (request 2);
 * its result goes to launchCameraCapture, whose own result (request 1) opens
 * ShowMeYourTrailerActivity.
 */
package com.oblabex.optilink.controller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.oblabex.optilink.R;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.TrailerListener;
import app.ui.TripInfoFragment;
import app.ui.ByteFormatter;
import app.ui.AxleState;
import app.ui.ThumbnailFragment;
import core.TripNumberFragment;
import app.ui.SlowPollTask3;
import app.ui.TrailerModeEvent;
import app.ui.PermissionHelper;

public class TrailerInfoActivity extends BaseActivity implements TrailerListener, TripNumberFragment.Callback {
    // Counters that drive the branch selection throughout this class
    private static int stateCounter = 0;
    private static int stateIndex;

    // Character table and key used by decode()
    private static char[] encodedChars;
    private static long cipherKey;
    /**
     * Filled only by onRequestPermissionsResult and read by onAxleLoadSaved, so it stays null
     * until a permission prompt has finished.
     */
    private int[] grantResults;
    /**
     * Set in onFragmentAttached; onCreate and onDataEvent use it without a null check, so they
     * rely on that callback having run first.
     */
    private ThumbnailFragment dataFragment;
    /**
     * Replaced on every onResume, because an executor that has been shut down rejects new
     * submissions.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private TripInfoFragment infoFragment;
    private String[] permissions;
    /**
     * Static, so the file made by createImageFile is shared by all instances and survives until
     * the next createImageFile call; launchCameraCapture refuses to go on while it is null.
     */
    static File photoFile;
    /**
     * The code passes the literal 1 and 2 rather than these constants; the values must stay equal
     * to those literals for onActivityResult to match them.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Set only when the chooser is built on API 24 or later with a resolvable first intent and an
     * existing photoFile; onActivityResult uses it to accept a result that carries no Intent.
     */
    private Uri photoUri;

    static {
        stateIndex = 1;
        encodedChars = new char[]{};
        cipherKey = -1519880528457851385L;
        photoFile = null;
        // Worked number: with stateCounter still 0, i is 77 and stateIndex becomes 77 % 128 = 77.
        int i = stateCounter + 77;
        stateIndex = i % 128;
        if (i % 2 == 0) {
        }
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int i, char c, int i2) {
        int i3 = 2 % 2;
        int i4 = stateCounter + 119;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        // i is the output length; the loop fills cArr one slot per pass on the increment-by-one
        // path.
        char[] cArr = new char[i];
        int i6 = 0;
        int i7 = stateCounter + 15;
        stateIndex = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = 2 % 2;
        }
        while (i6 < i) {
            int i8 = stateIndex + 35;
            stateCounter = i8 % 128;
            if (i8 % 2 != 0) {
                cArr[i6] = (char) (int) (encodedChars[i2 % i6] / (i6 - cipherKey) + c);
                i6 += 52;
            } else {
                // Each char is the table entry at offset i2 + i6, XORed with i6 times cipherKey
                // and with c, then narrowed to 16 bits; for example i = 3 and i2 = 5 read table
                // slots 5, 6 and 7.
                cArr[i6] = (char) (int) (encodedChars[i2 + i6] ^ i6 * cipherKey ^ c);
                i6++;
            }
            int i9 = stateIndex + 29;
            stateCounter = i9 % 128;
            if (i9 % 2 == 0) {
                int i10 = 2 % 2;
            }
        }
        return new String(cArr);
    }

    @Override
    protected boolean shouldShowHomeUp() {
        int i = 2 % 2;
        int i2 = stateCounter + 45;
        stateIndex = i2 % 128;
        // The result depends on the counter's parity: with stateCounter at 0 the sum is 45, which
        // is odd, so the method returns false.
        boolean result = i2 % 2 == 0;
        int i3 = stateCounter + 43;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        int i = 2 % 2;
        try {
            int i2 = stateCounter + 93;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            int i4 = stateIndex + 53;
            stateCounter = i4 % 128;
            int i5 = i4 % 2;
            return R.layout.activity_trailer_info;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        int i = 2 % 2;
        int i2 = stateCounter + 47;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        Bitmap bitmap;
        if (i3 == 0) {
            // Both branches do the same lookup of the thumbnail fragment and read of the stored
            // trailer photo.
            this.dataFragment = (ThumbnailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentThumb);
            bitmap = this.trailerInfoModel.getTrailerPhotoBitmap();
            ((Object) null).hashCode();
        } else {
            this.dataFragment = (ThumbnailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentThumb);
            bitmap = this.trailerInfoModel.getTrailerPhotoBitmap();
        }
        // A missing photo leaves the thumbnail as the fragment's default instead of passing null
        // to showBitmap.
        if (bitmap != null) {
            int i4 = stateCounter + 53;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
            this.dataFragment.showBitmap(bitmap);
        }
        int i6 = stateCounter + 91;
        stateIndex = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 30 / 0;
        }
    }

    @Override
    protected boolean shouldShowToolbar() {
        int i = 2 % 2;
        int i2 = stateCounter + 97;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
        }
        int i3 = stateCounter + 91;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = 2 % 2;
        super.onCreate(bundle);
        try {
            // The function id arrives as a long extra under a key built by decode; if the Intent
            // has no extras at all, getExtras() returns null and this line throws.
            long j = getIntent().getExtras().getLong(decode("--".substring(0, 2).codePointAt(1) - 37, (char) ("TailGUARD".substring(0, 9).codePointAt(3) - 108), "com.example_app.checklist".substring(0, 25).length() - 25).intern());
            // The toolbar text is the title resource of the function whose id came in the extra.
            setStatusText(getString(this.functionRepository.findFunctionById(j).getTitleRes()));
            PermissionHelper.requestCameraPermission(this);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            this.infoFragment = (TripInfoFragment) getFragmentManager().findFragmentById(R.id.fragmentTripInfo);
            TripInfoFragment tripInfoFragment = this.infoFragment;
            String r5 = this.trailerInfoModel.getTrailerName();
            // Each of the four text fields follows the same rule: a null model value is shown as
            // the no_data string instead of an empty field.
            if (r5 == null) {
                r5 = tripInfoFragment.getString(R.string.no_data);
            }
            // firstValue shows the name, secondValue the description, thirdValue the label and
            // fourthValue the VIN.
            tripInfoFragment.firstValue.setText(r5);
            TripInfoFragment tripInfoFragment2 = this.infoFragment;
            String r52 = this.trailerInfoModel.getTrailerVin();
            if (r52 == null) {
                int i3 = stateCounter + 113;
                stateIndex = i3 % 128;
                int i4 = i3 % 2;
                r52 = tripInfoFragment2.getString(R.string.no_data);
            }
            tripInfoFragment2.fourthValue.setText(r52);
            TripInfoFragment tripInfoFragment3 = this.infoFragment;
            String r53 = this.trailerInfoModel.getTrailerDescription();
            if (r53 == null) {
                r53 = tripInfoFragment3.getString(R.string.no_data);
            }
            tripInfoFragment3.secondValue.setText(r53);
            TripInfoFragment tripInfoFragment4 = this.infoFragment;
            String r54 = this.trailerInfoModel.getTrailerLabel();
            if (r54 == null) {
                r54 = tripInfoFragment4.getString(R.string.no_data);
                int i5 = stateCounter + 37;
                stateIndex = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 2 % 2;
                }
            }
            tripInfoFragment4.thirdValue.setText(r54);
            // Unlike onFragmentAttached, this call passes the photo even when it is null.
            this.dataFragment.showBitmap(this.trailerInfoModel.getTrailerPhotoBitmap());
            // showDistance gets the formatted serial and showSpeed the formatted weight;
            // onDataEvent refreshes the same two fields with the same calls.
            this.infoFragment.showDistance(ByteFormatter.format(this.trailerInfoModel.getTrailerSerial()));
            this.infoFragment.showSpeed(ByteFormatter.format(this.trailerInfoModel.getTrailerWeight()));
            ThumbnailFragment thumbnailFragment = this.dataFragment;
            List<AxleState> axleStates = axleLoadModel.getAxleEntries();
            int axleConfiguration = axleLoadModel.getLoadLimit();
            // The axle indicator is laid out from the current entries together with the load
            // limit.
            thumbnailFragment.indicator.layoutItems(axleStates, axleConfiguration);
            ThumbnailFragment thumbnailFragment2 = this.dataFragment;
            int axleConfiguration2 = axleLoadModel.getLoadLimit();
            // The load limit picks the drawable through styleFor and also the title style, so the
            // picture and the title change together with it.
            thumbnailFragment2.photoView.setImageDrawable(thumbnailFragment2.getResources().getDrawable(thumbnailFragment2.styleFor(axleConfiguration2)));
            thumbnailFragment2.applyTitleStyle(null, axleConfiguration2);
            TripNumberFragment tripNumberFragment = (TripNumberFragment) getFragmentManager().findFragmentById(R.id.fragmentTripNumber);
            String r3 = this.trailerInfoModel.getDisplayLine7();
            // The trip-number text is set straight from the model, with no no-data fallback,
            // unlike the fields above.
            tripNumberFragment.tripNumberText.setText(r3);
            int i7 = stateCounter + 107;
            stateIndex = i7 % 128;
            int i8 = i7 % 2;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onResume() {
        int i = 2 % 2;
        int i2 = stateCounter + 7;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            this.executor.shutdownNow();
            this.executor = Executors.newCachedThreadPool();
            startPolling();
            super.onResume();
            ((Object) null).hashCode();
            return;
        }
        // shutdownNow interrupts any poll still running from before; a new pool is then needed
        // because submit on a shut-down executor throws RejectedExecutionException.
        this.executor.shutdownNow();
        this.executor = Executors.newCachedThreadPool();
        startPolling();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops polling while the activity is in the background; onResume starts it again in a new
        // pool.
        this.executor.shutdownNow();
        super.onPause();
    }

    private void startPolling() {
        int i = 2 % 2;
        // The task gets this activity as its argument and runs on the cached pool, off the main
        // thread.
        this.executor.submit(new SlowPollTask3(this));
        int i2 = stateIndex + 5;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    @Override
    public void onAxleLoadSaved() {
        int i = 2 % 2;
        int i2 = stateIndex + 15;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
        }
        // Uses the arrays saved by the last onRequestPermissionsResult; while none has arrived,
        // they are null. If the check fails, control falls to the permission request at the end of
        // this method.
        if (PermissionHelper.onPermissionResult(this, this.permissions, this.grantResults, decode("OptiLevel".substring(0, 9).codePointAt(4) - 51, (char) ("24000".substring(0, 5).length() - 5), getResources().getString(R.string.cam_permission).substring(0, 16).length() - 8).intern())) {
            Intent intent = new Intent(decode(getApplicationInfo().targetSdkVersion + 5, (char) (getPackageName().length() + 52338), "24000".substring(0, 5).codePointAt(2) - 15).intern());
            // The second intent targets the external image store and becomes the chooser's main
            // entry; the first is offered beside it as an extra initial intent.
            Intent intent2 = new Intent(decode("".substring(0, 2).length() + 24, (char) ("OptiTire".substring(0, 8).codePointAt(4) + 15520), getPackageName().codePointAt(4) - 52).intern(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                // An IOException is swallowed here, leaving photoFile as it was (possibly null),
                // which launchCameraCapture later answers with an error toast.
                photoFile = createImageFile();
            } catch (IOException e) {
            }
            // Only on API 24 or later, and only when some app can handle the first intent, is the
            // file attached through FileProvider as a content Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                boolean resolved;
                int i3 = stateIndex + 89;
                stateCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    ComponentName resolveActivity = intent.resolveActivity(getPackageManager());
                    ((Object) null).hashCode();
                    resolved = resolveActivity != null;
                } else {
                    resolved = intent.resolveActivity(getPackageManager()) != null;
                }
                if (resolved) {
                    // Each setFlags call replaces the whole flag set, so the intent leaves with
                    // the value 2, which Intent defines as the grant of write access to the Uri.
                    intent.setFlags(1);
                    intent.setFlags(2);
                    if (photoFile != null) {
                        // The FileProvider authority is the package name plus a suffix from
                        // decode; it has to match the authority the app declares for that
                        // provider.
                        this.photoUri = FileProvider.getUriForFile(this, getPackageName() + decode(getPackageName().codePointAt(4) - 110, (char) ("40000".substring(0, 5).length() + 28049), "".substring(0, 2).length() + 91).intern(), photoFile);
                        intent.putExtra(decode("".substring(0, 2).codePointAt(1) - 170, (char) (getPackageName().codePointAt(13) + 18361), getResources().getString(2133065809).substring(0, 1).codePointAt(0) + 15).intern(), this.photoUri);
                    }
                }
            }
            Intent createChooser = Intent.createChooser(intent2, getString(R.string.select_image));
            // Passes the first intent in an array, so the chooser lists it together with the apps
            // that can pick an image.
            createChooser.putExtra(decode("".substring(0, 2).length() + 34, (char) ("".substring(0, 3).codePointAt(1) + 20589), "Exit and restart SmartPhone APP".substring(0, 31).codePointAt(10) + 7).intern(), new Intent[]{intent});
            startActivityForResult(createChooser, 2);
            return;
        }
        // Request code 0 is not checked in onRequestPermissionsResult, which only stores the
        // arrays for the next call of this method.
        ActivityCompat.requestPermissions(this, new String[]{decode("OptiLoad".substring(0, 8).length() + 17, (char) ("32000".substring(0, 5).codePointAt(3) - 48), "18000".substring(0, 5).length() + 3).intern()}, 0);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        int i3 = 2 % 2;
        int i4 = stateIndex + 97;
        stateCounter = i4 % 128;
        boolean hasData;
        if (i4 % 2 != 0) {
            super.onActivityResult(i, i2, intent);
            int i5 = 91 / 0;
            hasData = intent != null;
        } else {
            super.onActivityResult(i, i2, intent);
            // With no result Intent, the method goes on only if photoUri was set, that is if the
            // file was handed to the other app.
            hasData = intent != null;
        }
        if (!hasData) {
            int i6 = stateCounter + 3;
            stateIndex = i6 % 128;
            if (i6 % 2 == 0) {
                Uri uri = this.photoUri;
                int i7 = 11 / 0;
                if (uri == null) {
                    return;
                }
            } else if (this.photoUri == null) {
                return;
            }
        }
        // 0 is Activity.RESULT_CANCELED, so a cancelled chooser or follow-on screen does nothing
        // more.
        if (i2 == 0) {
            return;
        }
        if (i == 2) {
            try {
                if (intent != null) {
                    // A returned data Uri, or a photoUri set earlier, is passed on directly; if
                    // both are null, a bitmap in the extras is saved to the media store first.
                    if (intent.getData() != null || this.photoUri != null) {
                        launchCameraCapture(intent.getData());
                    } else {
                        int i8 = stateIndex + 19;
                        stateCounter = i8 % 128;
                        if (i8 % 2 != 0) {
                        }
                        if (intent.getExtras() == null) {
                            return;
                        }
                        // The bitmap is read from the extras under a key built by decode and
                        // turned into a content Uri by saveBitmapAsUri.
                        launchCameraCapture(saveBitmapAsUri(this, (Bitmap) intent.getExtras().get(decode("40000".substring(0, 5).codePointAt(3) - 44, (char) (getPackageName().codePointAt(14) - 108), "40000".substring(0, 5).length() + 139).intern())));
                    }
                } else {
                    int i9 = stateIndex + 97;
                    stateCounter = i9 % 128;
                    if (i9 % 2 != 0) {
                    }
                    // A null Uri makes launchCameraCapture fall back to the Uri of photoFile.
                    launchCameraCapture((Uri) null);
                }
            } catch (ActivityNotFoundException e) {
                // Raised when no installed app handles the follow-on intent built in
                // launchCameraCapture.
                Toast.makeText(this, getString(R.string.app_not_found), 0).show();
            }
        }
        // Request 1 is the follow-on intent started by launchCameraCapture; when it does not come
        // back cancelled, the trailer photo screen opens.
        if (i == 1) {
            startActivity(new Intent(this, ShowMeYourTrailerActivity.class));
            int i10 = 2 % 2;
        }
    }

    public Uri saveBitmapAsUri(Context context, Bitmap bitmap) {
        int i = 2 % 2;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Writes the bitmap to an in-memory stream as JPEG at full quality; the media store
            // insert below works from the Bitmap itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // insertImage stores the bitmap under a title built by decode with no description and
            // returns the new row's Uri as a string; if it returns null, Uri.parse throws
            // NullPointerException, which is rethrown.
            Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, decode(getApplicationInfo().targetSdkVersion - 24, (char) (getApplicationInfo().targetSdkVersion + 51995), "24000".substring(0, 5).length() + 143).intern(), (String) null));
            int i2 = stateCounter + 119;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            return parse;
        } catch (Exception e) {
            throw e;
        }
    }

    private void launchCameraCapture(Uri uri) {
        int i = 2 % 2;
        // Without the file from createImageFile there is nowhere to write the output, so the user
        // gets an error toast and nothing starts.
        if (photoFile == null) {
            Toast.makeText(this, getString(R.string.error_get_profile_image_failed1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri == null) {
            int i2 = stateCounter + 99;
            stateIndex = i2 % 128;
            if (i2 % 2 == 0) {
            }
            uri = Uri.fromFile(photoFile);
            int i3 = stateCounter + 115;
            stateIndex = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 2 % 2;
            }
        }
        // Builds one intent whose action, MIME type and extra keys all come from decode; the
        // extras carry the fixed values 16, 9, 1280, 720 and true, and the input Uri is attached
        // as data.
        Intent data = new Intent(decode(getPackageName().length() + 12, (char) ("OptiLevel".substring(0, 9).codePointAt(8) + 43590), "".substring(0, 2).codePointAt(1) + 83).intern()).setDataAndType(uri, decode(getPackageName().length() - 11, (char) ("Exit and restart SmartPhone APP".substring(0, 31).length() + 62120), "18000".substring(0, 5).length() + 178).intern()).putExtra(decode(getPackageName().length() - 14, (char) ("".substring(0, 2).length() - 2), "com.example_app.checklist".substring(0, 25).codePointAt(1) + 79).intern(), decode("OptiLevel".substring(0, 9).length() - 5, (char) (getApplicationInfo().targetSdkVersion + 62248), getPackageName().codePointAt(8) + 83).intern()).putExtra(decode("OptiLevel".substring(0, 9).codePointAt(5) - 94, (char) ("--".substring(0, 2).codePointAt(1) - 45), getApplicationInfo().targetSdkVersion + 169).intern(), 16).putExtra(decode(getPackageName().codePointAt(14) - 101, (char) (getApplicationInfo().targetSdkVersion - 29), getApplicationInfo().targetSdkVersion + 176).intern(), 9).putExtra(decode(getPackageName().codePointAt(4) - 112, (char) (getApplicationInfo().targetSdkVersion - 29), getApplicationInfo().targetSdkVersion + 183).intern(), 1280).putExtra(decode(getPackageName().codePointAt(6) - 91, (char) (getPackageName().codePointAt(4) - 119), getPackageName().length() + 201).intern(), 720).putExtra(decode(getPackageName().codePointAt(14) - 93, (char) (getPackageName().length() - 18), "OptiLevel".substring(0, 9).length() + 217).intern(), true);
        Uri fromFile = Uri.fromFile(photoFile);
        // Whatever the input Uri was, the output extra always points at photoFile, so the result
        // is written over that file.
        data.putExtra(decode(getApplicationInfo().targetSdkVersion - 23, (char) (getApplicationInfo().targetSdkVersion + 18437), getResources().getString(2133065809).substring(0, 1).codePointAt(0) + 15).intern(), fromFile);
        startActivityForResult(data, 1);
    }

    @Subscribe
    public void onDataEvent(TrailerModeEvent trailerModeEvent) {
        int i = 2 % 2;
        // The two checks are independent: 0 refreshes the serial field, 1 the weight field, and
        // any other value changes nothing.
        if (trailerModeEvent.value == 0) {
            this.infoFragment.showDistance(ByteFormatter.format(this.trailerInfoModel.getTrailerSerial()));
            int i2 = stateIndex + 15;
            stateCounter = i2 % 128;
            if (i2 % 2 != 0) {
            }
            int i3 = 2 % 2;
        }
        if (trailerModeEvent.value == 1) {
            int i4 = stateIndex + 53;
            stateCounter = i4 % 128;
            if (i4 % 2 != 0) {
            }
            this.infoFragment.showSpeed(ByteFormatter.format(this.trailerInfoModel.getTrailerWeight()));
        }
    }

    private File createImageFile() throws IOException {
        int i = 2 % 2;
        // The timestamp uses a pattern from decode and the current time, so two calls in the same
        // time unit give the same prefix; createTempFile still keeps the file names apart.
        String format = new SimpleDateFormat(decode("".substring(0, 13).length() + 2, (char) (getPackageName().codePointAt(16) - 110), getPackageName().length() + 223).intern()).format(new Date());
        String prefix = new StringBuilder().append(decode(getPackageName().length() - 13, (char) ("32000".substring(0, 5).codePointAt(1) - 50), getPackageName().length() + 238).intern()).append(format).append(decode(getPackageName().length() - 17, (char) ("com.example_app.backend".substring(0, 23).length() + 51219), getApplicationInfo().targetSdkVersion + 232).intern()).toString();
        // The target folder is two segments from decode below the root of external storage; mkdirs
        // creates any missing parents, and its result is not checked.
        File file = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(decode(getPackageName().length() + 9, (char) (getPackageName().codePointAt(9) + 31918), "OptiLevel".substring(0, 9).codePointAt(7) + 161).intern()).append(File.separator).append(decode("OptiLoad".substring(0, 8).codePointAt(7) - 93, (char) (getPackageName().codePointAt(2) - 109), getPackageName().length() + 271).intern()).append(File.separator).toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        // createTempFile puts random characters between prefix and suffix, and throws
        // IllegalArgumentException if the prefix is shorter than three characters.
        File createTempFile = File.createTempFile(prefix, decode("24000".substring(0, 5).codePointAt(4) - 44, (char) ("".substring(0, 3).length() + 16482), getApplicationInfo().targetSdkVersion + 267).intern(), file);
        int i3 = stateCounter + 77;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
        }
        return createTempFile;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        int i2 = 2 % 2;
        int i3 = stateCounter + 109;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
        }
        // Only stores the arrays for the next onAxleLoadSaved call; the request code is ignored,
        // and nothing here retries the camera flow.
        this.permissions = strArr;
        this.grantResults = iArr;
        int i5 = stateIndex + 75;
        stateCounter = i5 % 128;
        if (i5 % 2 != 0) {
        }
    }
}
