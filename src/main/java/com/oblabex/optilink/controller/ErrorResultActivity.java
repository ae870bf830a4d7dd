package com.oblabex.optilink.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblabex.optilink.R;

import app.ui.IntBox;

/**
 * Tells why a step failed (int extra "errorScreenMessage", 1 to 9) and what can be done. Each button closes the
 * screen, and its reply goes out as an IntBox once the screen below is in front again.
 */
public class ErrorResultActivity extends BaseActivity {

    /**
     * Per code: message; first button text and reply; second button text (0 = none) and reply (0 = none). Replies:
     * 5 retry / 4 close (ConnectionSetupResult), 6-9 (VehicleList), 10 storage / 11 camera asked again (add screens).
     */
    static final int[][] SCREENS = {
            {R.string.error_link_unstable, R.string.try_again, 5, R.string.close, 4},
            {R.string.error_pairing_expired, R.string.try_again, 5, R.string.close, 4},
            {R.string.error_safety_check_failed, R.string.ok, 0, 0, 0},
            {R.string.safety_check_done, R.string.ok, 0, 0, 0},
            {R.string.error_safety_check_failed, R.string.ok, 0, 0, 0},
            {R.string.error_location_denied, R.string.ok, 6, 0, 0},
            {R.string.error_location_off, R.string.try_again, 7, 0, 0},
            {R.string.error_storage_denied, R.string.try_again, 10, R.string.close, 8},
            {R.string.error_camera_denied, R.string.try_again, 11, R.string.close, 9}};

    private int reply;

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
        int[] screen = SCREENS[getIntent().getIntExtra("errorScreenMessage", 0) - 1];
        setStatusText(getString(R.string.error_title));
        ((TextView) findViewById(R.id.message)).setText(screen[0]);
        ((ImageView) findViewById(R.id.statusImage)).setImageResource(R.drawable.connection_failed);
        findViewById(R.id.hintText).setVisibility(View.INVISIBLE);
        setButton((Button) findViewById(R.id.primaryButton), screen[1], true);
        setButton((Button) findViewById(R.id.secondaryButton), screen[3], false);
    }

    private void setButton(Button button, int text, final boolean first) {
        if (text == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(first);
            }
        });
    }

    void answer(boolean first) {
        reply = SCREENS[getIntent().getIntExtra("errorScreenMessage", 0) - 1][first ? 2 : 4];
        finish();
    }

    @Override
    public void onDestroy() {
        // ConnectionSetupResult retries only while it is in front, so the reply waits until this screen is gone.
        if (reply != 0) {
            bus.post(new IntBox(reply));
        }
        super.onDestroy();
    }
}
