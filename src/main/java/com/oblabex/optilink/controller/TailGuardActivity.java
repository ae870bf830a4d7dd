/*
 * Drives a guard monitoring screen. Lifecycle and button handlers set the model's guard index and
 * start background work: four polling tasks on a non-demo provider, or a RampUpdater that steps
 * the model angle down on the demo provider. Otto events from that work reach onStateChanged and
 * onModeChanged, which refresh three panels and derive levelState from the angle. Once three
 * stages and the warning flag are set, onStateChanged also creates the sound pool on a non-demo
 * provider. AlertLoop reads levelState on an executor thread and plays clips and vibration for
 * that level, while onToggle stops all of it and finishes the activity, and onPause calls
 * onToggle, so leaving the screen always ends it.
 */
package com.oblabex.optilink.controller;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.service.DemoNetworkProvider;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import app.ui.ButtonBarFragment;
import app.ui.ByteFormatter;
import app.ui.CharPermutation;
import app.ui.Counter;
import app.ui.DiagnosticsTask;
import app.ui.FastPollTask;
import app.ui.TailGuardEvent;
import app.ui.PollingTask;
import app.ui.ProgressAdapter;
import app.ui.StatusPollTask;
import app.ui.SlowPollTask;
import app.ui.StatusFragment4;
import app.ui.UnitConverter;
import app.ui.ValueDisplayFragment;

