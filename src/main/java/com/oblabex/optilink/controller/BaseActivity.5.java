package com.oblabex.optilink.controller;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentActivity;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.service.ConnectionHelper;
import com.oblabex.optilink.service.DemoNetworkProvider;
import java.util.TimerTask;

import javax.inject.Inject;
import app.ui.FunctionItem;
import ui.FunctionRegistry;
import ui.GenericModel2;
import app.ui.MessageAdapter;
import app.ui.NavigationDrawerFragment;
import app.ui.ResourceIds;
import ui.ToggleActivityNavigator;

/**
 * Shared base for the app's screens: builds the custom action bar, keeps the connect, menu and
 * demo icons in step with the connection, and opens functions chosen in the navigation drawer.
 */
public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
    GenericModel2 {
  protected ToggleActivityNavigator navigator;

  private NavigationDrawerFragment presenter;

  protected MessageAdapter messageHandler;

  public AlertDialog dialog;

  private boolean serviceBound;

  private final int fragmentContainerId;

  private final int retryLimit;

  public static final int MAX_RETRY_COUNT = 2;

  public static boolean connectionPending = false;

  /**
   * Static, so once any screen sets it, demo mode stays on for every later activity; nothing here
   * resets it.
   */
  public static boolean demoActive = false;

  private static int flowStep = 0;

  private static int flowState;

  private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

  private ImageButton menuButton;

  @Inject
  public MessageBus bus;

  @Inject
  public MessageRepository messages;

  @Inject
  public FunctionRepository functionRepository;

  private ImageButton connectButton;

  private ImageButton demoButton;

  private void setupActionBarHomeButton() {
    boolean hasNavigationKey = ViewConfiguration.get(this).hasPermanentMenuKey();
    ActionBar actionBar = getActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setDisplayShowCustomEnabled(true);
    LayoutInflater inflator = (LayoutInflater)getSystemService(decodeString((char) ("--".substring(0, 2).codePointAt(0) - 45),
        getApplicationInfo().targetSdkVersion + 260, getPackageName().codePointAt(10) - 96).intern());
    View viewActionBarHome = inflator.inflate(2132803603, null);
    // The dashboard uses the system home-as-up control. Connection setup and pairing screens get
    // no up control. All other screens use the custom up indicator.
    if(getCurrentActivity() instanceof DashboardActivity) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      adjustPadding(viewActionBarHome, hasNavigationKey);
    } else if(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity || getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity || getCurrentActivity() instanceof ConnectionSetupVehicleListActivity || getCurrentActivity() instanceof ConnectionSetupResultActivity || getCurrentActivity() instanceof PairingActivity || getCurrentActivity() instanceof PairingResultActivity) {
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
    } else {
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      View upIndicator = viewActionBarHome.findViewById(2131231324);
      upIndicator.setVisibility(ImageView.VISIBLE);
      upIndicator.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v
            ) {
          // Tail guard goes to its declared parent screen; every other screen just goes back.
          if(getCurrentActivity() instanceof TailGuardActivity) {
            NavUtils.navigateUpFromSameTask(BaseActivity.this.getCurrentActivity());
          } else {
            BaseActivity.this.onBackPressed();
          }

        }
      }
      );
      adjustPadding(viewActionBarHome, hasNavigationKey);
    }
    actionBar.setCustomView(viewActionBarHome);
    // With no service, the screen is treated as disconnected.
    boolean isConnected = OblabexApp.getService() != null ? OblabexApp.getService().isConnected() : false;
    menuButton = viewActionBarHome.findViewById(2131230897);
    connectButton = viewActionBarHome.findViewById(2131230872);
    demoButton = viewActionBarHome.findViewById(2131230871);
    // INVISIBLE rather than GONE keeps the layout width while the screen is busy.
    if(!isIdle()) {
      connectButton.setVisibility(ImageButton.INVISIBLE);
      menuButton.setVisibility(ImageButton.INVISIBLE);
    } else {
      SharedPreferences appSettings = getSharedPreferences(decodeString((char) (getPackageName().length() - 18),
          getPackageName().codePointAt(12) + 188, getPackageName().length() + 2).intern(), MODE_PRIVATE);
      boolean seen = appSettings.getBoolean(decodeString((char) (getPackageName().length() - 18),
          getApplicationInfo().targetSdkVersion + 295, getPackageName().length() + 12).intern(), false);
      // When this stored flag is set, demo mode is forced and the connect and menu buttons are
      // removed from the layout.
      if(seen) {
        demoActive = true;
        connectButton.setVisibility(ImageButton.GONE);
        menuButton.setVisibility(ImageButton.GONE);
        demoButton.setVisibility(ImageButton.VISIBLE);
        demoButton.setImageDrawable(getResources().getDrawable(2132738111));
        demoButton.getLayoutParams().width = (int)getResources().getDimension(2131099652);
      } else {
        demoButton.setVisibility(ImageButton.GONE);
        connectButton.setImageDrawable(getResources().getDrawable(onToggle(isConnected)));
        connectButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      }
    }
  }

  protected void adjustPadding(View viewActionBar, boolean hasNavigationKey) {
    View titleTextView = viewActionBar.findViewById(2131230721);
    int topPadding = (int)getResources().getDimension(2131099655);
    // With a hardware menu key, the bar and title get right padding; without one, only the title
    // gets left padding. Top and bottom padding are the same either way.
    if(hasNavigationKey) {
      viewActionBar.setPadding(0, 0, (int)getResources().getDimension(2131099654), 0);
      titleTextView.setPadding(0, topPadding, (int)getResources().getDimension(2131099654), topPadding);
    } else {
      titleTextView.setPadding((int)getResources().getDimension(2131099653), topPadding, 0, topPadding);
    }
  }

  /**
   * The arguments are fallbacks only: when a connector exists its live state replaces both, and a
   * tail error counts only if tail guard is supported.
   */
  protected void updateNavigationIcon(boolean isConnected, boolean isTailError) {
    isConnected = getConnector() != null ? getConnector().isConnected() : isConnected;
    isTailError = getConnector() != null ? getConnector().isTailGuardSupported() && getConnector().hasTailError() : isTailError;
    if(connectButton != null) {
      if(!isConnected) {
        // Posted on every call while disconnected, not just when the connection drops.
        bus.post(new ResourceIds(15));
      }
      // While the demo provider is the service, the demo icon takes the place of the connect and
      // menu icons.
      if(!(OblabexApp.getService() instanceof DemoNetworkProvider)) {
        demoButton.setVisibility(ImageButton.INVISIBLE);
        connectButton.setImageDrawable(getResources().getDrawable(onToggle(isConnected)));
        connectButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      } else {
        demoActive = true;
        connectButton.setVisibility(ImageButton.INVISIBLE);
        menuButton.setVisibility(ImageButton.INVISIBLE);
        demoButton.setVisibility(ImageButton.VISIBLE);
        demoButton.setImageDrawable(getResources().getDrawable(2132738111));
        demoButton.getLayoutParams().width = (int)getResources().getDimension(2131099652);
      }
    }
    if(menuButton != null) {
      if(isConnected) {
        menuButton.setImageDrawable(getResources().getDrawable(isTailError ?2132738110 : 2132738109
        ));
        menuButton.getLayoutParams().width = (int)getResources().getDimension(2131099798);
      } else {
        // When disconnected, the menu button keeps its slot but shows no icon.
        menuButton.setImageDrawable(null);
      }
    }
  }

  private int onToggle(boolean SetBlueToothIconString) {
    // The demo provider takes priority, so the connection flag is ignored in demo mode.
    if(OblabexApp.getService() instanceof DemoNetworkProvider) {
      return 2132738111;
    }
    return SetBlueToothIconString ?onButtonTwo():2132738112;
  }

  // Icon for the current signal strength reported by the connection helper
  private int onButtonTwo() {
    // Any strength outside 1 to 4 falls back to the lowest-level icon.
    switch(ConnectionHelper.getSignalStrength(getApplication())) {
      case 1:
        return 2132738105;
      case 2:
        return 2132738106;
      case 3:
        return 2132738107;
      case 4:
        return 2132738108;
      default:
        return 2132738105;
    }
  }

  @Override
  public MessageAdapter getModel(
      ) {
    // Created on first use and then reused for the life of the activity.
    if(messageHandler == null) {
      messageHandler = new MessageAdapter(BaseActivity.this,
          BaseActivity.this.messages);
    }
    return messageHandler;
  }

  @Override
  public void onItemSelected(long id) {
    FunctionRegistry.Entry selectedFunction = functionRepository.findFunctionById(id);
    Class target = ((FunctionItem)selectedFunction).getTargetClass();
    // Picking the function for the screen already showing does nothing, and the current function
    // stays unchanged.
    if(getCurrentActivity().getClass() != target) {
      openFunction(id, target);
      functionRepository.setCurrentFunction(selectedFunction);
    }
  }

  protected void openFunction(
      final long functionId,
      final Class<?> target) {
    Intent intent = new Intent(BaseActivity.this, target);
    Bundle bundle = new Bundle();
    bundle.putLong(decodeString((char) (getApplicationInfo().targetSdkVersion - 29), getPackageName().length() + 336,
        getPackageName().length() - 10).intern(), functionId);
    intent.putExtras(bundle);
    // Function 18 starts a separate installed app instead of an activity in this app; if that
    // package has no launch intent, only a toast is shown.
    if(functionId ==18) {
      PackageManager pm = getCurrentActivity().getPackageManager();
      Intent launchIntent = functionId ==18?pm.getLaunchIntentForPackage(
          "com.oblabex_auto.inspection"):null;
      if(launchIntent != null) {
        getCurrentActivity().startActivity(launchIntent);
      } else {
        Toast.makeText(getApplicationContext(),2133065887,Toast.LENGTH_SHORT).show();
      }
    } else {
      startActivity(intent);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(2131427329, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Runs on the timer's thread, so the refresh is posted to the UI thread before it touches any
   * views.
   */
  public class RefreshTask extends TimerTask {
    @Override
    public void run() {
      runOnUi(new Runnable() {
        @Override
        public void run() {
          refreshConnectionState();
        }
      }
      );
    }
  }
}
