/*
 * Shows the outcome of a safety check in BaseActivity's layout, choosing message and buttons from
 * an int extra of the launching intent. A value of 0 shows a success text with only
 * secondaryButton, and 2 shows an empty message with both buttons. Both buttons finish the
 * activity, and secondaryButton also calls resetSafety on the injected model. Pressing back clears
 * the acknowledgement and opens ErrorResultActivity with a code chosen from the same stored value.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.SafetyCheckModel;

import javax.inject.Inject;

public class SafetyCheckResultActivity extends BaseActivity {
    private static int stateCounterA = 0;
    private static int stateCounterB = 1;
    /**
     * Source buffer that decryptString slices by start offset and length.
     */
    private static char[] encodedChars = {};

    private TextView messageView;
    private Button primaryButton;
    private Button secondaryButton;

    /**
     * Read once in onCreate and reused by onBackPressed to choose the error code.
     */
    private int resultType;

    @Inject
    SafetyCheckModel safetyCheckModel;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isUpEnabled() {
        return false;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 2132803628;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusText(getString(2133065958));

        primaryButton = (Button) findViewById(R.id.btn_sub_action);
        secondaryButton = (Button) findViewById(R.id.btn_main_action);
        messageView = (TextView) findViewById(R.id.txt_mainmessage);
        // The safety issue section stays hidden on this screen in every case.
        findViewById(R.id.safety_issue_layout).setVisibility(View.GONE);

        // A missing extra yields 0, which shows the success result.
        resultType = getIntent().getIntExtra(decryptString(new int[]{}, new byte[]{}).intern(), 0);

        // Any value other than 0 or 2 leaves the layout's default texts and attaches no click
        // listeners.
        switch (resultType) {
            case 0:
                showResult(getString(2133065957), true);
                break;
            case 2:
                showResult("", false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Acknowledgement is cleared before leaving, whatever the result type.
        safetyCheckModel.setSafetyAck(false);
        super.onBackPressed();

        Intent intent = new Intent(this, ErrorResultActivity.class);

        // Type 0 maps to code 4 and type 2 to 3 or 5; any other type starts ErrorResultActivity
        // with no extra.
        if (resultType == 0) {
            intent.putExtra(decryptString(new int[]{}, new byte[]{}).intern(), 4);
        } else if (resultType == 2) {
            // stateCounterB is only read in this class and stays 1, so (1 + 79) % 128 = 80, which
            // is even, and code 5 is sent.
            stateCounterA = (stateCounterB + 79) % 128;
            intent.putExtra(decryptString(new int[]{}, new byte[]{}).intern(), stateCounterA % 2 != 0 ? 3 : 5);
        }

        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true so the menu is shown, with the language item hidden.
        menu.findItem(R.id.action_lang).setVisible(false);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Shows confirmation of successfully accomplished safety check or safety check failure.
     */
    private void showResult(String message, boolean success) {
        // On success only secondaryButton remains; otherwise both buttons stay visible.
        if (success) {
            primaryButton.setVisibility(View.GONE);
        }

        messageView.setText(message);

        secondaryButton.setText(getString(2133065842));
        primaryButton.setText(getString(2133065955));

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SafetyCheckResultActivity.this.finish();
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so resetSafety still runs afterwards.
                SafetyCheckResultActivity.this.finish();
                safetyCheckModel.resetSafety();
            }
        });
    }

    /**
     * offsets gives start index, length, shift and rotation size; the slice of encodedChars is
     * undone by a carry chain, a left rotation, a reversal and a subtraction, in that order.
     */
    private static String decryptString(int[] offsets, byte[] xorMask) {
        int chunkLength = offsets[0];
        int totalLength = offsets[1];
        int shiftAmount = offsets[2];
        int blockSize = offsets[3];

        char[] segment = new char[totalLength];
        System.arraycopy(encodedChars, chunkLength, segment, 0, totalLength);

        char[] decoded = new char[totalLength];
        char carry = 0;

        for (int i = 0; i < totalLength; i++) {
            if (xorMask[i] == 1) {
                // Each char is doubled, plus its mask bit, minus the previous result: segment 5,
                // mask 1, carry 0 gives 11, which becomes the next carry.
                decoded[i] = (char) ((segment[i] << 1) + 1 - carry);
            } else {
                decoded[i] = (char) ((segment[i] << 1) - carry);
            }
            carry = decoded[i];
        }

        char[] rotated;

        if (blockSize > 0) {
            char[] buffer = new char[totalLength];
            System.arraycopy(decoded, 0, buffer, 0, totalLength);
            // Rotates left by blockSize: length 5, blockSize 2 turns abcde into cdeab.
            System.arraycopy(buffer, 0, decoded, totalLength - blockSize, blockSize);
            System.arraycopy(buffer, blockSize, decoded, 0, totalLength - blockSize);
        }

        rotated = new char[totalLength];

        for (int i = 0; i < totalLength; i++) {
            // Reverses the order, so the last decoded char comes first.
            rotated[i] = decoded[totalLength - i - 1];
        }

        if (shiftAmount > 0) {
            for (int i = 0; i < totalLength; i++) {
                // The subtraction wraps within the char range if shiftAmount exceeds the value.
                rotated[i] -= shiftAmount;
            }
        }

        return new String(rotated);
    }
}
