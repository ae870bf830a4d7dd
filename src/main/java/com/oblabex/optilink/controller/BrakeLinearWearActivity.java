/*
 * Shows whether the trailer's brake linear wear limit is exceeded, as a colored status text with a
 * matching icon. On creation it takes its initial state from the injected trailer model, and later
 * Otto trailer info events repaint the same views. Both paths go through updateWearView, which
 * takes an initialized flag and a wear overflow flag. The view fields must be looked up before the
 * first update runs.
 */
package com.oblabex.optilink.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.TrailerInfoModel;

import javax.inject.Inject;

import app.ui.ModelEvents;

public class BrakeLinearWearActivity extends BaseActivity {

    /**
     * Set by the generated adapter's inject method, and must be non-null by the time onCreate
     * reads it.
     */
    @Inject
    public TrailerInfoModel trailerInfoModel;

    private TextView statusText;
    private ImageView statusIcon;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isIdle() {
        return true;
    }

    @Override
    protected boolean needsSetup() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brake_linear_wear_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusText(getString(R.string.button_option_1_label));
        // Found before updateWearView runs, since that method dereferences both view fields.
        statusText = (TextView) findViewById(R.id.wear_status_text);
        statusIcon = (ImageView) findViewById(R.id.wear_status_icon);

        // The registered flag also serves as the wear state: null shows no signal, true shows the
        // limit exceeded and false shows it not exceeded.
        updateWearView(trailerInfoModel.isTrailerRegistered() != null,
                trailerInfoModel.isTrailerRegistered() != null && trailerInfoModel.isTrailerRegistered());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLinearWearEvent(ModelEvents.TrailerInfoEvent event) {
        // The event carries both flags, so the model is not consulted here.
        updateWearView(event.initialized, event.linearWearOverflow);
    }

    private void updateWearView(boolean isInit, boolean isLinearWearOverflow) {
        // When not initialized, the overflow flag is ignored and a neutral state is shown, and the
        // return skips the colored branches.
        if (!isInit) {
            statusText.setText(R.string.signal_not_available);
            statusText.setTextColor(0xFF4B4B4B); // dark gray
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black_right));
            return;
        }

        String statusValue;
        int textColor;
        Drawable icon;
        if (isLinearWearOverflow) {
            statusValue = getResources().getString(R.string.wear_limit_exceeded);
            textColor = 0xFFFFB733;
            icon = getResources().getDrawable(R.drawable.rotpfeil);
        } else {
            statusValue = getResources().getString(R.string.wear_limit_not_exceeded);
            textColor = 0xFF8EBE3F;
            icon = getResources().getDrawable(R.drawable.blau_pfeil);
        }

        statusText.setText(statusValue);
        statusText.setTextColor(textColor);
        statusIcon.setImageDrawable(icon);
    }

}
