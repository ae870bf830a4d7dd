/*
 * Screen that shows and changes lift-axle settings for a connected vehicle. onCreate looks up the
 * fragments, fills them from the injected axle and lift-axle models, and starts a session reset on
 * a background executor. Every user action (option toggles, two buttons, list taps) first checks
 * the connection. Then, if safetyCheckModel reports a trigger, it submits a ModelCommand and runs
 * the safety check; otherwise it calls runAction with a code. onActivityResult maps those same
 * codes back to the matching ModelCommand. Refreshes are shared: actions post LevelHolder(1) on
 * the bus, and onLoadChanged redraws every view from the models.
 */
package com.oblabex.optilink.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.AxleState;
import app.ui.BlockMixer;
import app.ui.ImageStatusFragment;
import app.ui.ItemListAdapter;
import app.ui.LevelHolder;
import app.ui.LiftAxleListListener;
import app.ui.LiftAxleOptionsFragment;
import app.ui.ModelCommand;
import app.ui.SessionResetCommand;
import app.ui.StatusFragment5;
import app.ui.TrailerListener;

public class AxleLiftActivity extends BaseActivity implements LiftAxleOptionsFragment.OptionListener, TrailerListener, LiftAxleListListener {

    /**
     * Long XORed into every character that decrypt produces.
     */
    private static long stringKey = 7633765928639708754L;

    /**
     * Cached pool that creates threads as needed. Each submitted command runs off the UI thread,
     * so submit returns before the command has finished.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Filled by the inject adapter, together with liftAxleModel and safetyCheckModel, before any
     * of them is read in onCreate.
     */
    @Inject
    AxleLoadModel axleModel;

    @Inject
    LiftAxleModel liftAxleModel;

    @Inject
    SafetyCheckModel safetyCheckModel;

    /**
     * Built in onCreate from liftAxleModel.getLiftEntries() and stays null until then.
     * onListItemClick and onLoadChanged both use it, so they depend on onCreate having run.
     */
    private ItemListAdapter adapter;

    private LiftAxleOptionsFragment optionsFragment;

    private ImageStatusFragment liftFragment;

    private StatusFragment5 summaryFragment;

