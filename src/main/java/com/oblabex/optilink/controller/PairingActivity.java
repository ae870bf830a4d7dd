/*
 * Runs a pairing session: it sends numbered mode commands through executors and reacts to Otto
 * events in its @Subscribe methods, updating a ProgressFragment and deciding when to move on to
 * PairingResultActivity. onPairingStateChanged switches on the event value and, for value 4, on
 * the model's pairing priority; boolean flags keep most one-time steps from repeating. showResult,
 * onPairingResult and onPairingError open the result screen with an int extra, and resultShown
 * stops showResult and onPairingResult from launching it twice. On success, the pairing key is
 * saved to the trailer database before the result screen starts.
 */
package com.oblabex.optilink.controller;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.PairingModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.BlowfishCipher;
import app.ui.CounterHolder;
import app.ui.DashboardNavigationEvent;
import app.ui.DelayedCommand500;
import app.ui.ModeSwitchCommand;
import app.ui.ProgressFragment;
import app.ui.ResourceIds;
import app.ui.SlowPollTask4;
import app.ui.StartupTask;
import app.ui.ImageDatabase;

public class PairingActivity extends BaseActivity implements ProgressFragment.DialogListener {

    /**
     * Commands and the poll task run here; a cached pool starts a new thread when none is idle, so
     * submitted commands can run at the same time and in no fixed order.
     */
    private final ExecutorService mainExecutor = Executors.newCachedThreadPool();

    /**
     * In the code shown, only StartupTask runs here, apart from the command pool.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    public static final String TAG = null;
    private ProgressFragment progressFragment;

    /**
     * Set once onButtonTwo has sent command 1; while it is set, onButtonTwo does not show the
     * initialise dialog again, and state 16 clears it.
     */
    private boolean stepRequested;
    /**
     * Counts responding polls at priority 4: it goes 0, 1, 2, 3, and on the next such event
     * command 2 is sent and the count returns to 0.
     */
    private int retryCount;
    /**
     * Makes the priority 5 step, which shows the info dialog and starts StartupTask, run only
     * once.
     */
    private boolean pairingStarted;
    /**
     * Guards the priority 1 command pair; it is set even when not connected, so that step is then
     * never retried.
     */
    private boolean firstStepDone;
    /**
     * Guards the priority 2 command sequence; like firstStepDone, it is set whether or not the
     * commands were sent.
     */
    private boolean secondStepDone;
    /**
     * Set when the activity leaves through buttonOne or a result launch, and checked by showResult
     * and onPairingResult to block a second launch.
     */
    private boolean resultShown;
    /**
     * Starts true so that the first state 1 event with a nonzero count and mode draws the range
     * markers; it is then cleared, so the markers are added only once.
     */
    private boolean progressPending = true;
    /**
     * Makes onButtonThree disconnect at most once per activity.
     */
    private boolean disconnected;

