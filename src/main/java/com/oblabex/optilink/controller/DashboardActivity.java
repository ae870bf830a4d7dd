/*
 * Hosts the dashboard grid. It hands a lazily built DashboardItemAdapter to the grid fragment
 * through getShortcutAdapter, and sends tapped items either to the drawer or to openFunction. It
 * redraws the grid whenever an event reaches onModelEvent, and refreshes the adapter again on each
 * resume.
 */
package com.oblabex.optilink.controller;

import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.ShortcutAdapterProvider;
import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.ui.AppService;
import app.ui.DashboardItemAdapter;
import app.ui.GridFragment;
import app.ui.ListItem;
import app.ui.ShortcutListAdapter;

/**
 * The start screen of a connected trailer: a tile per shortcut with its live value
 * (DashboardItemAdapter in a GridFragment) and a footer tile that opens the drawer.
 */
public class DashboardActivity extends BaseActivity implements ShortcutAdapterProvider, GridFragment.ItemSelectionListener {

    // Read by DashboardItemAdapter; several hide BaseActivity's fields of the same name.
    @Inject public AxleLoadModel axleLoadModel;
    @Inject public LiftAxleModel liftAxleModel;
    @Inject public FinisherBrakeModel finisherBrakeModel;
    @Inject public OptiLevelModel optiLevelModel;
    @Inject public TiltAlertModel tiltAlertModel;
    @Inject public OptiTireModel optiTireModel;
    @Inject public TailGuardModel tailGuardModel;
    @Inject public TrailerInfoModel trailerInfoModel;
    @Inject public ImmobilizerModel immobilizerModel;
    @Inject public BrakeReleaseModel brakeReleaseModel;
    @Inject public DiagnosisModel diagnosisModel;
    @Inject public GenericioModel genericioModel;
    @Inject public BounceControlModel bounceControlModel;
    @Inject public ODRDataModel odrDataModel;
    @Inject public SteeringAxleModel steeringAxleModel;
    @Inject public GenericioFCFOneModel genericioFCFOneModel;
    @Inject public GenericioFCFTwoModel genericioFCFTwoModel;
    @Inject public SafetyCheckModel safetyCheckModel;

    /**
     * Created on first request and then reused, so every caller shares one adapter.
     */
    private DashboardItemAdapter shortcutAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected boolean isIdle() {
        // Reports this screen as idle, unlike ErrorResultActivity, which returns false.
        return true;
    }

    @Override
    protected boolean needsSetup() {
        return false;
    }

    public AppService getAppService() {
        // Exposes the connector under the AppService type for callers outside the activity.
        return getConnector();
    }

    @Override
    public ShortcutListAdapter getShortcutAdapter() {
        if (shortcutAdapter == null) {
            shortcutAdapter = new DashboardItemAdapter(this);
        }
        return shortcutAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shortcuts may have been edited meanwhile.
        getShortcutAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(Object gateway) {
        // The grid hands items over as plain objects; anything other than a ListItem throws
        // ClassCastException here.
        ListItem item = (ListItem) gateway;
        // The footer tile opens the left drawer instead of a function screen.
        if (item.isFooter()) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        } else {
            // Every other item opens its function by its id and its target activity class.
            openFunction(item.getId(), item.getActivityClass());
        }
    }

    /**
     * Every model event may change a tile's value, so the tiles are bound again.
     */
    @Subscribe
    public void onModelEvent(Object event) {
        // runOnUiThread runs the redraw at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may be absent, or its grid not yet created, so both are checked
                // before redrawing.
                GridFragment grid = (GridFragment) getFragmentManager().findFragmentById(R.id.dashboard_grid);
                if (grid != null && grid.gridView != null) {
                    // invalidateViews makes the grid rebuild every visible tile from the adapter.
                    grid.gridView.invalidateViews();
                }
            }
        });
    }
}