    @Override
    protected int getLayoutResId() {
        return 2132803605;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean allowsBackPress() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // runAction code 34 is used only here. It needs all three conditions: no safety trigger,
        // pairing enabled on the screen, and a pairing state equal to 5.
        if (!this.safetyCheckModel.isSafetyTriggered() && OblabexApp.getScreen().isPairingEnabled() && pairingModel.getPairingState() == 5) {
            runAction(this, 34);
        }
        // The long extra under a decrypted key picks the function whose title resource becomes the
        // status text.
        long j = getIntent().getExtras().getLong(decrypt(new char[]{}, new char[]{}, new char[]{}).intern());
        super.setStatusText(getString(functionRepository.findFunctionById(j).getTitleRes()));
        ExecutorService executor = this.executor;
        SessionResetCommand command = new SessionResetCommand(this);
        ExecutorService executorService = executor;
        // The session reset runs on the executor, in parallel with the rest of onCreate, so the
        // views below may be filled before it completes.
        executorService.submit(command);
        // The options and summary fragments come from the platform fragment manager, while the
        // visualization fragment comes from the support manager. Each cast relies on the layout
        // placing that fragment type under the given id.
        optionsFragment = (LiftAxleOptionsFragment) getFragmentManager().findFragmentById(R.id.fragment_liftaxle_options);
        liftFragment = (ImageStatusFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_liftaxle_visualization);
        liftFragment.actionView.layoutItems(axleModel.getAxleEntries(), axleModel.getLoadLimit());
        // getLeftAdapter and updateOptions read liftFragment and optionsFragment. They must stay
        // after the two lookups above, or they would find those fields still null.
        getLeftAdapter();
        updateOptions();
        liftFragment.primaryImage.setImageDrawable(liftFragment.getResources().getDrawable(liftFragment.styleFor(axleModel.getLoadLimit())));
        summaryFragment = (StatusFragment5) getFragmentManager().findFragmentById(R.id.summaryFragment);
        summaryFragment.updateStatus(axleModel.getAxleEntries());
        AxleLiftActivity axleLiftActivity = this;
        // The adapter is stored in the field before it is attached to the ListView, because
        // onListItemClick resolves positions through that field.
        ItemListAdapter itemListAdapter = new ItemListAdapter(axleLiftActivity, liftAxleModel.getLiftEntries());
        axleLiftActivity.adapter = itemListAdapter;
        ListView liftList = (ListView) findViewById(R.id.liftaxle_list);
        liftList.setAdapter(getAdapter());
        // Clicks pass only the row position to onListItemClick, which does its own connection
        // check.
        liftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    @Override
    public void onAxleLoadSaved() {
        decrypt(new char[]{}, new char[]{}, new char[]{}).intern();
        decrypt(new char[]{}, new char[]{}, new char[]{}).intern();
        // When not connected, nothing happens. Otherwise a safety trigger sends ModelCommand code
        // 0 straight away; without one, runAction code 1 is used, and onActivityResult's case 1
        // submits that same command.
        if (isConnectedToVehicle()) {
            if (safetyCheckModel.isSafetyTriggered()) {
                SafetyCheckModel safetyCheckModel = this.safetyCheckModel;
                ModelCommand modelCommand = new ModelCommand(this, 0);
                executor.submit(modelCommand);
                safetyCheckModel.runSafetyCheck();
                return;
            }
            runAction(this, 1);
        }
    }

    @Override
    public void onButtonTwo() {
        decrypt(new char[]{}, new char[]{}, new char[]{}).intern();
        decrypt(new char[]{}, new char[]{}, new char[]{}).intern();
        // Same flow as onAxleLoadSaved, with ModelCommand code 1 and runAction code 2;
        // onActivityResult's case 2 issues the matching command.
        if (isConnectedToVehicle()) {
            if (safetyCheckModel.isSafetyTriggered()) {
                SafetyCheckModel safetyCheckModel = this.safetyCheckModel;
                ModelCommand modelCommand = new ModelCommand(this, 1);
                executor.submit(modelCommand);
                safetyCheckModel.runSafetyCheck();
                return;
            }
            runAction(this, 2);
        }
    }

    @Override
    public void onOptionTouched(int i) {
        // The whole method, refreshes included, is skipped while the connector is not ready.
        if (getConnector().isReady()) {
            switch (i) {
                case 0:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        ExecutorService executorService = this.executor;
                        // The command carries the inverse of the current model value. For example,
                        // a lift target of true sends false, so each touch toggles the setting.
                        boolean booleanValue = !this.liftAxleModel.getLiftTarget().booleanValue();
                        executorService.submit(new ModelCommand(this, 2, booleanValue));
                        safetyCheckModel.runSafetyCheck();
                        break;
                    }
                    // Each fallback runAction code matches the onActivityResult case that reissues
                    // this toggle: 4 for the lift target, 3 for the lock, 5 for the raise.
                    runAction(this, 4);
                    break;
                case 1:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        executor.submit(new ModelCommand(this, 3, !liftAxleModel.isLiftLocked().booleanValue()));
                        safetyCheckModel.runSafetyCheck();
                        break;
                    }
                    runAction(this, 3);
                    break;
                case 2:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        executor.submit(new ModelCommand(this, 4, !liftAxleModel.isLiftRaised().booleanValue()));
                        safetyCheckModel.runSafetyCheck();
                        break;
                    }
                    runAction(this, 5);
                    break;
            }
            // The refresh runs right after the submit, so it may still show the old model values.
            // The LevelHolder(1) post gives onLoadChanged another chance to redraw. An index
            // outside 0..2 only refreshes.
            getLeftAdapter();
            updateOptions();
            bus.post(new LevelHolder(1));
        }
    }

    @Override
    public void onOptionClicked(int i) {
        // Same pattern as onOptionTouched for the second group of three options. It toggles speed,
        // lowered and timeout with command codes 5 to 7, or falls back to runAction codes 6 to 8.
        if (getConnector().isReady()) {
            switch (i) {
                case 0:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        executor.submit(new ModelCommand(this, 5, !liftAxleModel.getLiftSpeed().booleanValue()));
                        safetyCheckModel.runSafetyCheck();
                    }

                    else {
                        runAction(this, 6);
                    }
                    break;
                case 1:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        executor.submit(new ModelCommand(this, 6, !liftAxleModel.isLiftLowered().booleanValue()));
                        safetyCheckModel.runSafetyCheck();
                    }

                    else {
                        runAction(this, 7);
                    }
                    break;
                case 2:
                    if (safetyCheckModel.isSafetyTriggered()) {
                        executor.submit(new ModelCommand(this, 7, !liftAxleModel.getLiftTimeout().booleanValue()));
                        safetyCheckModel.runSafetyCheck();
                    }

                    else {
                        runAction(this, 8);
                    }
                    break;
            }
            getLeftAdapter();
            updateOptions();
            bus.post(new LevelHolder(1));
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Every attached fragment is cast to ImageStatusFragment, so any other fragment type would
        // throw ClassCastException here.
        ImageStatusFragment bounceFragment = (ImageStatusFragment) fragment;
        bounceFragment.actionView.layoutItems(axleModel.getAxleEntries(), axleModel.getLoadLimit());
        bounceFragment.primaryImage.setImageDrawable(bounceFragment.getResources().getDrawable(bounceFragment.styleFor(axleModel.getLoadLimit())));
    }

    @Override
    public ItemListAdapter getAdapter() {
        return this.adapter;
    }

    @Subscribe
    public void onLoadChanged(LevelHolder levelHolder) {
        // Only level 1 is handled. It redraws the status image, options, visualization and
        // summary, and refreshes the list rows from the adapter's data.
        if (levelHolder.level == 1) {
            getLeftAdapter();
            updateOptions();
            liftFragment.actionView.layoutItems(axleModel.getAxleEntries(), axleModel.getLoadLimit());
            summaryFragment.updateStatus(axleModel.getAxleEntries());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the status image by priority: locked, then lift target, then raised. The first flag
     * that is non-null and true wins. For example, locked=false, target=true, raised=true shows
     * the second drawable. If none is true, the image is cleared.
     */
    private void getLeftAdapter() {
        if (liftAxleModel.isLiftLocked() != null) {
            if (liftAxleModel.isLiftLocked().booleanValue()) {
                liftFragment.secondaryImage.setImageDrawable(getResources().getDrawable(2132738102));
                return;
            }
        }
        if (liftAxleModel.getLiftTarget() != null) {
            if (liftAxleModel.getLiftTarget()) {
                liftFragment.secondaryImage.setImageDrawable(getResources().getDrawable(2132738103));
                return;
            }
        }
        if (liftAxleModel.isLiftRaised() != null) {
            if (liftAxleModel.isLiftRaised().booleanValue()) {
                liftFragment.secondaryImage.setImageDrawable(getResources().getDrawable(2132738104));
                return;
            }
        }
        liftFragment.secondaryImage.setImageDrawable(null);
    }

    @Override
    public void onListItemClick(int i) {
        // Returns before posting any event, so no refresh happens while disconnected.
        if (!getConnector().isReady()) {
            return;
        }
        AxleState itemType = (AxleState) adapter.getItem(i);
        // Types 4 and 2 send the lift limit (command 8 or runAction 9). Types 5 and 3 send the
        // lift state (command 9 or runAction 10). Any other type sends nothing but still posts the
        // refresh event below.
        if (itemType.getType() == 4 || itemType.getType() == 2) {
            if (safetyCheckModel.isSafetyTriggered()) {
                executor.submit(new ModelCommand(this, 8, liftAxleModel.getLiftLimit()));
                safetyCheckModel.runSafetyCheck();
            } else {
                runAction(this, 9);
            }
        } else if (itemType.getType() == 5 || itemType.getType() == 3) {
            if (safetyCheckModel.isSafetyTriggered()) {
                executor.submit(new ModelCommand(this, 9, liftAxleModel.getLiftState()));
                safetyCheckModel.runSafetyCheck();
            } else {
                runAction(this, 10);
            }
        }
        bus.post(new LevelHolder(1));
    }

    private void updateOptions() {
        AxleLiftActivity axleLiftActivity = this;
        // For each of the first three options, a null model value hides the row, and a non-null
        // value sets the switch. The value, null included, is then stored in the fragment's
        // selection field. updateButtons runs after every assignment so the buttons always reflect
        // the newest field.
        LiftAxleOptionsFragment liftAxleOptionFragment = axleLiftActivity.optionsFragment;
        Boolean state = axleLiftActivity.liftAxleModel.getLiftTarget();
        if (state != null) {
            if (state == null) {
                liftAxleOptionFragment.firstOptionView.stateSwitch.setEnabled(false);
            } else {
                liftAxleOptionFragment.firstOptionView.stateSwitch.setChecked(state.booleanValue());
            }
        } else {
            liftAxleOptionFragment.firstOptionView.setVisibility(8);
        }
        liftAxleOptionFragment.firstSelection = state;
        liftAxleOptionFragment.updateButtons();
        state = liftAxleModel.isLiftLocked();
        if (state != null) {
            if (state == null) {
                liftAxleOptionFragment.secondOptionView.stateSwitch.setEnabled(false);
            } else {
                liftAxleOptionFragment.secondOptionView.stateSwitch.setChecked(state.booleanValue());
            }
        } else {
            liftAxleOptionFragment.secondOptionView.setVisibility(8);
        }
        liftAxleOptionFragment.secondSelection = state;
        liftAxleOptionFragment.updateButtons();
        state = liftAxleModel.isLiftRaised();
        if (state != null) {
            if (state == null) {
                liftAxleOptionFragment.thirdOptionView.stateSwitch.setEnabled(false);
            } else {
                liftAxleOptionFragment.thirdOptionView.stateSwitch.setChecked(state.booleanValue());
            }
        } else {
            liftAxleOptionFragment.thirdOptionView.setVisibility(8);
        }
        liftAxleOptionFragment.thirdSelection = state;
        liftAxleOptionFragment.updateButtons();
        // Speed, lowered and timeout go in through setters. The entry count, limit and state are
        // written to fields, each followed by updateButtons.
        liftAxleOptionFragment.setFirstOptionValue(liftAxleModel.getLiftSpeed());
        liftAxleOptionFragment.setSecondOptionValue(liftAxleModel.isLiftLowered());
        liftAxleOptionFragment.setThirdOptionValue(liftAxleModel.getLiftTimeout());
        liftAxleOptionFragment.selectedCount = liftAxleModel.getLiftEntries().size();
        liftAxleOptionFragment.updateButtons();
        liftAxleOptionFragment.fifthSelection = liftAxleModel.getLiftLimit();
        liftAxleOptionFragment.updateButtons();
        liftAxleOptionFragment.fourthSelection = liftAxleModel.getLiftState();
        liftAxleOptionFragment.updateButtons();
        // When writes are not allowed, the headers and both navigation buttons are disabled, given
        // grey text and different images, and their indicators are hidden. Visibility 4 keeps
        // their layout space, unlike the 8 used for rows above. This method never re-enables them.
        if (!OblabexApp.getScreen().isWriteAllowed()) {
            liftAxleOptionFragment.headerA.setEnabled(false);
            liftAxleOptionFragment.getResources();
            liftAxleOptionFragment.headerA.label.setTextColor(-3355444);
            liftAxleOptionFragment.getResources();
            liftAxleOptionFragment.headerA.value.setTextColor(-3355444);
            liftAxleOptionFragment.headerA.image.setImageResource(2132738156);
            liftAxleOptionFragment.indicatorA.setVisibility(4);
            liftAxleOptionFragment.headerB.setEnabled(false);
            liftAxleOptionFragment.getResources();
            liftAxleOptionFragment.headerB.label.setTextColor(-3355444);
            liftAxleOptionFragment.getResources();
            liftAxleOptionFragment.headerB.value.setTextColor(-3355444);
            liftAxleOptionFragment.headerB.image.setImageResource(2132738129);
            liftAxleOptionFragment.indicatorB.setVisibility(4);
            liftAxleOptionFragment.previousButton.setEnabled(false);
            liftAxleOptionFragment.nextButton.setEnabled(false);
            liftAxleOptionFragment.previousButton.setImageResource(2132738165);
            liftAxleOptionFragment.nextButton.setImageResource(2132738152);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The switch is on the result code, not the request code. Code 0 closes the screen unless
        // a safety trigger is active. Codes 1 to 10 each submit the command whose runAction code
        // they match and then run the safety check. Every other code is ignored.
        switch (i2) {
            case 0:
                if (!this.safetyCheckModel.isSafetyTriggered()) {
                    finish();
                }
                return;
            case 1:
                this.executor.submit(new ModelCommand(this, 0));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 2:
                ModelCommand modelCommand = new ModelCommand(this, 1);
                this.executor.submit(modelCommand);
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 3:
                // The toggle is read when the result arrives, not when runAction was called, so it
                // inverts the model's current value.
                this.executor.submit(new ModelCommand(this, 3, !this.liftAxleModel.isLiftLocked().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 4:
                ExecutorService executorService2 = this.executor;
                AxleLiftActivity axleLiftActivity2 = this;
                executorService2.submit(new ModelCommand(axleLiftActivity2, 2, !axleLiftActivity2.liftAxleModel.getLiftTarget().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 5:
                this.executor.submit(new ModelCommand(this, 4, !this.liftAxleModel.isLiftRaised().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 6:
                ExecutorService executorService3 = this.executor;
                AxleLiftActivity axleLiftActivity3 = this;
                executorService3.submit(new ModelCommand(axleLiftActivity3, 5, !axleLiftActivity3.liftAxleModel.getLiftSpeed().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 7:
                this.executor.submit(new ModelCommand(this, 6, !this.liftAxleModel.isLiftLowered().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 8:
                ExecutorService executorService4 = this.executor;
                AxleLiftActivity axleLiftActivity4 = this;
                executorService4.submit(new ModelCommand(axleLiftActivity4, 7, !axleLiftActivity4.liftAxleModel.getLiftTimeout().booleanValue()));
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 9:
                modelCommand = new ModelCommand(this, 8, this.liftAxleModel.getLiftLimit());
                this.executor.submit(modelCommand);
                this.safetyCheckModel.runSafetyCheck();
                return;
            case 10:
                modelCommand = new ModelCommand(this, 9, this.liftAxleModel.getLiftState());
                this.executor.submit(modelCommand);
                this.safetyCheckModel.runSafetyCheck();
                return;
            default:
                return;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(char[] cs, char[] cs1, char[] cs2) {
        // Both key arrays are cloned, so mixBlock's changes never reach the caller's arrays. For
        // each index, mixBlock updates key and state, and then the input char is XORed with
        // key[(i+3)%4] and stringKey. Index 0 uses key[3], and index 1 uses key[0]. The cast keeps
        // the low 16 bits.
        char[] key = cs1.clone();
        char[] state = cs2.clone();
        key[0] = (char) key[0];
        state[2] = (char) state[2];
        int length = cs.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            BlockMixer.mixBlock(key, state, i);
            result[i] = (char) (int) (cs[i] ^ key[(i + 3) % 4] ^ stringKey);
        }
        return new String(result);
    }
}
