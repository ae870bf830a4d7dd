/*
 * Runs the axle load screen. onCreate looks up three fragments, fills the injected model's limits
 * either from the trailer info or from a fixed table, and binds the list, detail and summary views
 * to that model. onResume replaces the executor and starts a polling task plus one to five command
 * tasks, matching the number of axles, and onPause stops them all. Methods marked @Subscribe and
 * the TrailerListener callback refresh the same views from the model when events arrive or the
 * detail fragment attaches.
 */
package com.oblabex.optilink.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.AxleLoadModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.ui.AxleLoadAdapter;
import app.ui.AxleLoadChangedEvent;
import app.ui.AlarmLoader;
import app.ui.ByteFormatter;
import app.ui.DelayedCommand600A;
import app.ui.DelayedCommand600B;
import app.ui.DelayedStartCommand;
import app.ui.DelayedStopCommand;
import app.ui.LevelHolder;
import app.ListHostFragment;
import app.ui.ObjectFragment3;
import app.ui.SlowPollTask2;
import app.ui.CharPermutation;
import app.ui.SummaryFragment;
import app.ui.TrailerListener;

public class AxleLoadActivity extends BaseActivity implements TrailerListener {

    /**
     * Seed for decode, used both by the permutation step and by the per-position mixing term.
     */
    private static long DECODE_SEED = 453917794579834997L;

    /**
     * Package-private so the injection adapter can assign it; it must be set before onCreate,
     * which reads it straight away.
     */
    @Inject
    AxleLoadModel axleLoadModel;
    private AxleLoadAdapter trailerAdapter;
    private SummaryFragment summaryFragment;
    private ObjectFragment3 detailFragment;
    /**
     * Created with the activity and replaced on every onResume, because onPause shuts it down and
     * a shut-down executor accepts no further tasks.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Each task receives this activity. All of them are built in onCreate so that the first call
     * of onAxleLoadSaved always has non-null tasks to cancel.
     */
    DelayedCommand600A firstTask;
    AlarmLoader secondTask;
    DelayedCommand600B thirdTask;
    DelayedStopCommand fourthTask;
    DelayedStartCommand fifthTask;
    SlowPollTask2 sixthTask;

