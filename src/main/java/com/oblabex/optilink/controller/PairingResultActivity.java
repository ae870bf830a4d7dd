package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblabex.optilink.R;

/**
 * Shows how the pairing ended: 2 paired, 5 refused, 6 link lost, 9 no answer, 11, 13, 14 failed. After a pairing
 * the session goes on by itself (BaseActivity); after a failure the button leads back to the trailer list.
 */
public class PairingResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.device_connection_result_activity;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusText(getString(R.string.pairingTitle));
        // The callers name the extra with a hidden key; the result is the intent's only extra.
        Bundle extras = getIntent().getExtras();
        int result = extras.getInt(extras.keySet().iterator().next());
        TextView message = (TextView) findViewById(R.id.message);
        ImageView statusImage = (ImageView) findViewById(R.id.statusImage);
        Button primaryButton = (Button) findViewById(R.id.primaryButton);
        findViewById(R.id.secondaryButton).setVisibility(View.GONE);
        findViewById(R.id.hintText).setVisibility(View.INVISIBLE);
        if (result == 2) {
            message.setText(R.string.pairing_done);
            statusImage.setImageResource(R.drawable.connection_ok);
            primaryButton.setVisibility(View.GONE);
            return;
        }
        message.setText(result == 5 ? getString(R.string.pairing_refused) : result == 6 ? getString(R.string.connection_lost)
                : result == 9 ? getString(R.string.trailer_not_responding) : getString(R.string.pairingFailed) + " (" + result + ")");
        statusImage.setImageResource(R.drawable.connection_failed);
        primaryButton.setText(R.string.vehicle_list);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ConnectionSetupVehicleListActivity.class));
                finish();
            }
        });
    }
}
