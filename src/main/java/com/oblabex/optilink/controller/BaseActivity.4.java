package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.ConnectionHelper;
import com.oblabex.optilink.service.DemoNetworkProvider;
import com.oblabex.optilink.service.LVNProvider;
import java.util.TimerTask;

import javax.inject.Inject;
import app.ui.ActivityHelper;
import app.ui.MessageListFragment;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;

/**
 * Base Android activity, handles general UI tasks: binding the required view
 * elements, the navigation drawer, the sliding panel and the Wi-Fi check
 */
public abstract class BaseActivity extends FragmentActivity
		implements NavigationDrawerFragment.DrawerCallbacks, ModelSource
{
	public static boolean isConnectionActive;
	public static final int MODE_NONE = 0;
	private static int controlCounter = 0;
	private static int controlParity;

	@Inject
	public
	MessageBus bus;
	@Inject
	public TrailerInfoModel trailerInfoModel;

	public AlertDialog dialog;
	boolean activityResumed;
	private NavigationDrawerFragment presenter;
	MessageListFragment contentFragment;
	protected ActivityHelper navigator;
	private SlidingUpPanelLayout slidingPanel;
	private Toast toast;
	private final int retryLimit;
	private final int fragmentContainerId;
	private boolean serviceBound;
	private boolean drawerEnabled;
	private boolean exitOnBack;
	private final ServiceConnection serviceConnection;
	private final BusEventRouter busEventRouter;
	private final LifecycleHelper lifecycleHelper;
	private final DeviceEventSubscriber eventHelper;
	private final BusSubscriber busSubscriber;

	/**
	 * Timer tasks run on the timer's background thread, so the Wi-Fi check is handed to the main
	 * thread, where it may touch views and dialogs.
	 */
	public class RefreshTask extends TimerTask {
		@Override
		public void run() {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					checkWifi();
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The flag is cleared only while the current screen is an LVNProvider; otherwise it stays
		// set and the next onStop unbinds again.
		if (serviceBound) {
			unbindService(serviceConnection);
			if (OblabexApp.getScreen() instanceof LVNProvider)
				serviceBound = false;
		}
		busEventRouter.unregister();
		lifecycleHelper.unregister();
		eventHelper.unregister();
		busSubscriber.unregister();
	}

	/**
	 * Marks the service as bound, so that it is unbound in {@link #onStop()}
	 */
	public void markServiceBound() {
		serviceBound = true;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate, before resources are released.
		bus.unregister(this);
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any view exists, so bus events can arrive while the layout is still
		// being built.
		bus.register(this);

		// The theme has to be set before setContentView, or the inflated views ignore it.
		setTheme(R.style.AppTheme);
		initializeComponents();

		// create toast to be reused
		toast = Toast.makeText(this,"", Toast.LENGTH_SHORT);

		setContentView(R.layout.activity_main);
		{
			// store default values for the saved positions on first start
			final String firstKey = decodeString((char) ("in".substring(0, 2).codePointAt(1) - 110),
					"TailGUARD".substring(0, 9).codePointAt(6) + 157,
					"TailGUARD".substring(0, 9).codePointAt(5) - 69).intern();

			int intValue = getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(firstKey, 0);
			// A stored 0 counts as "not set", because getInt returns 0 for a missing key; the
			// default is written only on first start.
			if (intValue == 0){
				final String firstStoredKey = decodeString((char) ("--".substring(0, 2).codePointAt(0) - 45),
						getPackageName().codePointAt(9) + 176, "in".substring(0, 2).length() + 14).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				editor.putInt(firstStoredKey, 100);
				editor.apply();
			}

			final String secondKey = decodeString((char) ("OptiTire".substring(0, 8).length() + 22736),
					"\u00b0F".substring(0, 2).length() + 236, "--".substring(0, 2).length() + 26).intern();
			if (getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(secondKey, 0)==0) {
				final String secondStoredKey = decodeString((char) (getPackageName().codePointAt(13) + 22639),
						"t".substring(0, 1).codePointAt(0) + 122, getPackageName().codePointAt(4) - 91).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				editor.putInt(secondStoredKey, 101);
				editor.apply();
			}

			// Setup, pairing and result screens are excluded from the permission request.
			if(!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&&!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&&!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&&!(getCurrentActivity() instanceof PairingActivity)
					&&!(getCurrentActivity() instanceof PairingResultActivity)
					&&!(getCurrentActivity() instanceof ErrorResultActivity)){
				// Runtime permission requests exist only from API 23; 0 is PERMISSION_GRANTED, so
				// any other value triggers the request with request code 0.
				if (Build.VERSION.SDK_INT >= 23) {
					if (checkSelfPermission(decodeString((char) (getPackageName().codePointAt(8) + 64722),
							"OptiLevel".substring(0, 9).codePointAt(5) - 2,
							getApplicationInfo().targetSdkVersion + 12).intern()) != 0) {
						requestPermissions(new String[]{decodeString((char) (getPackageName().codePointAt(9) + 64787),
								getApplicationInfo().targetSdkVersion + 70,
								"lbs".substring(0, 3).codePointAt(2) - 74).intern()}, 0);
					}
				}
			}
		}
		{
			final String thirdKey = decodeString((char) (getPackageName().length() - 18),
					getResources().getString(R.string.text_resource).substring(0, 1).codePointAt(0) + 179,
					getApplicationInfo().targetSdkVersion - 15).intern();
			int storedValue = getSharedPreferences("Position", Context.MODE_PRIVATE).getInt(thirdKey, 0);
			// Same first-start rule: 0 means no value has been stored yet.
			if (storedValue == 0){
				final String thirdStoredKey = decodeString((char) (getResources().getString(R.string.text_resource)
						.substring(0, 1).length() - 1), "246 290 750 0".substring(0, 13).length() + 253,
						"--".substring(0, 2).codePointAt(1) - 31).intern();
				SharedPreferences.Editor editor;
				editor = getSharedPreferences("Position", Context.MODE_PRIVATE).edit();
				editor.putInt(thirdStoredKey, 100);
				editor.apply();
			}

		}

		// configure message list fragment, hide its view on screens without it
		View recent_message_container = findViewById(R.id.RecentMessageList);
		contentFragment = (MessageListFragment) getFragmentManager().findFragmentById(R.id.RecentMessageList);
		if (showsMessageList())
			recent_message_container.setVisibility(View.VISIBLE);
		else {
			// Without the message list, the container's padding would leave an empty gap, so it is
			// cleared.
			recent_message_container.setVisibility(View.GONE);
			findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
		}

		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

		// periodically check the Wi-Fi connection while on regular screens
		final Handler handler = new Handler();
		// Polls every 10 s. The runnable reposts itself only while the current activity is not a
		// setup or pairing screen, so reaching one of those ends the polling for this activity.
		final int delay = 10000; //milliseconds
		handler.postDelayed(new Runnable(){
			public void run(){
				if (!(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
						&&!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity | getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
						&&!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
						&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
						&& !(getCurrentActivity() instanceof PairingActivity)
						&& !(getCurrentActivity() instanceof PairingResultActivity)
						&& !(getCurrentActivity() instanceof ErrorResultActivity)
				) {
					// Demo mode has no real trailer Wi-Fi, so no connection check is made there.
					if (wifiCheckEnabled && !(OblabexApp.getScreen() instanceof DemoNetworkProvider)) {
						if (!isFinishing()) {
							// The trailer connection is checked only from API 29; below that the
							// dialog never appears and nothing is resumed here.
							if (Build.VERSION.SDK_INT >= 29) {

								ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), getApplicationContext());
								if (!ConnectionHelper.isConnectedTo(trailerInfoModel.getTrailerCode(), getApplicationContext())) {
									alertDialog = new AlertDialog.Builder(getCurrentActivity());
									alertDialog.setTitle(getString(R.string.device_disconnected));
									alertDialog.setMessage(getString(R.string.wifi_disconnected) + "\n\n" + getString(R.string.handle_wifi));
									// Not cancelable, so the user has to choose between Wi-Fi
									// settings and dismissing it.
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface, int which) {
											Intent intentOpenWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
											startActivityForResult(intentOpenWifiSettings, 54322);
											dialogInterface.cancel();
											isCheckingWifi = true;
										}
									});
									alertDialog.setNegativeButton(2131558427, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface, int which) {
											dialogInterface.cancel();

											isCheckingWifi = false;
										}
									});
									dialog = alertDialog.create();
									// A new dialog is built on every poll but shown only when no
									// Wi-Fi dialog is already visible.
									if (!wifiDialogVisible) {
										dialog.show();

										isCheckingWifi =true;
									}
								} else {
									// Once the trailer is reachable again, any disconnect dialog
									// is closed before the connection is resumed.
									if (dialog != null) {
										dialog.dismiss();
									}
									resumeConnection();
								}
							}
						}else{
							resumeConnection();
						}
					}
					handler.postDelayed(this, delay);
				}
			}
		}, delay);

		((TextView) findViewById(R.id.app_name)).setVisibility((showsTitle() ? View.VISIBLE : View.GONE));

		// The subclass layout goes into fragment_container, which exists only after
		// setContentView.
		View.inflate(getCurrentActivity(), getContentLayout(),
				(FrameLayout) findViewById(R.id.fragment_container));

		presenter = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Set up the drawer.
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The activity wires the drawer fragment's views and toggle itself, so the fragment must
		// already be attached under R.id.navigation_drawer.
		presenter.drawerView = presenter.getActivity().findViewById(R.id.navigation_drawer);
		presenter.drawerLayout = drawerLayout;
		presenter.drawerLayout.setDrawerShadow(2132607017, Gravity.START);
		presenter.drawerToggle = presenter.new DrawerToggle(presenter.getActivity(), presenter.drawerLayout);
		// open the drawer once until the user has learned about it
		if (!presenter.fromSavedState && !presenter.userLearnedDrawer) {
			presenter.drawerLayout.openDrawer(presenter.drawerView);
		}
		// Posted so the toggle state is synced after the drawer layout has been laid out.
		presenter.drawerLayout.post(presenter.new ToggleSyncTask());
		presenter.drawerLayout.setDrawerListener(presenter.drawerToggle);
		if (isDrawerAllowed(decodeString((char) ("40000".substring(0, 5).codePointAt(3) + 62965),
				"OptiLevel".substring(0, 9).length() + 271, getPackageName().codePointAt(6) - 89).intern())) {
			// 0 is LOCK_MODE_UNLOCKED and 1 is LOCK_MODE_LOCKED_CLOSED.
			presenter.drawerLayout.setDrawerLockMode(0);
		}
		else{

			presenter.drawerLayout.setDrawerLockMode(1);}
	}

	@Override
	public void onBackPressed() {
		// Back acts in order: close an open drawer, then collapse an expanded or anchored panel,
		// and only then leave the screen.
		boolean drawerVisible = false;
		{
			if (presenter.drawerLayout != null)
				drawerVisible = presenter.drawerLayout.isDrawerOpen(presenter.drawerView);
			if (drawerVisible) {
				if (presenter.drawerLayout != null && presenter.drawerLayout.isDrawerOpen(presenter.drawerView)) {
					presenter.drawerLayout.closeDrawer(Gravity.LEFT);
				}
				else {
					presenter.drawerLayout.openDrawer(Gravity.LEFT);
				}
				return;
			}
		}
		// Check if sliding panel is available
		if (slidingPanel != null) {
			//Close sliding panel
			if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				return;
			}
			// collapse an anchored panel too
			if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				return;
			}
		}
		// While setup is still needed, leaving requires confirmation; after confirming, exitOnBack
		// makes the repeated call end the process.
		if (!needsSetup())
			super.onBackPressed();
		else if (exitOnBack) {
			super.onBackPressed();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else
			new AlertDialog.Builder(getCurrentActivity()).setTitle(getString(R.string.exit_dialog)).setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					exitOnBack = true;
					onBackPressed();
					ConnectionHelper.bindProcessNetwork(BaseActivity.this, false);
				}
			}).setNegativeButton(R.string.button_no, null).show();
	}
}