public class TailGuardActivity extends BaseActivity implements ButtonBarFragment.ButtonListener,
        ButtonBarFragment.SelectionProvider, ValueDisplayFragment.AdapterProvider {

    /**
     * Small integer constants double as model guard counts, event codes and button indexes in the
     * switches and enable calls below.
     */
    private static final int ONE = 1;
    private static final int ZERO = 0;
    private static final int FOUR = 4;
    private static final int THREE = 3;
    /**
     * Used both as the vibration length in AlertLoop and as RampUpdater's pause once the next step
     * would reach the distance.
     */
    private static final int LONG_DELAY_MS = 2000;
    /**
     * Amount RampUpdater subtracts from the model angle on each demo tick.
     */
    private static final float RAMP_STEP = 0.1f;
    /**
     * Width of one toLevel band; with the upper limit of 4 it yields levels 1 to 8.
     */
    private static final float HALF_STEP = 0.5f;
    private static final int TWO = 2;

    /**
     * Mixing key read by every decode call, including the one in the static initializer.
     */
    private static long decodeKey;
    /**
     * Formatter for the distance readout in refreshReadout, built once from a decoded pattern.
     */
    private static final DecimalFormat numberFormat;

    static {
        // decode reads decodeKey, so the key must be assigned before the formatter is built.
        decodeKey = 8555537975435555809L;
        numberFormat = new DecimalFormat(decode(new char[]{}).intern());
    }

    /**
     * Injected model holding all guard state; every handler reads or writes it, and only onResume
     * and getSelectedIndex check it for null.
     */
    @Inject TailGuardModel tailGuardModel;

    /**
     * Set in onStateChanged when the matching stage event arrives and never cleared; together with
     * stage1Reached and warningShown these gate the alarm start.
     */
    private boolean stage2Reached;
    private boolean stage3Reached;
    /**
     * Set once the alarm has started; blocks a second start and keeps the warning dialog's dismiss
     * listener from finishing the activity.
     */
    private boolean alertSuppressed;
    /**
     * True after the sound pool reports a successful load; every play, stop and release path
     * checks it.
     */
    private boolean soundLoaded = false;
    /**
     * Set by a count-3 Counter event in onModeChanged; required before the alarm can start.
     */
    private boolean warningShown;

    private StatusFragment4 positionPanel;
    private ValueDisplayFragment statusPanel;

    private ButtonBarFragment controlPanel;

    private Vibrator vibrator;
    private SoundPool soundPool;
    /**
     * Non-null while a demo ramp runs; the null checks keep the button handlers from starting a
     * second one.
     */
    private RampUpdater rampUpdater;

    /**
     * Stream id of the clip currently playing, returned by play in AlertLoop and passed to stop
     * before the next play.
     */
    private int alarmSoundId;
    private int highSoundId;
    private int lowSoundId;

    /**
     * Futures of the four pollers started together in onAxleLoadSaved; taskA alone stands for all
     * four in that null check, and onToggle cancels each.
     */
    private Future taskB;
    private Future taskA;
    private Future taskD;
    private Future taskC;

    private boolean stage1Reached;
    private Dialog warningDialog;
    /**
     * True while the looping low clip of level 2 plays, so AlertLoop does not restart it on each
     * tick; other levels clear it when they stop the clip.
     */
    private boolean vibrationPending = false;
    /**
     * Created during construction on the main thread, so runnables RampUpdater posts to it change
     * the model on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * A cached pool gives the alert loop, the ramp and the four pollers each their own thread, so
     * none blocks another.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Adapters handed out through the AdapterProvider getters; onStateChanged highlights one per
     * stage.
     */
    private final ProgressAdapter primaryPanelState = new ProgressAdapter(this);
    private final ProgressAdapter secondaryPanelState = new ProgressAdapter(this);
    private final ProgressAdapter tertiaryPanelState = new ProgressAdapter(this);
    /**
     * Alarm level from classifyLevel, written in onStateChanged and read by AlertLoop on its
     * executor thread.
     */
    private int levelState = ZERO;
    /**
     * Non-null while an alert loop runs; onAxleLoadSaved starts one only if none exists.
     */
    private AlertLoop alertLoop = null;
    /**
     * Result of the last positionMarker call; once true, onStateChanged stops refreshing the
     * readout.
     */
    private boolean fieldsBound = false;

    @Override
    protected int getLayoutResId() {
        return 2132934657;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean isUpEnabled() {
        return true;
    }

    /**
     * Reads a function id from the intent extras to set the title, so the intent must carry
     * extras, since getExtras can return null. It then binds the three fragments, sets up buttons
     * and guard state, and either loads sounds at once on the demo provider or shows the warning
     * dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long functionId = getIntent().getExtras().getLong(decode(new char[]{}).intern());
        setStatusText(getString(functionRepository.findFunctionById(functionId).getTitleRes()));

        /* Prevent screen from locking by adding the
         * Keep Screen On flag in the window */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FragmentManager manager = getFragmentManager();

        this.positionPanel = (StatusFragment4) manager
                .findFragmentById(R.id.status_fragment_position);

        this.statusPanel = (ValueDisplayFragment) manager
                .findFragmentById(R.id.status_fragment_management);

        this.controlPanel = (ButtonBarFragment) manager
                .findFragmentById(R.id.buttons_fragment);

        // Buttons are set from the model before updateStatusPanel, which may start polling through
        // onAxleLoadSaved or finish the activity through onToggle when the guard state is not 1.
        updateIndicators();

        // Kept for AlertLoop and onToggle, both of which check it for null before use.
        this.vibrator = (Vibrator) getSystemService(decode(new char[]{}).intern());

        updateStatusPanel();

        /* The first button is only usable while online and connected */
        if (!OblabexApp.getScreen().isOnline() || !OblabexApp.getScreen().isConnected()) {
            this.controlPanel.firstButton.setEnabled(false);
        }

        /* If using fake network connection then call initSoundPool */
        if (OblabexApp.getScreen() instanceof DemoNetworkProvider) {
            // The demo path loads clips now and returns before the dialog; the other path creates
            // the pool only when the alarm condition in onStateChanged holds.
            initSoundPool();
            return;
        }

        /* Show the warning message */
        showWarningDialog();
    }

    /**
     * Leaving the screen stops all work and finishes the activity through onToggle(false).
     */
    @Override
    public void onPause() {
        super.onPause();
        onToggle(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here runs the dismiss listener, which calls finish unless the alarm has
        // started.
        dismissWarningDialog();
    }

    /**
     * Reruns the handler that matches the model's guard count: 1, 2 or 3 selects that guard, and
     * any other count does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tailGuardModel == null) {
            return;
        }

        switch (tailGuardModel.getGuardCount()) {
            case ONE:
                onAxleLoadSaved();
                break;
            case TWO:
                onButtonTwo();
                break;
            case THREE:
                onButtonThree();
                break;
            default:
                break;
        }
    }

    /**
     * Sets guard index 1 and shows the raw angle. Background work starts only once despite
     * repeated calls from onResume: the ramp when none runs on the demo provider, or the four
     * pollers while taskA is null. The alert loop is created once the same way, then the readout
     * is refreshed.
     */
    @Override
    public void onAxleLoadSaved() {
        tailGuardModel.setGuardIndex(1);

        statusPanel.updateState(toLevel(tailGuardModel.getGuardAngle()), 1,
                tailGuardModel.isGuardOpen(),
                tailGuardModel.getGuardAngle(),
                tailGuardModel.getGuardStatus());

        if (OblabexApp.getScreen() instanceof DemoNetworkProvider) {
            if (rampUpdater == null) {
                rampUpdater = new RampUpdater(handler, RAMP_STEP);
                executor.submit(rampUpdater);
            }
        } else if (taskA == null) {
            taskA = executor.submit(new PollingTask(this));
            taskB = executor.submit(new FastPollTask(this));
            taskC = executor.submit(new StatusPollTask(this));
            taskD = executor.submit(new SlowPollTask(this));
        }

        if (alertLoop == null) {
            alertLoop = new AlertLoop(handler);
            executor.submit(alertLoop);
        }

        refreshReadout();
    }

    /**
     * Selects guard index 2 with a closed, status-2 panel and, on the demo provider, starts the
     * ramp if none runs; no pollers or alert loop are started here.
     */
    @Override
    public void onButtonTwo() {
        tailGuardModel.setGuardIndex(2);
        statusPanel.updateState(toLevel(tailGuardModel.getGuardAngle()), 2, false, null, 2);

        if (OblabexApp.getScreen() instanceof DemoNetworkProvider) {
            if (rampUpdater == null) {
                rampUpdater = new RampUpdater(handler, RAMP_STEP);
                executor.submit(rampUpdater);
            }
        }
    }

    /**
     * Same as onButtonTwo with guard index 3.
     */
    @Override
    public void onButtonThree() {
        tailGuardModel.setGuardIndex(3);
        statusPanel.updateState(toLevel(tailGuardModel.getGuardAngle()), 3, false, null, 2);

        if (OblabexApp.getScreen() instanceof DemoNetworkProvider) {
            if (rampUpdater == null) {
                rampUpdater = new RampUpdater(handler, RAMP_STEP);
                executor.submit(rampUpdater);
            }
        }
    }

    /**
     * Tears down everything the other handlers started and finishes the activity; a true flag
     * first queues a DiagnosticsTask on the executor.
     */
    @Override
    public void onToggle(boolean flag) {
        if (flag) {
            executor.submit(new DiagnosticsTask(this));
        }

        tailGuardModel.setGuardIndex(ZERO);

        // Hides the value panel and shows a fixed icon in its place.
        statusPanel.panel.setVisibility(View.INVISIBLE);
        statusPanel.mainIcon.setVisibility(View.VISIBLE);
        statusPanel.mainIcon.setImageDrawable(statusPanel.getResources().getDrawable(2132738190));
        statusPanel.valueText.setVisibility(View.INVISIBLE);

        // The running flags are cleared before the references are dropped, so each loop leaves its
        // while condition on its next check.
        if (rampUpdater != null) {
            rampUpdater.setRunning(false);
            rampUpdater = null;
        }

        if (alertLoop != null) {
            alertLoop.setRunning(false);
            alertLoop = null;
            vibrationPending = false;
        }

        if (null != this.vibrator) {
            this.vibrator.cancel();
        }

        // Stop and release run only after a successful load.
        if (null != this.soundPool && soundLoaded) {
            this.soundPool.stop(this.alarmSoundId);
            this.soundPool.release();
            vibrationPending = false;
        }

        // cancel(true) interrupts each poller thread; clearing the references lets a later
        // onAxleLoadSaved start new ones.
        if (taskA != null) {
            taskA.cancel(true);
            taskA = null;
        }
        if (taskB != null) {
            taskB.cancel(true);
            taskB = null;
        }
        if (taskC != null) {
            taskC.cancel(true);
            taskC = null;
        }
        if (taskD != null) {
            taskD.cancel(true);
            taskD = null;
        }

        // Reached on every call, including those from onPause and updateStatusPanel.
        finish();
    }

    /**
     * Left, right and center adapters receive the highlights of stages 1, 2 and 3 respectively.
     */
    @Override
    public ProgressAdapter getLeftAdapter() {
        return this.primaryPanelState;
    }

    @Override
    public ProgressAdapter getRightAdapter() {
        return this.secondaryPanelState;
    }

    @Override
    public ProgressAdapter getCenterAdapter() {
        return this.tertiaryPanelState;
    }

    /**
     * ButtonBarFragment asks which button is selected; it is the guard count, or 0 with no model.
     */
    @Override
    public int getSelectedIndex() {
        if (tailGuardModel != null) {
            return tailGuardModel.getGuardCount();
        }
        return ZERO;
    }

    /**
     * unitCode picks the panel update, and for code 1 the decimals value picks which stage adapter
     * to highlight. Afterwards levelState is recomputed, the readout refreshed until a marker is
     * placed, and the alarm started once all gates hold.
     */
    @Subscribe
    public void onStateChanged(TailGuardEvent uiEvent) {
        switch (uiEvent.unitCode) {
            case ONE:
                // The event path converts the angle with metersToFeet before showing it.
                statusPanel.updateState(toLevel(tailGuardModel.getGuardAngle()), 1,
                        tailGuardModel.isGuardOpen(),
                        UnitConverter.metersToFeet(tailGuardModel.getGuardAngle()),
                        tailGuardModel.getGuardStatus());

                // Each stage highlights its adapter with the toLevel band and the isWithinRange
                // result; e.g. offset 0.4 gives (4 - 0.4) / 0.5 = 7.2, truncated to 7, plus 1 =
                // level 8, and in range true.
                if (uiEvent.decimals == ONE) {
                    primaryPanelState.setHighlight(toLevel(tailGuardModel.getGuardOffset()),
                            isWithinRange(tailGuardModel.getGuardOffset()));
                    stage1Reached = true;
                } else if (uiEvent.decimals == TWO) {
                    secondaryPanelState.setHighlight(toLevel(tailGuardModel.getGuardSpeed()),
                            isWithinRange(tailGuardModel.getGuardSpeed()));
                    stage2Reached = true;
                } else if (uiEvent.decimals == THREE) {
                    tertiaryPanelState.setHighlight(toLevel(tailGuardModel.getGuardHeight()),
                            isWithinRange(tailGuardModel.getGuardHeight()));
                    stage3Reached = true;
                }
                break;
            case TWO:
                // Codes 2 and 3 use the value carried by the event, not the model.
                statusPanel.updateState(toLevel(uiEvent.value), 2, false, null, 2);
                break;
            case THREE:
                statusPanel.updateState(toLevel(uiEvent.value), 3, false, null, 2);
                break;
            default:
                break;
        }

        // Recomputed on every event whatever the code, so AlertLoop changes pattern on its next
        // tick.
        levelState = classifyLevel(tailGuardModel.getGuardAngle());

        if (!this.fieldsBound) {
            refreshReadout();
        }

        /* Once all three stages are reached and the guard has triggered,
         * the alarm is started a single time */
        if (!alertSuppressed && stage1Reached && stage2Reached && stage3Reached
                && warningShown
                && tailGuardModel.getGuardStatus() != -1
                && tailGuardModel.isGuardTriggered()) {
            alertSuppressed = true;
            // alertSuppressed is set before the dialog is dismissed so the dismiss listener sees
            // it and keeps the activity open; the demo provider already created its pool in
            // onCreate.
            if (!(OblabexApp.getScreen() instanceof DemoNetworkProvider)) {
                initSoundPool();
                dismissWarningDialog();
            }
        }
    }

    /**
     * Count 1 reapplies guard state and buttons without a readout refresh, 2 refreshes the
     * readout, 3 sets warningShown and refreshes, and other counts are ignored.
     */
    @Subscribe
    public void onModeChanged(Counter uiEvent) {
        switch (uiEvent.count) {
            case 1:
                updateStatusPanel();
                updateIndicators();
                return;
            case 2:
                break;
            case THREE:
                this.warningShown = true;
                break;
            default:
                return;
        }
        refreshReadout();
    }

    /**
     * Guard state 1 selects guard 1 through onAxleLoadSaved; any other state finishes the activity
     * via onToggle, and the selection is refreshed either way.
     */
    private void updateStatusPanel() {
        if (tailGuardModel.getGuardState() == 1) {
            onAxleLoadSaved();
        } else {
            onToggle(false);
        }
        this.controlPanel.refreshSelection();
    }

    /**
     * Button 2 needs ready and state 1, button 1 needs active and state 1, and button 3 needs all
     * three.
     */
    private void updateIndicators() {
        if (tailGuardModel.isGuardReady() && tailGuardModel.getGuardState() == 1) {
            controlPanel.setButtonEnabled(TWO, true);
        } else {
            controlPanel.setButtonEnabled(TWO, false);
        }

        if (tailGuardModel.isGuardActive()) {
            if (tailGuardModel.getGuardState() == 1) {
                controlPanel.setButtonEnabled(ONE, true);
            } else {
                controlPanel.setButtonEnabled(ONE, false);
            }
        } else {
            this.controlPanel.setButtonEnabled(ONE, false);
        }

        if (tailGuardModel.isGuardActive()
                && tailGuardModel.isGuardReady()
                && tailGuardModel.getGuardState() == 1) {
            this.controlPanel.setButtonEnabled(THREE, true);
            return;
        }
        this.controlPanel.setButtonEnabled(THREE, false);
    }

    /**
     * Shows the distance and position status, and stores in fieldsBound whether the fragment
     * placed the marker.
     */
    private void refreshReadout() {
        String separator = decode(new char[]{}).intern();
        String prefsKey = decode(new char[]{}).intern();

        // Only status 0 or 1 with a known distance gets a numeric readout; any other case shows
        // dashes and marker -1.
        if ((this.tailGuardModel.getGuardStatus() == 1 || this.tailGuardModel.getGuardStatus() == 0)
                && this.tailGuardModel.getGuardDistance() != null) {
            // Unit index from the Position preferences, default 0, passed to ByteFormatter.
            int unitIndex = this.getCurrentActivity()
                    .getSharedPreferences("Position", 0)
                    .getInt(prefsKey, 0);

            String label;
            // The string resource goes last or first in the label depending on unit mode and unit
            // system.
            if (UnitConverter.getMode() == 0
                    && decode(new char[]{}).intern().equals(UnitConverter.getUnitSystem())) {
                label = ByteFormatter.format(unitIndex, "", getString(2133065992));
            } else {
                label = ByteFormatter.format(unitIndex, getString(2133065992), "");
            }

            // The distance is converted with metersToFeet, formatted, then joined with the
            // separator and label.
            positionPanel.valueText.setText(
                    numberFormat.format(UnitConverter.metersToFeet(this.tailGuardModel.getGuardDistance()))
                            + separator + label);
            positionPanel.updateStatus(this.tailGuardModel.getGuardStatus());
            this.fieldsBound = this.statusPanel.positionMarker(
                    toLevel(this.tailGuardModel.getGuardDistance()));
            return;
        }

        positionPanel.valueText.setText("--");
        positionPanel.updateStatus(this.tailGuardModel.getGuardStatus());
        this.fieldsBound = this.statusPanel.positionMarker(-1);
    }

    /**
     * Maps a value to a band: 4 or more gives 0, exactly 0 gives 8, otherwise (4 - d) / 0.5
     * truncated plus 1; e.g. 2.3 gives 1.7 / 0.5 = 3.4, so 3 + 1 = 4. Null gives -1, the same
     * marker refreshReadout uses for an unknown distance.
     */
    private int toLevel(Float distance) {
        if (distance == null) {
            return -1;
        } else if (distance >= FOUR) {
            return ZERO;
        } else if (distance == ZERO) {
            return FOUR + FOUR;
        } else {
            return (int) ((FOUR - distance) / HALF_STEP) + ONE;
        }
    }

    /**
     * True only inside one of three closed bands, 1.25 to 1.5, 0.75 to 1, or 0.3 to 0.5; e.g. 1.1
     * and 0.6 fall between bands and return false.
     */
    private boolean isWithinRange(Float angle) {
        if (angle == null) {
            return false;
        }
        if (angle <= 1.5f && angle >= 1.25f) {
            return true;
        }
        if (angle <= 1f && angle >= 0.75f) {
            return true;
        }
        if (angle <= 0.5f && angle >= 0.3f) {
            return true;
        }
        return false;
    }

    /* Maps the measured value to the alarm level
     * which the alert loop presents to the user */
    private int classifyLevel(Float angle) {
        if (angle == null) {
            return 0;
        }
        // A known distance takes priority: any angle at or below it is level 2 before the bands
        // are checked; e.g. angle 1.0 with distance 1.2 gives 2, with distance 0.3 gives 1.
        if (tailGuardModel.getGuardDistance() != null
                && angle <= tailGuardModel.getGuardDistance().floatValue()) {
            return 2;
        }
        // Remaining bands: above 1.5 up to 3 is 3, above 0.75 up to 1.5 is 1, above 0.5 up to 0.75
        // is 4, 0.5 or less is 2, and above 3 is 0, which AlertLoop keeps silent.
        if (angle <= 3.0f && angle > 1.5f) {
            return 3;
        }
        if (angle <= 1.5f && angle > 0.75f) {
            return 1;
        }
        if (angle <= 0.75f && angle > 0.5f) {
            return 4;
        }
        if (angle <= 0.5f) {
            return 2;
        }
        return 0;
    }

    /**
     * Builds an untitled bottom dialog with a white background and a single image; its dismiss
     * listener ends the activity unless the alarm has already started.
     */
    private void showWarningDialog() {
        warningDialog = new Dialog(this);
        Window window = warningDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                /* Closing the warning before the alarm has started leaves the screen */
                if (!alertSuppressed) {
                    TailGuardActivity.this.finish();
                }
            }
        });
        ImageView view = new ImageView(this);
        view.setImageResource(2132738056);
        warningDialog.addContentView(view,
                new RelativeLayout.LayoutParams((int) getResources().getDimension(2131099763),
                        (int) getResources().getDimension(2131099722)));
        warningDialog.show();
    }

    private void dismissWarningDialog() {
        // The null check covers the demo path, where the dialog is never created.
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
    }

    /**
     * Creates a one-stream music pool and loads the high and low clips; the listener runs once per
     * loaded clip, and the first success sets soundLoaded.
     */
    private void initSoundPool() {

        /* Construct sound pool into which clips are loaded */
        this.soundPool = new SoundPool(ONE, AudioManager.STREAM_MUSIC, ZERO);
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 is the SoundPool success code; a failed load leaves soundLoaded as it
                // was.
                if (status == 0) {
                    /* Set successful load flag if sound file load successful */
                    soundLoaded = true;
                    if (null != soundPool
                            && tailGuardModel.getGuardState() == 1) {

                        /* If guard State is Active i.e 1
                         * then the low clip is played once */
                        soundPool.play(lowSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                }
            }
        });
        /* Load sound clip into memory for use */
        this.highSoundId = this.soundPool.load(this, 2131492883, 1);
        /* Load sound clip into memory for use */
        this.lowSoundId = this.soundPool.load(this, 2131492882, 1);
    }

    /**
     * Permutes the input with decodeKey, then rewrites each char from index 4 on by XOR with one
     * of the first four chars (index mod 4) and with (index - 4) times the key, keeping the low 16
     * bits. The first four chars are never rewritten, so they stay stable as mixers, and they are
     * dropped from the result.
     */
    private static String decode(char[] input) {
        char[] chars = CharPermutation.permute(decodeKey, input);
        int index = 4;
        while (index < chars.length) {
            int offset = index - 4;
            long mixed = chars[index] ^ chars[index % 4];
            chars[index] = (char) (int) (mixed ^ offset * decodeKey);
            index++;
        }
        return new String(chars, 4, chars.length - 4);
    }

    /* Plays the sound and vibration pattern that belongs to the current alarm level */
    class AlertLoop implements Runnable {
        /**
         * Sleep between ticks: levels 3, 1 and 4 set it to 500, 250 and 180 ms, while levels 0 and
         * 2 keep the last value.
         */
        private int interval = 300;
        /**
         * Cleared by onToggle through setRunning and checked once per tick, so the loop ends after
         * at most one more sleep.
         */
        private boolean running = true;
        private final Handler handler;

        public AlertLoop(Handler handler) {
            this.handler = handler;
            // A fresh loop clears the level-2 flag so its looping clip can start again.
            vibrationPending = false;
        }

        /**
         * Each tick sleeps, then acts on levelState: 0 silences, 3, 1 and 4 replay the high clip
         * at a rising pace with 4 also vibrating, and 2 starts the looping low clip once. An
         * interrupt ends the loop.
         */
        @Override
        public void run() {
            try {
                while (running) {
                    Thread.sleep(interval);
                    if (levelState == 0) {
                        if (null != vibrator) {
                            vibrator.cancel();
                        }
                        // Vibration is cancelled regardless, but the clip is stopped only once one
                        // has loaded.
                        if (null != soundPool && soundLoaded) {
                            soundPool.stop(alarmSoundId);
                            vibrationPending = false;
                        }
                        continue;
                    }
                    if (levelState == 3) {
                        if (null != vibrator) {
                            vibrator.cancel();
                        }
                        if (null != soundPool && soundLoaded) {
                            soundPool.stop(alarmSoundId);
                            // Stop then play on the single stream restarts the high clip on each
                            // tick; the returned stream id is kept for the next stop.
                            alarmSoundId = soundPool.play(highSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            vibrationPending = false;
                        }
                        interval = 500;
                        continue;
                    }
                    if (levelState == 1) {
                        if (null != vibrator) {
                            vibrator.cancel();
                        }
                        if (null != soundPool && soundLoaded) {
                            soundPool.stop(alarmSoundId);
                            alarmSoundId = soundPool.play(highSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            vibrationPending = false;
                        }
                        interval = 250;
                        continue;
                    }
                    if (levelState == 4) {
                        if (null != vibrator) {
                            // A 2-second vibration restarted every 180 ms keeps the vibration
                            // continuous at level 4.
                            vibrator.vibrate(LONG_DELAY_MS);
                        }
                        if (null != soundPool && soundLoaded) {
                            soundPool.stop(alarmSoundId);
                            alarmSoundId = soundPool.play(highSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            vibrationPending = false;
                        }
                        interval = 180;
                        continue;
                    }
                    /* Level 2 loops the low clip until the level changes */
                    if (levelState == 2
                            && null != soundPool
                            && soundLoaded
                            && !vibrationPending) {
                        soundPool.stop(alarmSoundId);
                        // Loop count -1 repeats the low clip until stopped; vibrationPending
                        // blocks a restart until another level clears it.
                        alarmSoundId = soundPool.play(lowSoundId, 1.0f, 1.0f, 1, -1, 1.0f);
                        if (null != vibrator) {
                            vibrator.vibrate(LONG_DELAY_MS);
                        }
                        vibrationPending = true;
                    }
                }
                return;
            } catch (InterruptedException e) {
                return;
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    /* Simulates a falling reading when running on the demo network */
    class RampUpdater implements Runnable {
        /**
         * Normal pace between demo steps.
         */
        private static final int POLL_DELAY_MS = 300;
        private boolean running = true;
        private final Handler handler;
        private final float step;

        public RampUpdater(Handler handler, float step) {
            this.handler = handler;
            this.step = step;
        }

        /**
         * While running and the guard count is non-zero, sleeps, then posts a step to the handler
         * that sets angle, limit and position to the same new value. The model angle must be
         * non-null here and in the posted runnable, since it is unboxed.
         */
        @Override
        public void run() {
            try {
                while (running && tailGuardModel.getGuardCount() != 0) {
                    // Pauses 2 s when the next step would reach the distance (0 when unknown);
                    // e.g. angle 0.45, distance 0.3: 0.35 is above, so sleep 300 and go to 0.35;
                    // then 0.25 is not, so sleep 2000 and go to 0.25; the next tick sleeps 2000
                    // and resets to 4.0.
                    if (tailGuardModel.getGuardAngle().floatValue() - step
                            <= (tailGuardModel.getGuardDistance() != null
                            ? tailGuardModel.getGuardDistance().floatValue() : 0.0F)) {
                        Thread.sleep(LONG_DELAY_MS);
                    } else {
                        Thread.sleep(POLL_DELAY_MS);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            float angle = tailGuardModel.getGuardAngle().floatValue();
                            float next;
                            /* Start over from the top once the distance is reached */
                            if (angle <= (tailGuardModel.getGuardDistance() != null
                                    ? tailGuardModel.getGuardDistance().floatValue() : 0.0F)) {
                                next = 4.0F;
                            } else {
                                next = angle - step;
                            }
                            tailGuardModel.setGuardAngle(Float.valueOf(next));
                            tailGuardModel.setGuardLimit(Float.valueOf(next));
                            tailGuardModel.setGuardPosition(Float.valueOf(next));
                        }
                    });
                }
                return;
            } catch (InterruptedException e) {
                return;
            }
        }

        /**
         * Read at the top of each pass, so a step already posted to the handler still runs after
         * stopping.
         */
        public void setRunning(boolean running) {
            this.running = running;
        }
    }
}
