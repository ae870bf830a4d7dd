/*
 * Shows the splash layout, then after splashDelayMs (2000 ms) starts DisclaimerActivity. It
 * finishes itself, so Back does not return to the splash screen.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.oblabex.optilink.R;

public class SplashActivity extends Activity {
    private static final int splashDelayMs = 2000;
    private static final Class nextActivityClass = DisclaimerActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, nextActivityClass));
                finish();
            }
        }, splashDelayMs);
    }
}
