package com.oblabex.optilink.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.BrakeReleaseModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.BrakeReleaseEvent;
import app.ui.DelayedCommand200;
import app.ui.HoldButtonFragment2;
import app.ui.LabelFragment;
import app.ui.ValueFormatters;

public class BrakeReleaseActivity extends BaseActivity implements HoldButtonFragment2.HoldListener {
    private static char[] cipherTable = {};
    private static char cipherWidth = '\u0003';

    @Inject
    BrakeReleaseModel brakeReleaseModel;

    private LabelFragment statusFragment;
    private HoldButtonFragment2 brakeFragment;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brake_release_activity_grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // Decodes the key of the function code extra.
        char[] encodedKey = new char[]{};
        char[] table = cipherTable;
        char width = cipherWidth;
        char[] keyChars = new char[8];
        for (int i = 0; i < 8; i += 2) {
            char first = encodedKey[i];
            char second = encodedKey[i + 1];
            if (first == second) {
                keyChars[i] = (char) (first - 39);
                keyChars[i + 1] = (char) (second - 39);
            } else {
                int firstRow = first / width;
                int firstColumn = first % width;
                int secondRow = second / width;
                int secondColumn = second % width;
                if (firstColumn == secondColumn) {
                    keyChars[i] = table[((firstRow + width - 1) % width) * width + firstColumn];
                    keyChars[i + 1] = table[((secondRow + width - 1) % width) * width + secondColumn];
                } else if (firstRow == secondRow) {
                    keyChars[i] = table[firstRow * width + (firstColumn + width - 1) % width];
                    keyChars[i + 1] = table[secondRow * width + (secondColumn + width - 1) % width];
                } else {
                    keyChars[i] = table[firstRow * width + secondColumn];
                    keyChars[i + 1] = table[secondRow * width + firstColumn];
                }
            }
        }

        long functionCode = extras.getLong(new String(keyChars).intern());
        setStatusText(getString(functionRepository.findFunctionById(functionCode).getTitleRes()));

        statusFragment = (LabelFragment) getFragmentManager().findFragmentById(2131230856);
        brakeFragment = (HoldButtonFragment2) getFragmentManager().findFragmentById(R.id.brake_grid_buttons);

        brakeFragment.updateButtonState(brakeReleaseModel.isBrakeReleased(), brakeReleaseModel.isBrakeApplied());

        statusFragment.label.setText(ValueFormatters.TextFormatter.format(brakeReleaseModel.isBrakeReleased(),
                brakeReleaseModel.isBrakeApplied(), getResources()));
        executor.submit(new DelayedCommand200(this));
    }

    @Override
    public void onAxleLoadSaved() {
        if (getConnector().isConnected()) {
            Boolean brakeApplied = brakeReleaseModel.isBrakeApplied();
            if (brakeApplied != null && brakeApplied) {
                getConnector().startCommunication();
                return;
            }
            // an unknown or released brake state only shows a warning
            Toast.makeText(this, getString(R.string.auto_stop_coupling_warning), 0).show();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBrakeStateEvent(BrakeReleaseEvent event) {
        statusFragment.label.setText(ValueFormatters.TextFormatter.format(event.released, event.applied, getResources()));
        brakeFragment.updateButtonState(event.released, event.applied);
    }
}
