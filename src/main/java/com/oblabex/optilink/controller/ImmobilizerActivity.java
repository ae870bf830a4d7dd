/*
 * Runs the immobilizer screen. onCreate builds an extras key by decrypting two 4-char blocks, uses
 * it to look up the function title, finds the summary and entry fragments, and renders the model
 * state. It then starts a StatusCheckTask on a background pool. Otto events re-render the screen.
 * Rendering calls the fragment listener's onToggle, and this class's onToggle updates
 * countdownActive after a one-second delay, which decides whether the next render shows remaining
 * time.
 */
package com.oblabex.optilink.controller;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.ImmobilizerModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.BlowfishCipher;
import app.ui.CommandTask;
import app.ui.ImmobilizerEvent;
import app.ui.StatusCheckTask;
import app.ui.SummaryFragment;
import app.ui.TireIdEntryFragment;

public class ImmobilizerActivity extends BaseActivity implements TireIdEntryFragment.IdEntryListener {
  /**
   * Cloned before use, so crypt never receives the static array itself.
   */
  private static int[] cipherKey = {};

  @Inject ImmobilizerModel immobilizerModel;

  private final Handler uiHandler = new Handler();
  /**
   * Runs StatusCheckTask and CommandTask off the UI thread.
   */
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private TireIdEntryFragment timerFragment;
  private SummaryFragment statusFragment;

  /**
   * Written only inside the delayed runnable on the UI handler. Read by onAxleLoadSaved to decide
   * whether to show the countdown.
   */
  private boolean countdownActive;

  @Override protected boolean shouldShowDrawer() {
    return false;
  }

  @Override protected int getLayoutResId() {
    return 2132803621;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();

    // Decode the obfuscated extras key block by block.
    int[] encodedKey = {};
    char[] block = new char[4];
    char[] keyChars = new char[8];
    int[] key = cipherKey.clone();
    // Runs for i = 0 and 2. Each pass splits two ints into high and low 16-bit chars, runs crypt
    // over them, and writes them to keyChars 0–3, then 4–7.
    for (int i = 0; i < 4; i += 2) {
      block[0] = (char) (encodedKey[i] >> 16);
      block[1] = (char) encodedKey[i];
      block[2] = (char) (encodedKey[i + 1] >> 16);
      block[3] = (char) encodedKey[i + 1];
      BlowfishCipher.crypt(block, key, false);
      keyChars[i << 1] = block[0];
      keyChars[(i << 1) + 1] = block[1];
      keyChars[(i << 1) + 2] = block[2];
      keyChars[(i << 1) + 3] = block[3];
    }
    // Bundle.getLong returns 0 when the key is absent.
    long functionId = extras.getLong(new String(keyChars, 0, 8).intern());
    setStatusText(getString(functionRepository.findFunctionById(functionId).getTitleRes()));

    statusFragment = (SummaryFragment) getFragmentManager().findFragmentById(R.id.status_fragment);
    timerFragment = (TireIdEntryFragment) getFragmentManager().findFragmentById(R.id.edit_fragment);

    // Renders before the status task starts, so the screen reflects the model as it stands.
    onAxleLoadSaved();
    executor.submit(new StatusCheckTask(this));

    // Applied after every render, both here and in onImmobilizerEvent.
    if (!OblabexApp.getScreen().isEditingAllowed()) {
      timerFragment.lockFields();
    }
  }

  @Subscribe public void onImmobilizerEvent(ImmobilizerEvent lastEvent) {
    // Value 5 shows a short toast before the usual re-render.
    if (lastEvent.value == 5) {
      Toast.makeText(getApplication(), getResources().getString(2133065882), Toast.LENGTH_SHORT).show();
    }
    onAxleLoadSaved();

    if (!OblabexApp.getScreen().isEditingAllowed()) {
      timerFragment.lockFields();
    }
  }

  @Override public void onIdEntered(byte[] tireId) {
    executor.submit(new CommandTask(this, tireId));
  }

  @Override public void onToggle(final boolean enabled) {
    // With no connector or no vehicle connection, nothing is scheduled and countdownActive keeps
    // its old value.
    if (getConnector() == null) {
      return;
    }

    if (!isConnectedToVehicle()) {
      return;
    }

    // After 1000 ms on the main thread, the flag is stored; a CommandTask without a tire id is
    // submitted only when enabled.
    uiHandler.postDelayed(new Runnable() {
      @Override public void run() {
        countdownActive = enabled;
        if (enabled) {
          executor.submit(new CommandTask(ImmobilizerActivity.this));
        }
      }
    }, 1000);
  }

  private void onAxleLoadSaved() {
    SummaryFragment summaryFragment = statusFragment;

    // The icon and title depend only on isKeyLearned.
    if (immobilizerModel.isKeyLearned()) {
      summaryFragment.iconView.setImageDrawable(summaryFragment.getResources().getDrawable(2132738126));
      summaryFragment.titleView.setText(summaryFragment.getString(2133065881));
    } else {
      summaryFragment.iconView.setImageDrawable(summaryFragment.getResources().getDrawable(2132738127));
      summaryFragment.titleView.setText(summaryFragment.getString(2133065885));
    }

    int value = immobilizerModel.getKeyCode();
    int remainingTime = immobilizerModel.getImmobilizerState();
    boolean active = countdownActive;
    // Key code 0 resets the fields and turns the toggle off.
    if (value == 0) {
      timerFragment.statusView.setText(String.format(timerFragment.getString(2133065877), timerFragment.getString(2133065879)));
      timerFragment.resetFields();
      timerFragment.listener.onToggle(false);
      return;
    }

    // Codes 2 and 3 request the toggle on, but show time only if an earlier toggle already set
    // countdownActive. Hours are dropped: 3725 s gives minutes 125 / 60 = 2 and seconds 5.
    if (value == 2 || value == 3) {
      timerFragment.listener.onToggle(true);
      if (active) {
        // Remaining time as minutes and seconds.
        timerFragment.statusView.setText(String.format(timerFragment.getString(2133065883), TireIdEntryFragment.padTwoDigits((remainingTime % 3600) / 60), TireIdEntryFragment.padTwoDigits(remainingTime % 60)));
      }
      timerFragment.disableFields();
      return;
    }

    // Codes 1, 7 and 8 reset the fields. Codes 4–6 and any other value disable them. All of these
    // turn the toggle off.
    switch (value) {
      case 1:
      case 7:
      case 8:
        timerFragment.statusView.setText(String.format(timerFragment.getString(2133065877), timerFragment.getString(2133065884)));
        timerFragment.resetFields();
        timerFragment.listener.onToggle(false);
        return;
      case 4:
      case 5:
        timerFragment.statusView.setText(timerFragment.getString(2133065729));
        timerFragment.disableFields();
        timerFragment.listener.onToggle(false);
        return;
      case 6:
        timerFragment.statusView.setText(timerFragment.getString(2133065880));
        timerFragment.disableFields();
        timerFragment.listener.onToggle(false);
        return;
      default:
        timerFragment.statusView.setText(timerFragment.getString(2133065968));
        timerFragment.disableFields();
        timerFragment.listener.onToggle(false);
        return;
    }
  }
}