    @Inject
    PairingModel pairingModel;
    private static int[] decodeKey = {};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pairing;
    }

    @Override
    protected boolean isPairingBlocked() {
        return false;
    }

    @Override
    protected boolean isNavigable() {
        return true;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusText(getString(R.string.pairingTitle));
        // Command 12 is queued before the button and polling are set up, but on a cached pool it
        // may still overlap with them.
        mainExecutor.submit(new ModeSwitchCommand(this, 12));

        Button buttonOne = (Button) findViewById(R.id.buttonOne);
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so that a late event cannot open the result screen after this
                // exit.
                resultShown = true;
                mainExecutor.submit(new ModeSwitchCommand(PairingActivity.this, 11));
                finish();
            }
        });

        mainExecutor.submit(new SlowPollTask4(this));

        // Later handlers dereference progressFragment freely, so the layout from getLayoutId must
        // contain fragment_progress.
        progressFragment = ((ProgressFragment) getFragmentManager().findFragmentById(R.id.fragment_progress));
        progressFragment.showProgressDialog(getString(R.string.pairInitialise));
    }

    @Subscribe
    public void onPairingStateChanged(CounterHolder pairingState) {
        // Values without a case, such as 2, 6, 10, 12 and 15, are ignored.
        switch (pairingState.value) {
            case 0: {
                // The timeout is truncated to int and used as bar progress: inside
                // [currentProgress, totalProgress] it shows the in-range style, otherwise the
                // out-of-range style with a high or low icon split at 2560.
                int progress = (int) pairingModel.getPairingTimeout();
                // The old bounds are saved because a newly set progress drawable does not carry
                // them; they are restored before the progress is set.
                Rect bounds = progressFragment.progressBar.getProgressDrawable().getBounds();
                if (progress >= progressFragment.currentProgress && progress <= progressFragment.totalProgress) {
                    progressFragment.progressBar.setProgressDrawable(
                            progressFragment.getResources().getDrawable(R.drawable.progress_in_range));
                    progressFragment.iconView.setImageResource(R.mipmap.ic_level_high);
                    TextView percentView = progressFragment.percentView;
                    progressFragment.getResources();
                    // ARGB colour 0xFFEEEEEE, an opaque light grey.
                    percentView.setTextColor(-1118482);
                    progressFragment.listener.onAxleLoadSaved();
                    // indexOf("") is always 0, so the colour and size spans cover the first
                    // character of the formatted title.
                    int indexOf = progressFragment.getString(R.string.pairInRange).indexOf("");
                    SpannableString text = new SpannableString(
                            progressFragment.getString(R.string.pairInRange, Integer.valueOf(progressFragment.progressStep)));
                    try {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; if styling throws, the
                        // title is left as it was.
                        text.setSpan(new ForegroundColorSpan(Color.rgb(0, 128, 0)), indexOf, indexOf + 1, 33);
                        text.setSpan(new RelativeSizeSpan(2.0F), indexOf, indexOf + 1, 33);
                        progressFragment.titleView.setText(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    progressFragment.listener.onAxleLoadSaved();
                    progressFragment.progressBar.setProgressDrawable(
                            progressFragment.getResources().getDrawable(R.drawable.progress_out_of_range));
                    if (progress >= 2560) {
                        progressFragment.iconView.setImageResource(R.mipmap.ic_level_high);
                    } else {
                        progressFragment.iconView.setImageResource(R.mipmap.ic_level_low);
                    }
                    TextView percentView = progressFragment.percentView;
                    progressFragment.getResources();
                    // ARGB colour 0xFF6E6E6E, a darker grey for the out-of-range state.
                    percentView.setTextColor(-9539986);
                    progressFragment.titleView.setText(R.string.pairProgressTitle);
                }
                progressFragment.progressBar.getProgressDrawable().setBounds(bounds);
                progressFragment.progressBar.setProgress(progress);
                break;
            }
            case 1:
                // The accepted range is count ± mode; for example, count 16000 and mode 500 give
                // 15500 to 16500.
                if (progressPending && pairingModel.getPairingCount() != 0 && pairingModel.getPairingMode() != 0) {
                    int pairingCount = pairingModel.getPairingCount();
                    int pairingMode = pairingModel.getPairingMode();
                    progressFragment.currentProgress = pairingCount - pairingMode;
                    progressFragment.totalProgress = pairingCount + pairingMode;
                    RelativeLayout mainProgressbarInclude = (RelativeLayout) progressFragment.rootView
                            .findViewById(R.id.include_main_progressbar);
                    // get actual device screen width
                    DisplayMetrics metrics = new DisplayMetrics();
                    progressFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    screenWidth -= ProgressFragment.barOffset;
                    // marker positions in pixels; progress values span 0..33280 over the bar width
                    int pixelSumCurProgress = (progressFragment.currentProgress - 33280 / screenWidth) * screenWidth / 33280;
                    int pixelSumProgress = (progressFragment.totalProgress + 33280 / screenWidth) * screenWidth / 33280;
                    // current progress view on progress bar
                    Button currentProgressViewRed = new Button(progressFragment.getActivity());
                    // total progress view on progress bar
                    Button currentProgressViewBlack = new Button(progressFragment.getActivity());
                    RelativeLayout.LayoutParams lpred = new RelativeLayout.LayoutParams(5,
                            metrics.heightPixels / 8);
                    lpred.setMargins(pixelSumCurProgress, 10, 0, 0);
                    currentProgressViewRed.setBackgroundResource(R.drawable.line);
                    mainProgressbarInclude.addView(currentProgressViewRed, lpred);
                    RelativeLayout.LayoutParams lpblack = new RelativeLayout.LayoutParams(5, metrics.heightPixels / 8);
                    currentProgressViewBlack.setBackgroundResource(R.drawable.line);
                    lpblack.setMargins(pixelSumProgress, 10, 0, 0);
                    mainProgressbarInclude.addView(currentProgressViewBlack, lpblack);
                    progressFragment.titleView.setText(progressFragment.getResources()
                            .getString(R.string.pairProgressTitle));
                    progressFragment.percentView
                            .setText(progressFragment.getResources().getString(R.string.pairCancel));
                    // The initialise dialog from onCreate is closed once the markers are drawn.
                    if (progressFragment.progressDialog.isShowing()) {
                        progressFragment.progressDialog.dismiss();
                    }
                    progressPending = false;
                }
                break;
            case 3:
                // Only stores the step; it appears the next time a state 0 event formats the
                // in-range title.
                progressFragment.progressStep = pairingModel.getPairingStatus();
                break;
            case 4:
                switch (pairingModel.getPairingPriority()) {
                    case 0:
                        showResult(5);
                        break;
                    case 1:
                        if (!firstStepDone) {
                            if (isConnectedToVehicle()) {
                                mainExecutor.submit(new ModeSwitchCommand(this, 9));
                                mainExecutor.submit(new ModeSwitchCommand(this, 0));
                            }
                            firstStepDone = true;
                        }
                        break;
                    case 2:
                        if (!secondStepDone) {
                            if (isConnectedToVehicle()) {
                                mainExecutor.submit(new ModeSwitchCommand(this, 5));
                                mainExecutor.submit(new ModeSwitchCommand(this, 6));
                                mainExecutor.submit(new ModeSwitchCommand(this, 3));
                                mainExecutor.submit(new DelayedCommand500(this));
                            }
                            secondStepDone = true;
                        }
                        break;
                    case 3:
                        onButtonTwo();
                        break;
                    case 4:
                        // When connected but not responding, onButtonThree disconnects once; when
                        // responding, retryCount decides whether command 2 is resent.
                        if (isConnectedToVehicle()) {
                            if (!getConnector().isResponding()) {
                                onButtonThree();
                                break;
                            }
                            if (retryCount == 3) {
                                mainExecutor.submit(new ModeSwitchCommand(this, 2));
                                retryCount = 0;
                            } else {
                                retryCount++;
                            }
                        }
                        break;
                    case 5:
                        if (!pairingStarted) {
                            // The current dialog is replaced by the pairing-info dialog while
                            // StartupTask runs.
                            if (progressFragment.progressDialog.isShowing()) {
                                progressFragment.progressDialog.dismiss();
                            }
                            progressFragment.showProgressDialog(getString(R.string.pairingInfo));
                            backgroundExecutor.submit(new StartupTask(this));
                            pairingStarted = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                showResult(5);
                break;
            case 7:
                if (isConnectedToVehicle()) {
                    mainExecutor.submit(new ModeSwitchCommand(this, 1));
                }
                break;
            case 8:
                if (progressFragment.progressDialog.isShowing()) {
                    progressFragment.progressDialog.dismiss();
                }
                break;
            case 9:
                // instanceCount is static, so it persists beyond this activity. Starting from 1,
                // two events retry command 0 (1→2→3), and the third resets it to 1 and shows
                // result 9.
                if (CounterHolder.instanceCount <= 2) {
                    if (isConnectedToVehicle()) {
                        mainExecutor.submit(new ModeSwitchCommand(this, 0));
                    }
                    CounterHolder.instanceCount++;
                } else {
                    CounterHolder.instanceCount = 1;
                    if (progressFragment.progressDialog.isShowing()) {
                        progressFragment.progressDialog.dismiss();
                    }
                    showResult(9);
                }
                break;
            case 11:
                showResult(11);
                break;
            case 13:
                showResult(13);
                break;
            case 14:
                showResult(14);
                break;
            case 16:
                // Clearing stepRequested lets onButtonTwo show the initialise dialog again before
                // it resends command 1.
                stepRequested = false;
                onButtonTwo();
                break;
            default:
                break;
        }
    }

    /**
     * DialogListener callback; sends command 3 only when a vehicle connection exists.
     */
    @Override
    public void onAxleLoadSaved() {
        if (isConnectedToVehicle()) {
            mainExecutor.submit(new ModeSwitchCommand(this, 3));
        }
    }

    /**
     * If not connected, nothing is sent and stepRequested stays false, so a later call shows the
     * dialog again and retries.
     */
    public void onButtonTwo() {
        if (!stepRequested) {
            progressFragment.showProgressDialog(getString(R.string.pairInitialise));
        }
        if (isConnectedToVehicle()) {
            mainExecutor.submit(new ModeSwitchCommand(this, 1));
            stepRequested = true;
        }
    }

    /**
     * disconnected is set even when the connector was already disconnected, so later calls never
     * act.
     */
    public void onButtonThree() {
        if (!disconnected) {
            if (getConnector().isConnected()) {
                getConnector().disconnect();
                getConnector().setPaired(false);
            }
            disconnected = true;
        }
    }

    /**
     * Dismisses any dialog, then opens the result screen only at priority 0, 1 or 2. At other
     * priorities it returns with resultShown still false, so a later call can succeed.
     */
    private void showResult(int value) {
        if (progressFragment.progressDialog.isShowing()) {
            progressFragment.progressDialog.dismiss();
        }
        if (pairingModel.getPairingPriority() != 0
                && pairingModel.getPairingPriority() != 1
                && pairingModel.getPairingPriority() != 2) {
            return;
        }
        if (!resultShown) {
            resultShown = true;
            Intent intent = new Intent(getApplicationContext(), PairingResultActivity.class);
            // substring(0, 1).length() is 1 for a non-empty dbg_result, so the first 11 decoded
            // chars form the extra key.
            intent.putExtra(
                    decodeString(getResources().getString(R.string.dbg_result).substring(0, 1).length() + 10, new int[]{}).intern(),
                    value);
            startActivity(intent);
            // Finishes any activity this one started with request code 1001 before finishing
            // itself.
            finishActivity(1001);
            finish();
        }
    }

    @Subscribe
    public void onPairingResult(DashboardNavigationEvent pairingResult) {
        if (progressFragment.progressDialog.isShowing()) {
            progressFragment.progressDialog.dismiss();
        }
        if (pairingModel.getPairingPriority() == 5) {
            if (!resultShown) {

                resultShown = true;

                getLeftAdapter();

                getConnector().setPaired(true);

                Intent intent = new Intent(getApplicationContext(), PairingResultActivity.class);
                // codePointAt(2) is 't' (116), so the length is 11, the same key length showResult
                // uses.
                intent.putExtra(decodeString("OptiLoad".substring(0, 8).codePointAt(2) - 105, new int[]{}).intern(),
                        2);
                startActivity(intent);
                finishActivity(1001);
                finish();
            }
        }
    }

    @Subscribe
    public void onPairingError(ResourceIds error) {
        try {
            if (error.value == 11) {
                mainExecutor.submit(new ModeSwitchCommand(this, 2));
                return;
            }
            if (error.value == 6 || error.value == 8) {
                Intent intent = new Intent(getApplicationContext(), PairingResultActivity.class);
                intent.putExtra(
                        decodeString(getApplicationInfo().targetSdkVersion - 18, new int[]{}).intern(),
                        6);
                startActivity(intent);
                finishActivity(1001);
                finish();
            }
        } catch (Exception e) {
            showToast(getResources().getString(R.string.pairingFailed));
        }
    }

    /**
     * Stores the Base64-encoded pairing key for the current trailer.
     */
    protected void getLeftAdapter() {
        ImageDatabase db = new ImageDatabase(this);

        ContentValues args = new ContentValues();
        args.put(
                decodeString(getPackageName().length() - 6, new int[]{}).intern(),
                Base64.encodeToString(pairingModel.getPairingKey(), Base64.DEFAULT));

        db.updateTrailer(args, OblabexApp.getTimestamp());
    }

    // Decodes an encrypted string of the given length.
    private static String decodeString(int pairingTimeout, int[] keyArray) {
        char[] decoded = new char[4];
        char[] decodedArray = new char[6 * 2];
        int[] keyCopy = decodeKey.clone();
        int i = 0;
        while (i < 6) {
            // Each int is split into its upper and lower 16 bits; crypt works on this four-char
            // block in place, since the result is read back from decoded.
            decoded[0] = (char) (keyArray[i] >> 16);
            decoded[1] = (char) keyArray[i];
            decoded[2] = (char) (keyArray[i + 1] >> 16);
            decoded[3] = (char) keyArray[i + 1];
            BlowfishCipher.crypt(decoded, keyCopy, false);
            decodedArray[i << 1] = decoded[0];
            decodedArray[(i << 1) + 1] = decoded[1];
            decodedArray[(i << 1) + 2] = decoded[2];
            decodedArray[(i << 1) + 3] = decoded[3];
            i += 2;
        }
        return new String(decodedArray, 0, pairingTimeout);
    }

    /**
     * Not calling super keeps the activity open; it is left through buttonOne or the result and
     * error handlers.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled while pairing
    }
}
