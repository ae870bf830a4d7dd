package com.oblabex.optilink.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.AxleState;
import app.BottomFragment;
import app.HeaderFragment;
import app.ui.LabeledCount;
import app.ui.PhotoFragment;
import app.SafetyTask;
import app.ui.ToggleFragment;
import app.ui.TrailerListener;

public class GenericioActivity extends BaseActivity
    implements ToggleFragment.ToggleListener, TrailerListener {

  @Inject GenericioModel genericioModel;
  @Inject AxleLoadModel axleModel;
  @Inject SafetyCheckModel safetyCheckModel;

  // Control-flow counters; on some parities a deliberate fault is raised.
  private static int flowIndex = 0;
  private static int flowSeed = 1;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private boolean pendingLoading;

  private HeaderFragment headerFragment;
  private ToggleFragment detailFragment;
  private BottomFragment bottomFragment;

  private static char[] pairTable = {};
  private static char tableWidth = '\u0003';

  // Decodes an encoded extras key by character pairs over the pair table.
  private static char[] decodeExtraKey(char[] encoded) {
    char[] table = pairTable;
    char width = tableWidth;
    char[] decoded = new char[8];
    for (int index = 0; index < 8; index += 2) {
      char first = encoded[index];
      char second = encoded[index + 1];
      if (first == second) {
        flowSeed = (flowIndex + 61) % 128;
        decoded[index] = (char) (first - 50);
        decoded[index + 1] = (char) (second - 50);
      } else {
        int firstRow = first / width;
        int firstColumn = first % width;
        int secondRow = second / width;
        int secondColumn = second % width;
        if (firstColumn == secondColumn) {
          flowSeed = (flowIndex + 29) % 128;
          int firstShiftedRow = (firstRow + width - 1) % width;
          int secondShiftedRow = (secondRow + width - 1) % width;
          decoded[index] = table[firstShiftedRow * width + firstColumn];
          decoded[index + 1] = table[secondShiftedRow * width + secondColumn];
        } else if (firstRow == secondRow) {
          int firstShiftedColumn = (firstColumn + width - 1) % width;
          int secondShiftedColumn = (secondColumn + width - 1) % width;
          decoded[index] = table[firstRow * width + firstShiftedColumn];
          decoded[index + 1] = table[secondRow * width + secondShiftedColumn];
        } else {
          decoded[index] = table[firstRow * width + secondColumn];
          decoded[index + 1] = table[secondRow * width + firstColumn];
        }
      }
    }
    return decoded;
  }

  @Override protected boolean isDeviceReady() {
    flowSeed = (flowIndex + 89) % 128;
    flowIndex = (flowSeed + 111) % 128;
    return false;
  }

  @Override protected boolean allowsBack() {
    flowIndex = (flowSeed + 33) % 128;
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    int createStep = flowIndex + 1;
    flowSeed = createStep % 128;
    boolean safetyTriggered;
    if (createStep % 2 == 0) {
      super.onCreate(savedInstanceState);
      safetyTriggered = safetyCheckModel.isSafetyTriggered();
      int fault = ((Object[]) null).length;
    } else {
      super.onCreate(savedInstanceState);
      safetyTriggered = safetyCheckModel.isSafetyTriggered();
    }
    if (!safetyTriggered) {
      if (OblabexApp.getScreen().isReady()) {
        int pairingStep = flowSeed + 55;
        flowIndex = pairingStep % 128;
        if (pairingStep % 2 != 0
            ? pairingModel.getPairingPriority() == 2
            : pairingModel.getPairingPriority() == 5) {
          String positionKey = trailerInfoModel.getTrailerCode();
          if (0 == getSharedPreferences("Position", MODE_PRIVATE).getInt(positionKey, 0)) {
            flowIndex = (flowSeed + 53) % 128;
            startForResult(this, 34);
          }
        }
      }
    }

    final Bundle extras = getIntent().getExtras();

    setStatusText(getString(functionRepository.findFunctionById(
        extras.getLong(new String(decodeExtraKey(new char[] {  })).intern())).getTitleRes()));

    LinearLayout mobileStatus = (LinearLayout) findViewById(R.id.mobile_status);
    LinearLayout desktopStatus = (LinearLayout) findViewById(R.id.desktop_status);
    headerFragment =
        (HeaderFragment) getFragmentManager().findFragmentById(R.id.header_fragment);
    detailFragment =
        (ToggleFragment) getFragmentManager().findFragmentById(R.id.detail_fragment);
    bottomFragment =
        (BottomFragment) getFragmentManager().findFragmentById(R.id.controlpanel_fragment);
    PhotoFragment photoFragment =
        (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
    String positionKey = trailerInfoModel.getTrailerCode();
    final int position = getSharedPreferences("Position", MODE_PRIVATE).getInt(positionKey, 0);
    if (0 == position) {
      mobileStatus.setVisibility(View.GONE);
      desktopStatus.setVisibility(View.VISIBLE);
    } else {
      mobileStatus.setVisibility(View.VISIBLE);
      desktopStatus.setVisibility(View.GONE);
    }
    headerFragment.setCount(genericioModel.getCount());
    headerFragment.titleView.setText(genericioModel.getName());
    detailFragment.toggleView.setName(genericioModel.getName());
    int loadLimit = axleLoadModel.getLoadLimit();
    photoFragment.iconView.setImageDrawable(photoFragment.getResources()
        .getDrawable(photoFragment
            .styleFor(loadLimit)));
    photoFragment.applyTitleStyle(null, loadLimit);
    List<AxleState> stateList = axleLoadModel.getAxleEntries();
    photoFragment.controlPanel.layoutItems(stateList, axleLoadModel.getLoadLimit());
    if (genericioModel.getStatus() == 0
        || genericioModel.getStatus() == 1) {
      detailFragment.state = genericioModel.getStatus() == 0;
      detailFragment.refreshView();
      bottomFragment.setCount(genericioModel.getCount());
    }
    if (!OblabexApp.getScreen().isEnabled()) {
      detailFragment.toggleView.toggle.setEnabled(false);
    }
  }

  @Override public void onBackPressed() {
    int backStep = flowIndex + 51;
    flowSeed = backStep % 128;
    super.onBackPressed();
    if (backStep % 2 == 0) {
      int fault = 2 / 0;
    }
    int exitStep = flowIndex + 111;
    flowSeed = exitStep % 128;
    if (exitStep % 2 == 0) {
      int fault = ((Object[]) null).length;
    }
  }

  @Subscribe public void onStatusEvent(LabeledCount labeledCount) {
    headerFragment.setCount(genericioModel.getCount());
    detailFragment.toggleView.setName(labeledCount.label);
    boolean state;
    if (labeledCount.count == 0) {
      int stateStep = flowSeed + 37;
      flowIndex = stateStep % 128;
      state = stateStep % 2 == 0;
    } else {
      state = false;
    }
    detailFragment.state = state;
    detailFragment.refreshView();
    bottomFragment.setCount(genericioModel.getCount());
    if (!OblabexApp.getScreen().isEnabled()) {
      detailFragment.toggleView.toggle.setEnabled(false);
    }
    int exitStep = flowIndex + 33;
    flowSeed = exitStep % 128;
    if (exitStep % 2 == 0) {
      int fault = ((Object[]) null).length;
    }
  }

  @Override public void onToggled(boolean on) {
    flowSeed = (flowIndex + 61) % 128;
    this.pendingLoading = on;
    if (isConnectedToVehicle()) {
      int safetyStep = flowSeed + 39;
      flowIndex = safetyStep % 128;
      boolean safetyTriggered = safetyCheckModel.isSafetyTriggered();
      if (safetyStep % 2 != 0) {
        int fault = 33 / 0;
      }
      if (safetyTriggered) {
        executor.submit(new SafetyTask(this, on));
        safetyCheckModel.runSafetyCheck();
        return;
      }
      startForResult(this, 15);
    }
    int exitStep = flowSeed + 119;
    flowIndex = exitStep % 128;
    if (exitStep % 2 != 0) {
      ((GenericioActivity) null).hashCode();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    int resultStep = flowSeed + 123;
    flowIndex = resultStep % 128;
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultStep % 2 != 0) {
      int fault = ((Object[]) null).length;
    }
    switch (resultCode) {
      case 15:
        executor.submit(new SafetyTask(this, pendingLoading));
        safetyCheckModel.runSafetyCheck();
        flowSeed = (flowIndex + 83) % 128;
        return;
      case Activity.RESULT_CANCELED:
        if (!safetyCheckModel.isSafetyTriggered()) {
          int finishStep = flowSeed + 117;
          flowIndex = finishStep % 128;
          finish();
          if (finishStep % 2 != 0) {
            int fault = ((Object[]) null).length;
          }
        }
        return;
      default:
        return;
    }
  }

  @Override public void onFragmentAttached(Fragment fragment) {
    flowIndex = (flowSeed + 99) % 128;
    PhotoFragment photoFragment = (PhotoFragment) fragment;
    List<AxleState> stateList = axleModel.getAxleEntries();
    photoFragment.controlPanel.layoutItems(stateList, axleLoadModel.getLoadLimit());
    int loadLimit = axleModel.getLoadLimit();
    photoFragment.iconView.setImageDrawable(photoFragment.getResources()
        .getDrawable(photoFragment
            .styleFor(loadLimit)));
    photoFragment.applyTitleStyle(null, loadLimit);
    flowIndex = (flowSeed + 99) % 128;
  }

  @Override protected int getLayoutResId() {
    flowIndex = (flowSeed + 13) % 128;
    flowIndex = (flowSeed + 101) % 128;
    return R.layout.activity_genericio;
  }
}
