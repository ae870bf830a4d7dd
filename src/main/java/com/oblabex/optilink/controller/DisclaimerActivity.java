package com.oblabex.optilink.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.oblabex.optilink.R;

/**
 * Shows the disclaimer after the splash screen. Accepting goes on to the trailer list, or first to
 * the Wi-Fi screen while Wi-Fi is off; declining closes the app.
 */
public class DisclaimerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        findViewById(R.id.disclaimer_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                Class<?> next = wifiManager != null && wifiManager.isWifiEnabled()
                        ? ConnectionSetupVehicleListActivity.class : ConnectionSetupWifiNotActivatedActivity.class;
                startActivity(new Intent(DisclaimerActivity.this, next));
                finish();
            }
        });
        findViewById(R.id.disclaimer_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
