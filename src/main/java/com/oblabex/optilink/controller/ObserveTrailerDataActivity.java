/*
 * Lets the user enter a trailer number and start an exchange with the vehicle, following
 * connection state that arrives on the event bus. onCreate reads a mode from the launching intent,
 * wires the input field and buttons, and sets up the screen from the model's signal strength.
 * Later states arrive through onDisconnectEvent, which passes them to updateState. Pressing start
 * stores the input and submits a HeartbeatTask that keeps sending it until five misses go by
 * without a status event resetting its counter. State 3 saves the input and, depending on the
 * mode, shuts down, returns to the dashboard or starts initialization; a data-ready event then
 * opens the result screen.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.CharPermutation;
import app.ui.ConnectionEvent;
import app.ui.DashboardNavigationEvent;
import app.ui.IntHolder2;
import app.ui.ShutdownTask;
import app.ui.StartupTask;
import app.ui.ImageDatabase;
import app.ui.ConnectionTimer;

public class ObserveTrailerDataActivity extends BaseActivity {

    private TextView statusText;
    private Button startButton;
    private EditText inputField;
    /**
     * Set once a ConnectionTimer has been submitted, so the onCreate and updateState paths
     * together start at most one timer per activity instance.
     */
    private boolean submitted = false;
    private ProgressDialog progressDialog4;
    /**
     * Trailer number captured when start is pressed. HeartbeatTask sends its bytes and updateState
     * saves it in state 3, so it must be set before either runs.
     */
    private String pendingInput;
    /**
     * Launch mode from the intent extras; the values 10 and 12 change what cancel and state 3 do.
     */
    private int mode;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ObserveTrailerDataActivity.HeartbeatTask heartbeat;
    /**
     * Stop flag for the heartbeat loop, written from both the UI thread and the worker thread,
     * hence volatile. Each new HeartbeatTask resets it to false.
     */
    private volatile boolean finished;
    /**
     * Marks that a start is in progress, so the next ready state shows the green circle once and
     * then clears the mark.
     */
    private boolean iconVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observe_tracket_data;
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The extras bundle must be non-null. getInt returns 0 if the key is absent.
        mode = extras.getInt(decodeString(new char[]{}).intern());
        submitted = false;
        BaseActivity.demoActive = true;

        startButton = (Button) findViewById(R.id.start_button);
        startButton.setEnabled(false);

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        inputField = (EditText) findViewById(R.id.trailer_no_value);
        statusText = (TextView) findViewById(R.id.detile_notification_key2);

        inputField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                // The first check holds for any text, so every edit clears the trailing status
                // icon. The start button is then enabled only when the field is non-empty.
                if(inputField.getText().toString().length()>=0){

                    inputField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                if (inputField.getText().toString().length() == 0) {
                    startButton.setEnabled(false);
                } else {
                    startButton.setEnabled(true);
                }

            }
        });

        // Case 0 has no break, so it sets the ready text and then falls through to case 3, which
        // enables input. Case 1 shows the remaining time and locks input.
        switch (observeTrailerDataModel.getSignalStrength()) {
            case 0:
                statusText.setText(getString(R.string.text_ready));
            case 3:
                setInputEnabled(true);
                break;
            case 1:
                // The trailer id is treated as a count of seconds. For 125, (125 % 3600) / 60
                // gives 2 minutes and 125 % 60 gives 5 seconds, and each part goes through
                // formatTwoDigits.
                statusText.setText(String.format(getString(R.string.text_time_left),
                        formatTwoDigits((observeTrailerDataModel.getTrailerId() % 3600) / 60),
                        formatTwoDigits(observeTrailerDataModel.getTrailerId() % 60)));
                setInputEnabled(false);
                if (!submitted) {
                    submitted = true;
                    executor.submit(new ConnectionTimer(this));
                }
                break;
            case 2:
                statusText.setText(getString(R.string.text_ready));
                setInputEnabled(false);
                break;
        }

        startButton.setText(getString(R.string.start_button));
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starting requires non-empty text. The progress dialog can be cancelled, and the
                // heartbeat runs on the executor rather than on the UI thread.
                if (!TextUtils.isEmpty(inputField.getText())) {
                    pendingInput = inputField.getText().toString();
                    showProgress(getString(R.string.text_communicating_with_vehicle));
                    iconVisible = true;
                    heartbeat = new ObserveTrailerDataActivity.HeartbeatTask(ObserveTrailerDataActivity.this);
                    executor.submit(heartbeat);


                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only modes 10 and 12 go to the setup result screen, which gets result type 7
                // when a vehicle connection exists. In every mode the activity then finishes.
                if (mode == 10 || mode == 12) {

                    Intent intent = new Intent(ObserveTrailerDataActivity.this, ConnectionSetupResultActivity.class);
                if (isConnectedToVehicle())
                        intent.putExtra("RESULT_TYPE", 7);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

                finish();
        }
    });
}




    /**
     * Ignored while a vehicle list, add-vehicle or setup result screen is current. Otherwise it
     * closes the progress dialog, stops any running heartbeat and applies the new state value.
     */
    @Subscribe
    public void onDisconnectEvent(IntHolder2 event) {
        if (getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
            return;
        Activity connectionSetupAddVehicleActivity = getCurrentActivity();
        if (connectionSetupAddVehicleActivity instanceof ConnectionSetupAddVehicleActivity)
            return;
        if (getCurrentActivity() instanceof ConnectionSetupResultActivity)
            return;
        hideProgress();
        if(heartbeat!=null) {
            heartbeat.stop();
            heartbeat = null;
            finished = true;
        }
        updateState(event.value);
    }

    /**
     * Closes any progress dialog, then replaces this screen with the result screen in a fresh
     * task.
     */
    @Subscribe
    public void onDataReadyEvent(DashboardNavigationEvent event) {
        hideProgress();

        Intent intent = new Intent(getApplicationContext(), ObserveTrailerDataResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * Maps a connection state to the UI. State 0 shows ready with input enabled, 1 shows a
     * countdown with input locked, 2 changes nothing, and 3 saves the input and picks the next
     * step by mode. Other values do nothing.
     */
    private void updateState(int state) {
        switch (state) {

            case 0:

                statusText.setText(getString(R.string.text_ready));
                if (iconVisible) {
                    inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.connection_setup_green_circle, 0);
                    iconVisible = false;
                }

                setInputEnabled(true);
                break;

            case 1:
                statusText.setText(String.format(getString(R.string.text_time_left),
                        formatTwoDigits((observeTrailerDataModel.getTrailerId() % 3600) / 60),
                        formatTwoDigits(observeTrailerDataModel.getTrailerId() % 60)));
                inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (!submitted) {
                    submitted = true;
                    executor.submit(new ConnectionTimer(this));
                }
                setInputEnabled(false);
                break;

            case 2:

                break;
            case 3:
                setInputEnabled(true);
                // pendingInput is saved before the mode branch, so every mode stores the trailer
                // number that was sent.
                saveValue(pendingInput);
                if (mode == 10) {
                    BaseActivity.demoActive = true;
                    executor.submit(new ShutdownTask(this));
                    finish();
                } else if (mode == 12) {
                    BaseActivity.demoActive = true;
                    executor.submit(new ShutdownTask(this));
                    Intent intent = new Intent(this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
                }

                else {
                    // The communicating dialog is replaced by an initializing one, which stays up
                    // until onDataReadyEvent or a disconnect hides it.
                    hideProgress();
                    showProgress(getString(R.string.text_initializing));
                    executor.submit(new StartupTask(this));
                }
            break;
                default:

                        break;

            }

           }




        /**
         * Writes the serial into a single column of the trailer row keyed by the app timestamp. A
         * new database helper is created on each call.
         */
        private void saveValue(String serial){
        ImageDatabase helper = new ImageDatabase(this);
        ContentValues values = new ContentValues();
        values.put(decodeString(new char[]{}).intern(), serial);
        helper.updateTrailer(values, OblabexApp.getTimestamp());
    }

        /**
         * Each call builds a new dialog and overwrites the field, so hideProgress can only dismiss
         * the latest one.
         */
        private void showProgress(String message) {
        progressDialog4 = new ProgressDialog(this);
        progressDialog4.setMessage(message);
        progressDialog4.setCancelable(true);
        progressDialog4.show();
    }


        private void hideProgress() {
        if (progressDialog4 != null) {
            if (progressDialog4.isShowing())
                progressDialog4.dismiss();
        }
    }




    private void setInputEnabled(boolean isEnabled) {

        if (isEnabled){

            inputField.setEnabled(true);
            startButton.setEnabled(true);
        }
        else
        {
            inputField.setEnabled(false);
            startButton.setEnabled(false);

        }


    }


    /**
     * Status code 16 counts as a reply only while the stability model is in state 2. It clears the
     * heartbeat's misses, which keeps the loop running.
     */
    @Subscribe
    public void onCommunicationStatus(ConnectionEvent event) {
        if (event.code == 16) {
            if (communicationStabilityModel.getState() != 2) {
                return;
            }
            if (heartbeat != null) {
                heartbeat.resetCounter();
            }

        }

    }

    /**
     * Sends pendingInput every 300 ms, and each round adds one miss. Unless resetCounter clears
     * them, the fifth miss (about 1.5 s) sets finished and posts a ConnectionEvent built from 8000
     * and 15.
     */
    class HeartbeatTask implements Runnable {

        private static final int INTERVAL_MS = 300;
        private static final int MAX_MISSES = 5;
        private int missCount;
        final BaseActivity owner;

        public HeartbeatTask(BaseActivity owner) {
            this.owner = owner;
            missCount = 0;
            finished = false;
        }

        public void run() {
            while (!finished) {
                owner.getConnector().send(pendingInput.getBytes());
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException ex) {
                    // An interrupt is only logged; the loop carries on and still counts the miss.
                    ex.printStackTrace();
                }
                missCount++;

                if (missCount >= MAX_MISSES) {
                    finished = true;
                    bus.post(new ConnectionEvent(8000, 15));
                }
            }
        }

        public void resetCounter() {
            missCount = 0;
        }

        /**
         * Sets the shared flag, so the loop exits after its current sleep and send.
         */
        public void stop() {
            finished = true;
        }
    }


    private static final long decodeKey = -8133934613760078684L;

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] parameterName) {


        // The key permutes the input characters. Each character from index 4 on is then XORed with
        // one of the first four and with (j - 4) times the key, and the first four are dropped
        // from the result.
        char[] parameterName2 = CharPermutation.permute(decodeKey, parameterName);
        for (int j = 4; j < parameterName2.length; j++) {
            parameterName2[j] = (char) (parameterName2[j] ^ parameterName2[(j % 4)] ^ (j - 4) * decodeKey);
        }
        return new String(parameterName2, 4, parameterName2.length - 4);
    }




    /**
     * Zero-pads time parts for display. 0 returns a fixed decoded string, 1 to 9 get a decoded
     * prefix (so 5 becomes that prefix followed by 5), and 10 or more are printed as they are.
     */
    private String formatTwoDigits(int input) {

        if (input == 0) {
            return decodeString(new char[]{}).intern();
        } else if (input / 10 == 0) {
            return decodeString(new char[]{}).intern() + input;
        } else {
            return String.valueOf(input);
        }
    }

}