    @Override
    protected int getLayoutResId() {
        return 2132803606;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isReady(){
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras. The long stored under the decoded key (0 if that
        // key is missing) selects the function whose title becomes the status text.
        long key=getIntent().getExtras().getLong(decode(new char[]{}).intern());
        setStatusText(getString(functionRepository.findFunctionById(key).getTitleRes()));

        // The detail fragment comes from the support fragment manager, the list and summary from
        // the framework manager. Each cast fails if the layout holds another type under that id.
        detailFragment = (ObjectFragment3) getSupportFragmentManager().findFragmentById(R.id.trailerDetail);
        ListHostFragment listFragment = (ListHostFragment) getFragmentManager().findFragmentById(R.id.nicknames);
        summaryFragment = (SummaryFragment) getFragmentManager().findFragmentById(R.id.summary);

        // Read before the limit is overwritten below, so the icon and title layout reflect the
        // limit the model held on entry.
        int state = axleLoadModel.getLoadLimit();
        detailFragment.icon.setImageDrawable(detailFragment.getResources().getDrawable(detailFragment.styleFor(state)));
        detailFragment.applyTitleLayout(state);
        detailFragment.actionView.bindItems(axleLoadModel.getAxles(),axleLoadModel.getLoadLimit());

        // Position 1 takes the limits stored for the trailer, any other position the fixed defaults
        if(getSavedPosition()==1){
            // The first setter looks up the code derived from the axle list, and codes outside 1
            // to 5 fall to the default. For example, code 3 gives the trailer capacity here and
            // 24000 in the other branch. The other five setters take positions 1 to 5 in order.
            axleLoadModel.setLoadLimit(getTrailerValue(ByteFormatter.codeFor(axleLoadModel.getAxles())));
            axleLoadModel.setAxleIndex(getTrailerValue(1));
            axleLoadModel.setAxleTimeout(getTrailerValue(2));
            axleLoadModel.setMeasuredLoad(getTrailerValue(3));
            axleLoadModel.setTareWeight(getTrailerValue(4));
            axleLoadModel.setAxleState(getTrailerValue(5));
        }else{
            axleLoadModel.setLoadLimit(getThresholdForCode(ByteFormatter.codeFor(axleLoadModel.getAxles())));
            axleLoadModel.setAxleIndex(getThresholdForCode(1));
            axleLoadModel.setAxleTimeout(getThresholdForCode(2));
            axleLoadModel.setMeasuredLoad(getThresholdForCode(3));
            axleLoadModel.setTareWeight(getThresholdForCode(4));
            axleLoadModel.setAxleState(getThresholdForCode(5));
        }

        // Built only after the model is filled, so the list shows the new limits.
        trailerAdapter = new AxleLoadAdapter(axleLoadModel);
        listFragment.setListAdapter(trailerAdapter);
        showSummary(axleLoadModel.getTotalLoad());

        firstTask = new DelayedCommand600A(this);
        secondTask = new AlarmLoader(this);
        thirdTask = new DelayedCommand600B(this);
        fourthTask = new DelayedStopCommand(this);
        fifthTask = new DelayedStartCommand(this);
        sixthTask = new SlowPollTask2(this);
    }

    @Override
    public void onResume() {
        // Stops whatever the previous executor still runs before a fresh one receives the new
        // tasks.
        executor.shutdownNow();
        executor = Executors.newCachedThreadPool();
        onAxleLoadSaved();
        super.onResume();
    }

    @Override
    public void onPause() {
        // shutdownNow interrupts running tasks and drops queued ones; nothing runs again until
        // onResume.
        executor.shutdownNow();
        super.onPause();
    }

    /**
     * Always restarts the polling task, then cancels and resubmits the first n command tasks in
     * field order for n axles. For example, 3 axles restart the 600A, alarm and 600B tasks. Fresh
     * instances are made each time instead of resubmitting the cancelled ones.
     */
    private void onAxleLoadSaved() {
        sixthTask.cancel();
        sixthTask=new SlowPollTask2(this);
        executor.submit(sixthTask);

        // An axle count of 0 or more than 5 matches no case, so only the polling task runs.
        switch (axleLoadModel.getAxles().size()){
            case 1:
                firstTask.cancel();
                firstTask = new DelayedCommand600A(this);
                executor.submit(firstTask);
                break;

            case 2:
                firstTask.cancel();
                secondTask.cancel();
                firstTask = new DelayedCommand600A(this);
                secondTask= new AlarmLoader(this);
                executor.submit(firstTask);
                executor.submit(secondTask);
                break;

            case 3:
                firstTask.cancel();
                secondTask.cancel();
                thirdTask.cancel();
                firstTask = new DelayedCommand600A(this);
                secondTask= new AlarmLoader(this);
                thirdTask = new DelayedCommand600B(this);
                executor.submit(firstTask);
                executor.submit(secondTask);
                executor.submit(thirdTask);
                break;

            case 4:
                firstTask.cancel();
                secondTask.cancel();
                thirdTask.cancel();
                fourthTask.cancel();
                firstTask = new DelayedCommand600A(this);
                secondTask= new AlarmLoader(this);
                thirdTask = new DelayedCommand600B(this);
                fourthTask= new DelayedStopCommand(this);
                executor.submit(firstTask);
                executor.submit(secondTask);
                executor.submit(thirdTask);
                executor.submit(fourthTask);
                break;

            case 5:
                firstTask.cancel();
                secondTask.cancel();
                thirdTask.cancel();
                fourthTask.cancel();
                fifthTask.cancel();
                firstTask = new DelayedCommand600A(this);
                secondTask= new AlarmLoader(this);
                thirdTask = new DelayedCommand600B(this);
                fourthTask= new DelayedStopCommand(this);
                fifthTask = new DelayedStartCommand(this);
                executor.submit(firstTask);
                executor.submit(secondTask);
                executor.submit(thirdTask);
                executor.submit(fourthTask);
                executor.submit(fifthTask);
                break;
        }
    }

    @Subscribe
    public void onPositionUpdate(AxleLoadChangedEvent event) {
        // The title shows the payload, formatted with a label built from the stored position (0 if
        // none is stored). Unlike getSavedPosition, this read has no exception fallback.
        ObjectFragment3 detail = detailFragment;
        Integer load = axleLoadModel.getPayload();
        Context context = getCurrentActivity();
        String key = decode(new char[]{}).intern();
        detail.titleView.setValue(ByteFormatter.format(load,ByteFormatter.positionLabel(context.getSharedPreferences("Position", 0).getInt(key, 0),"","")));
        showSummary(axleLoadModel.getTotalLoad());
        // Only structural changes invalidate the adapter and rebind the tiles; otherwise just the
        // title and the summary change.
        if (event.listChanged) {
            trailerAdapter.notifyDataSetInvalidated();
            detailFragment.actionView.bindItems(axleLoadModel.getAxles(),axleLoadModel.getLoadLimit());
        }
    }

    @Subscribe
    public void onTrailerSelected(LevelHolder trailer) {
        // Events with any other level are ignored.
        if (trailer.level == 1) {
            handleLevelEvent();
        }
    }

    // The lift or overload flags of the axles changed: redraw the list and the axle tiles
    private void handleLevelEvent() {
        trailerAdapter.notifyDataSetChanged();
        detailFragment.actionView.bindItems(axleLoadModel.getAxles(), axleLoadModel.getLoadLimit());
    }

    // Status 10 is an overload, 5 within the limits, anything else no reading
    private void showSummary(int status) {
        // One status picks both icon and text, so a status of 7 gives the grey icon and the
        // no-data text.
        summaryFragment.iconView.setImageDrawable(getResources().getDrawable(status == 10 ? R.drawable.icon_axle_load_red
                : status == 5 ? R.drawable.icon_axle_load_green : R.drawable.icon_axle_load_grey));
        summaryFragment.titleView.setText(status == 10 ? R.string.axle_load_overload : status == 5 ? R.string.axle_load_ok : R.string.no_data);
    }

    /**
     * Reads the activity's own private "Position" preferences. Any exception, including one from
     * decode, returns 0, which sends onCreate to the fixed thresholds.
     */
    private int getSavedPosition(){
        int levelSaved;
        try{
            String key = decode(new char[]{}).intern();
            levelSaved = getSharedPreferences("Position", 0).getInt(key, 0);
        }catch (Exception e){
            return 0;
        }
        return levelSaved;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Casts every attached fragment to the detail type. It works on the passed fragment rather
        // than on detailFragment, which onCreate assigns only after super.onCreate returns.
        ObjectFragment3 detail = (ObjectFragment3) fragment;
        Integer load = axleLoadModel.getPayload();
        Context context = getCurrentActivity();
        String key = decode(new char[]{}).intern();
        detail.titleView.setValue(ByteFormatter.format(load,ByteFormatter.positionLabel(context.getSharedPreferences("Position", 0).getInt(key, 0),"","")));
        detail.actionView.bindItems(axleLoadModel.getAxles(),axleLoadModel.getLoadLimit());
    }

    private int getTrailerValue(int position) {
        switch (position) {
            case 1:
                // Each trailer value is truncated to an int by intValue.
                return trailerInfoModel.getTrailerAxles().intValue();
            case 2:
                return trailerInfoModel.getTrailerYear().intValue();
            case 3:
                return trailerInfoModel.getTrailerCapacity().intValue();
            case 4:
                return trailerInfoModel.getTrailerWidth().intValue();
            case 5:
                return trailerInfoModel.getTrailerLength().intValue();
            default:
                // Positions outside 1 to 5 return 10000.
                return Integer.parseInt("10000");
        }
    }

    /**
     * Fixed limits rising from 10000 at position 1 to 40000 at position 5. Any other position gets
     * the same value as position 1.
     */
    private int getThresholdForCode(int position) {
        switch (position) {
            case 1:
                return Integer.parseInt("10000");
            case 2:
                return Integer.parseInt("18000");
            case 3:
                return Integer.parseInt("24000");
            case 4:
                return Integer.parseInt("32000");
            case 5:
                return Integer.parseInt("40000");
            default:
                return Integer.parseInt("10000");
        }
    }

    // Decodes an encoded string literal; the first four chars only serve as key material
    private static String decode(char[] data) {
        // Operates on the array returned by CharPermutation.permute for this seed.
        char[] chars = CharPermutation.permute(DECODE_SEED, data);
        for (int i = 4; i < chars.length; i++) {
            // The char XOR is widened to long to combine with (i - 4) times the seed, and the cast
            // keeps only the low 16 bits. At i = 4 that term is 0, so only the key char at index 0
            // applies.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * DECODE_SEED);
        }
        return new String(chars, 4, chars.length - 4);
    }
}
