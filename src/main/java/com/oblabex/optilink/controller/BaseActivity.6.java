package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.ConnectionHelper;
import com.oblabex.optilink.service.DemoNetworkProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;

import javax.inject.Inject;
import app.ui.ActivityHelper;
import app.ui.EcuErrorReport;
import app.ui.ImageDatabase;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;

/**
 * Shared base for the app's screens. It builds the options menu for each screen type, handles its
 * actions (drawer, immobilizer, diagnosis report, ODR history, settings, shortcuts) and turns the
 * connection on or off.
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ModelSource {

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MAX_RETRY_COUNT = 2;
    public static boolean isPaused2 = false;
    @Inject
    public DiagnosisModel diagnosisModel;
    @Inject
    public ImmobilizerModel immobilizerModel;
    @Inject
    public ODRDataModel odrDataModel;
    @Inject
    public TrailerInfoModel trailerInfoModel;
    protected ActivityHelper navigator;
    public AlertDialog dialog;
    public boolean isRefreshing;
    /**
     * The timer thread does not call refresh itself. The call is handed to postRunnable.
     */
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            postRunnable(new Runnable() {

                @Override
                public void run() {
                    BaseActivity.this.refresh();
                }
            });
        }
    }
    private NavigationDrawerFragment presenter;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private boolean serviceBound;
    private final int fragmentContainerId;
    private final int retryLimit;
    private static int flowStateA = 0;
    private static int flowStateB;

    /**
     * Trims the options menu to the items that fit the current activity. Items are only removed or
     * enabled here, never added.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int b = flowStateA + 29;
        flowStateB = b % 128;
        // Setup, pairing and result screens hide the diagnosis and shortcut items.
        boolean hideSetupItems = true;
        boolean addVehicleScreen = getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (!addVehicleScreen
                && !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
                && !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)) {
            int b2 = flowStateA + 103;
            flowStateB = b2 % 128;
            if (b2 % 2 == 0) {
            }
            if (!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)) {
                int b3 = flowStateB + 77;
                flowStateA = b3 % 128;
                if (b3 % 2 != 0) {
                }
                if (!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
                        && !(getCurrentActivity() instanceof PairingActivity)
                        && !(getCurrentActivity() instanceof PairingResultActivity)) {
                    int b4 = flowStateB + 117;
                    flowStateA = b4 % 128;
                    if (b4 % 2 != 0) {
                    }
                    if (!(getCurrentActivity() instanceof ObserveTrailerDataActivity)
                            && !(getCurrentActivity() instanceof ErrorResultActivity)) {
                        hideSetupItems = false;
                    }
                }
            }
        }
        if (hideSetupItems) {
            menu.removeItem(R.id.diagnosis_menu);
            menu.removeItem(R.id.shortcuts_menu);
        }
        // The diagnosis item survives only on the diagnosis screen, and only if the setup check
        // above kept it.
        if (!(getCurrentActivity() instanceof DiagnosisActivity)) {
            int b17 = flowStateA + 111;
            flowStateB = b17 % 128;
            if (b17 % 2 == 0) {
            }
            menu.removeItem((int) R.id.diagnosis_menu);
        }
        if (!(getCurrentActivity() instanceof DashboardActivity)) {
            menu.removeItem((int) R.id.layout_menu);
        }
        if (!(getCurrentActivity() instanceof ODRDataActivity)) {
            menu.removeItem((int) R.id.odr_menu);
        }
        if (!(getCurrentActivity() instanceof ImmobilizerActivity)) {
            menu.removeItem((int) R.id.immobilizer_menu);
            menu.removeItem((int) R.id.pinchange_menu);
        }
        // When a screen object exists, the immobilizer items are dropped in demo mode or when it
        // is unavailable. The enabled-state check below is skipped in that case.
        if (OblabexApp.getScreen() != null) {
            int b18 = flowStateA + 35;
            flowStateB = b18 % 128;
            if (b18 % 2 == 0) {
            }
            if ((OblabexApp.getScreen() instanceof DemoNetworkProvider) || !OblabexApp.getScreen().isAvailable()) {
                menu.removeItem(R.id.immobilizer_menu);
                menu.removeItem(R.id.pinchange_menu);
            }
            return super.onPrepareOptionsMenu(menu);
        }
        if (!(getCurrentActivity() instanceof ImmobilizerActivity)) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Without a screen, the immobilizer item on the immobilizer screen is enabled only while
        // the model reports it immobilized.
        if (!immobilizerModel.isImmobilized()) {
            menu.findItem(R.id.immobilizer_menu).setEnabled(false);
            return super.onPrepareOptionsMenu(menu);
        }
        menu.findItem(R.id.immobilizer_menu).setEnabled(true);
        int b19 = flowStateA + 117;
        flowStateB = b19 % 128;
        if (b19 % 2 == 0) {
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Callers must be on API 19 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                boolean drawerVisible = false;
                NavigationDrawerFragment fragment = this.presenter;
                if (fragment.drawerLayout == null) {
                    int b2 = 2 % 2;
                } else {
                    int b3 = flowStateB + 87;
                    flowStateA = b3 % 128;
                    if (b3 % 2 != 0) {
                    }
                    drawerVisible = fragment.drawerLayout.isDrawerOpen(fragment.drawerView);
                }
                // Home toggles the drawer: it closes when open and opens otherwise.
                if (!drawerVisible) {
                    fragment.drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                }
                return true;
            case R.id.immobilizer_menu:
                // The screen opens only when the current activity's class name does not contain
                // this name. Otherwise control falls to the superclass handler.
                String decode = decodeString((char) (getPackageName().codePointAt(13) - 105), getApplicationInfo().targetSdkVersion + 372, "°".substring(0, 1).length() + 27).intern();
                // Only open the screen when it is not already the current one.
                if (!isCurrentActivityNamed(decode)) {
                    openActivity(ImmobilizerPinChangeActivity.class);
                    return true;
                }
                break;
            case R.id.pinchange_menu:
                String intern = decodeString((char) (getPackageName().codePointAt(16) - 110), getPackageName().codePointAt(10) + 290, getPackageName().codePointAt(0) - 71).intern();
                if (!isCurrentActivityNamed(intern)) {
                    openActivity(ImmobilizerPUKChangeActivity.class);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            case R.id.diagnosis_menu:
                diagnosisModel.getDiagnosticMessages();
                // A null file means no report was written. The user gets a toast, the event is
                // consumed and no dialog appears.
                final File file = EcuErrorReport.writeErrorReport(this, diagnosisModel.getDiagnosticMessages(), trailerInfoModel);
                if (file == null) {
                    int b8 = flowStateB + 85;
                    flowStateA = b8 % 128;
                    if (b8 % 2 != 0) {
                    }
                    Toast.makeText(getCurrentActivity(), getString(R.string.sending_canceled), 0).show();
                    return true;
                }
                // Only "yes" sends the report. "No" just closes the dialog.
                new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.send_report_title)).setMessage(getString(R.string.diagnostic_message)).setPositiveButton((int) R.string.yes, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Mobile data is switched on before the mail is built so the report can be
                        // sent. Any failure inside setConnectionEnabled is swallowed, so sending
                        // goes ahead either way.
                        BaseActivity.this.setConnectionEnabled(true);
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss a");
                        String reportDate = sdf1.format(cal.getTime()) + " " + sdf2.format(cal.getTime());
                        Intent email = new Intent("android.intent.action.SEND");
                        email.setType("vnd.android.cursor.dir/email");
                        // EXTRA_EMAIL must be a String array, even for a single recipient.
                        email.putExtra("android.intent.extra.EMAIL", new String[]{BaseActivity.this.getString(R.string.contact_email)});
                        // The subject format takes one argument, the trailer address. The body
                        // format takes the address and then the report date.
                        email.putExtra("android.intent.extra.SUBJECT", String.format(BaseActivity.this.getString(R.string.send_report_subject), BaseActivity.this.trailerInfoModel.getTrailerAddress()));
                        email.putExtra("android.intent.extra.TEXT", String.format(BaseActivity.this.getString(R.string.send_report_message), BaseActivity.this.trailerInfoModel.getTrailerAddress(), reportDate));
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri reportUri = FileProvider.getUriForFile(BaseActivity.this, BaseActivity.this.getPackageName() + ".provider", file);
                            // 65536 is PackageManager.MATCH_DEFAULT_ONLY. Every app that can take
                            // the mail is granted access, because the recipient is not known
                            // before the user picks one.
                            List<ResolveInfo> resInfoList = BaseActivity.this.getPackageManager().queryIntentActivities(email, 65536);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus
                                // FLAG_GRANT_WRITE_URI_PERMISSION (2).
                                BaseActivity.this.grantUriPermission(packageName, reportUri, 3);
                            }
                            email.putExtra("android.intent.extra.STREAM", reportUri);
                        } else {
                            // Below API 24 the raw file path is still accepted as a stream URI.
                            Uri reportUri2 = Uri.parse("file://" + file);
                            email.putExtra("android.intent.extra.STREAM", reportUri2);
                        }
                        // If no activity handles the SEND intent with this type,
                        // startActivityForResult throws. The chooser is then tried with request
                        // code 1 as well.
                        try {
                            BaseActivity.this.startActivityForResult(email, 1);
                        } catch (ActivityNotFoundException e) {
                            BaseActivity.this.startActivityForResult(Intent.createChooser(email, BaseActivity.this.getString(R.string.send_email)), 1);
                        }
                    }
                }).setNegativeButton((int) R.string.no, (DialogInterface.OnClickListener) null).show();
                return true;
            case R.id.odr_menu:
                ImageDatabase db = new ImageDatabase(this);
                // With no stored ODR rows there is nothing to clear, so a toast replaces the
                // confirmation dialog.
                if ((db.queryOdrData().getCount() == 0 ? (char) 29 : '!') == 29) {
                    int b10 = flowStateB + 85;
                    flowStateA = b10 % 128;
                    if (b10 % 2 != 0) {
                    }
                    showToast(getResources().getString(R.string.no_data_label));
                    return true;
                }
                new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.clear_history)).setPositiveButton((int) R.string.yes, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ODR history is flushed only after the user confirms.
                        BaseActivity.this.odrDataModel.flushOdr();
                    }
                }).setNegativeButton((int) R.string.no, (DialogInterface.OnClickListener) null).show();
                return true;
            case R.id.layout_menu:
                if (!isCurrentActivityNamed(decodeString((char) (getApplicationInfo().targetSdkVersion + 59145), "lbs".substring(0, 3).length() + 379, getApplicationInfo().targetSdkVersion - 10).intern())) {
                    int b12 = flowStateA + 27;
                    flowStateB = b12 % 128;
                    if (b12 % 2 == 0) {
                    }
                    openActivity(AppSettingsActivity.class);
                    // The current screen is finished so that Back from settings does not return to
                    // it.
                    finish();
                    return true;
                }
                break;
            case R.id.shortcuts_menu:
                String intern2 = decodeString((char) ("32000".substring(0, 5).length() - 5), getPackageName().length() + 344, getPackageName().length() + 2).intern();
                if (!isCurrentActivityNamed(intern2)) {
                    openActivity(EditShortcutActivity.class);
                    int b16 = flowStateA + 101;
                    flowStateB = b16 % 128;
                    if (b16 % 2 == 0) {
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both branches make the same call. Every exception is caught, and only the reflective ones
     * are printed, so callers get no failure signal.
     */
    protected void setConnectionEnabled(boolean enable) {
        int b = flowStateB + 27;
        flowStateA = b % 128;
        char c = b % 2 != 0 ? '@' : 22;
        try {
            switch (c) {
                case 22:
                    ConnectionHelper.setMobileData(getApplicationContext(), enable);
                    int b2 = flowStateA + 57;
                    flowStateB = b2 % 128;
                    if (b2 % 2 == 0) {
                    }
                    return;
                default:
                    ConnectionHelper.setMobileData(getApplicationContext(), enable);
                    return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            return;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return;
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            return;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return;
        } catch (Exception e6) {
            return;
        }
    }

    /**
     * This is a substring test, not equality, so one short name can match several activity
     * classes.
     */
    private boolean isCurrentActivityNamed(String intern) {
        boolean contains;
        int b = flowStateB + 113;
        flowStateA = b % 128;
        if (b % 2 != 0) {
            contains = getCurrentActivity().getClass().getName().contains(intern);
            int i = 5 / 0;
        } else {
            contains = getCurrentActivity().getClass().getName().contains(intern);
        }
        int b2 = flowStateB + 51;
        flowStateA = b2 % 128;
        if (b2 % 2 != 0) {
        }
        return contains;
    }

    /**
     * The presenter is stopped only when a navigator exists and the screen is enabled. WiFi is
     * switched off in every case. OblabexApp.getScreen() must not be null when a navigator is set.
     */
    public void disconnect() {
        if (this.navigator != null) {
            int b = flowStateB + 23;
            flowStateA = b % 128;
            if (b % 2 != 0) {
                boolean enabled = OblabexApp.getScreen().isEnabled();
                int i = 70 / 0;
                if (enabled) {
                    this.navigator.getPresenter().stop();
                }
            } else if (OblabexApp.getScreen().isEnabled()) {
                this.navigator.getPresenter().stop();
            }
        }
        ConnectionHelper.setWifiState(getApplicationContext(), false);
        int b3 = flowStateA + 29;
        flowStateB = b3 % 128;
        if (b3 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Does nothing without a navigator. With the screen disabled, the navigator is released
     * without checking the connector.
     */
    protected void closeConnection() {
        if (this.navigator != null) {
            int b = flowStateB + 25;
            flowStateA = b % 128;
            if (b % 2 != 0) {
            }
            // With the screen enabled, release only while the connector is available.
            if (OblabexApp.getScreen().isEnabled()) {
                int b3 = flowStateA + 57;
                flowStateB = b3 % 128;
                boolean available;
                if (b3 % 2 == 0) {
                    available = getConnector().isAvailable();
                    int b4 = 11 / 0;
                } else {
                    available = getConnector().isAvailable();
                }
                if (!available) {
                    return;
                }
            }
            // Reached when the screen is disabled or the connector is available.
            this.navigator.release();
            int b2 = flowStateA + 99;
            flowStateB = b2 % 128;
            if (b2 % 2 == 0) {
            }
        }
    }

    /**
     * Starts the target on top of this one. The current activity stays unless the caller finishes
     * it.
     */
    private void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        int b = flowStateA + 111;
        flowStateB = b % 128;
        if (b % 2 == 0) {
        }
    }
}
