/*
 * Shows the successful end of the trailer data read on the result layout shared with
 * PairingResultActivity. The secondary button is removed and the hint is hidden, leaving one
 * Continue button that opens the dashboard and closes this screen.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * Shown once the trailer number is confirmed and the trailer data are read; the button opens the dashboard.
 */
public class ObserveTrailerDataResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // Shared result layout; the fields it does not need are hidden in onCreate.
        return R.layout.device_connection_result_activity;
    }

    @Override
    protected boolean isIdle() {
        // Reports to BaseActivity that this screen is not idle.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusText(getString(R.string.observe_trailer_data_title));
        ((TextView) findViewById(R.id.message)).setText(R.string.observe_trailer_data_done);
        ((ImageView) findViewById(R.id.statusImage)).setImageResource(R.drawable.connection_ok);
        findViewById(R.id.secondaryButton).setVisibility(View.GONE);
        // INVISIBLE keeps the hint's space in the layout, whereas GONE removes the button
        // entirely.
        findViewById(R.id.hintText).setVisibility(View.INVISIBLE);
        Button primaryButton = (Button) findViewById(R.id.primaryButton);
        primaryButton.setText(R.string.connection_continue);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                // Finishing removes this result from the back stack, so Back on the dashboard does
                // not return here.
                finish();
            }
        });
    }
}
