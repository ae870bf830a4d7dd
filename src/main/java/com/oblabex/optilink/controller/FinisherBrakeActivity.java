/*
 * Shows the finisher brake's availability, switch state and pressure. Taps on the switch and on
 * the up and down buttons become commands 1, 2 and 3. request sends a command at once while the
 * safety check is triggered and otherwise starts runAction with it; the result code that comes
 * back in onActivityResult is then sent. send runs the command on an executor and starts the
 * safety check again, and state updates arrive from the bus as SwitchState.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.ConfigCommand;
import app.ui.SwitchState;
import app.ui.ToggleSettingFragment;

/**
 * Finisher brake: switches the brake on or off (ConfigCommand 1) and steps its pressure up (2) or
 * down (3). Like the other braking functions, a command waits behind the safety lock, and the
 * lock's result code is the command to run.
 */
public class FinisherBrakeActivity extends BaseActivity implements ToggleSettingFragment.OnToggleListener {

    @Inject
    FinisherBrakeModel finisherBrakeModel;

    @Inject
    SafetyCheckModel safetyCheckModel;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ToggleSettingFragment switchFragment;
    private TextView pressureView;
    /**
     * Switch value from the last toggle. Command 1 sends this value, so onToggle sets it before
     * requesting.
     */
    private boolean lastValue;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finisher_brake;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no triggered safety check, pairing enabled and pairing state 5, action 34 starts as
        // the screen opens.
        if (!safetyCheckModel.isSafetyTriggered() && OblabexApp.getScreen().isPairingEnabled() && pairingModel.getPairingState() == 5) {
            runAction(this, 34);
        }
        setStatusText(getString(R.string.txt_finisher_brake));
        switchFragment = (ToggleSettingFragment) getFragmentManager().findFragmentById(R.id.finisher_brake_switch);
        switchFragment.toggleView.setName(getString(R.string.txt_finisher_brake));
        pressureView = (TextView) findViewById(R.id.finisher_brake_pressure);
        findViewById(R.id.finisher_brake_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(2);
            }
        });
        findViewById(R.id.finisher_brake_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(3);
            }
        });
        // Draws the model's current state before the refresh below, whose answer later arrives as
        // a SwitchState.
        show(finisherBrakeModel.isFinisherReady(), finisherBrakeModel.isFinisherActive(), finisherBrakeModel.getFinisherRatio());
        if (isConnectedToVehicle()) {
            getConnector().refreshFinisherBrake();
        }
    }

    /**
     * FinisherBrakeController posts its state after each change: active = the trailer has the
     * brake, inverted = switched on, threshold = the pressure in bar.
     */
    @Subscribe
    public void onFinisherState(SwitchState state) {
        show(state.active, state.inverted, state.threshold);
    }

    private void show(boolean available, boolean on, Float pressure) {
        // An unavailable brake leaves checked null, so the switch shows neither on nor off.
        switchFragment.checked = available ? on : null;
        switchFragment.updateView();
        // For example, 2.46 gives "2.5 bar", but only when the brake is available, on and has a
        // known pressure.
        pressureView.setText(available && on && pressure != null ? String.format(Locale.getDefault(), "%.1f bar", pressure)
                : getString(R.string.dashboard_value_unknown));
    }

    @Override
    public void onToggle(boolean checked) {
        lastValue = checked;
        request(1);
    }

    private void request(int command) {
        // Nothing is sent or queued while disconnected.
        if (!isConnectedToVehicle()) {
            return;
        }
        if (safetyCheckModel.isSafetyTriggered()) {
            send(command);
            return;
        }
        runAction(this, command);
    }

    private void send(int command) {
        // Command 1 carries lastValue; the other commands carry only their number.
        executor.submit(command == 1 ? new ConfigCommand(this, lastValue) : new ConfigCommand(this, command));
        safetyCheckModel.runSafetyCheck();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 0 closes the screen only while the safety check is still not triggered. Results 1
        // to 3 send that command, and any other code is ignored.
        switch (resultCode) {
            case 0:
                if (!safetyCheckModel.isSafetyTriggered()) {
                    finish();
                }
                return;
            case 1:
            case 2:
            case 3:
                send(resultCode);
                return;
            default:
                return;
        }
    }
}
