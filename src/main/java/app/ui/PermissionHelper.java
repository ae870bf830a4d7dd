/*
 * Wraps Android runtime-permission requests and a location-settings check for activities. The two
 * request methods hand permission arrays to ActivityCompat with request code 1, and the system
 * reports the answers back to the activity; onPermissionResult takes such permission and result
 * arrays, returns true when it meets a result that is not a denial, and records a lasting storage
 * or coarse-location refusal in the Position preferences. enableLocationSettings runs on its own:
 * it asks Play services whether high-accuracy location settings are met and, if not, opens the
 * resolution dialog on the given activity. The two static granted flags are process-wide state
 * this class only sets to true.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Provide Helper functions to request permission in Android Marshmallow (API version 23) and above.
 */
public final class PermissionHelper {

   /**
    * Shared by both request methods (the location one passes the same value as a literal), so a
    * result handler cannot tell camera and location answers apart by request code.
    */
   private static final int PERMISSION_REQUEST_CODE = 1;
   private static final String[] STORAGE_PERMISSIONS = {
         Manifest.permission.READ_EXTERNAL_STORAGE,
         Manifest.permission.WRITE_EXTERNAL_STORAGE};


  /**
   * Process-wide flags written only inside onPermissionResult and only ever to true; nothing here
   * resets them.
   */
  public static  boolean storagePermissionGranted;
  public static  boolean cameraPermissionGranted;

  /**
   * True when the permission is not currently granted, which is the check to make before
   * requesting it.
   */
  public static boolean isPermissionMissing(Activity activity, String permission) {
    return ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Asks for camera and both storage permissions in one request, so the system reports all three
   * results together under code 1.
   */
  public static void requestCameraPermission(final Activity activity) {

    ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CAMERA);

    ActivityCompat.requestPermissions(
            activity,
            new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE},
            PERMISSION_REQUEST_CODE);
  }

  /**
   * Asks for fine and coarse location plus Wi-Fi state change; coarse location is the one
   * onPermissionResult records as a lasting refusal.
   */
  public static void requestLocationPermissions(final Activity activity) {

    ActivityCompat.requestPermissions(
            activity,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                         "android.permission.CHANGE_WIFI_STATE",
                         Manifest.permission.ACCESS_COARSE_LOCATION
            },
            1);

  }
   
   /**
    * Walks the two arrays in step, so grantResults must be at least as long as permissions. The
    * first entry that is not a denial ends the call with true. On API 23 and up the first denied
    * entry decides the outcome and the method returns false right after it; below API 23 denied
    * entries are skipped and the loop ends in false.
    */
   public static boolean onPermissionResult(Activity activity, String[] permissions, int[] grantResults, String requestedPermission) {
      for (int i = 0; i < permissions.length; i++) {
         String permission = permissions[i];
         if (grantResults[i] != PackageManager.PERMISSION_DENIED) { return true; }
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no rationale to show after a denial, the refusal is treated as lasting and
            // stored as 100 under a storage or location key in the private Position preferences.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
               if ((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  SharedPreferences settings = activity.getSharedPreferences("Position", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = settings.edit();
                  editor.putInt("permissionDisableStorage", 100);
                  editor.apply();
               }
               if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                  SharedPreferences settings = activity.getSharedPreferences("Position", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = settings.edit();
                  editor.putInt("permissionDisableLocation", 100);
                  editor.apply();
               }
               return false;
            }
            if (requestedPermission.equals(permission)) {
               if ((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                           storagePermissionGranted = true;
               if (permission.equals(Manifest.permission.CAMERA))
                            cameraPermissionGranted = true;
            }
            return false;
         }
      }
      
      return false;
   }
  /**
   * Connects a Play services client and checks the settings needed for a high-accuracy request
   * every 10 s, at fastest every 5 s; the answer arrives later in the callback below.
   */
  public static void enableLocationSettings(final Activity activity) {
    // Request code for the resolution dialog, so the activity receives the user's answer with
    // request code 0 in onActivityResult.
    final  int SUCCESS = 0;
    final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
            .addApi(LocationServices.API)
            .build();
    googleApiClient.connect();

    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10000);// 10 seconds, in milliseconds
    locationRequest.setFastestInterval(5000);// 5 seconds, in milliseconds
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest).setAlwaysShow(true);

    PendingResult<LocationSettingsResult> result =
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        // Only RESOLUTION_REQUIRED leads to any action; success and every other status fall
        // through straight to the disconnect.
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:
            // All location settings are satisfied.
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            // Location settings are not satisfied,
            // but could be fixed by showing the user a dialog.
            try {
              // Show the resolution dialog.
              status.startResolutionForResult(activity, SUCCESS);
            } catch (IntentSender.SendIntentException e) {
              // Ignore the error.
            }
            break;
        }
        // Reached on every callback path, so each call builds a client, uses it for one settings
        // check and then releases it.
        googleApiClient.disconnect();
      }
    });
  }
}
