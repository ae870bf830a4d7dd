/*
 * Screen for editing shortcuts that hosts ShortcutListFragment and hands it one lazily created
 * adapter through ShortcutAdapterProvider. Otto bus events for added, removed or reordered
 * shortcuts and for a repository mode change each refresh that adapter. Reorder callbacks from the
 * fragment go on to the function repository. The event handlers use the field directly, so
 * getShortcutAdapter must have run before any event arrives.
 */
package com.oblabex.optilink.controller;

import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.ShortcutAdapterProvider;

import app.ui.ItemListAdapter2;
import app.ui.RepositoryModeEvent;
import app.ui.ShortcutAddedEvent;
import app.ui.ShortcutListAdapter;
import app.ui.ShortcutListFragment;
import app.ui.ShortcutRemovedEvent;
import app.ui.ShortcutsReorderedEvent;

/**
 * Seite zum Bearbeiten der Shortcuts.
 */
public class EditShortcutActivity extends BaseActivity implements ShortcutAdapterProvider, ShortcutListFragment.ItemReorderListener {

    //region Properties

    /**
     * Listfragment mit der Liste der Shortcuts.
     */
    ShortcutListFragment shortcutListFragment;

    /**
     * Adapter für die Listansicht.
     */
    ShortcutListAdapter shortcutAdapter;

    //endregion

    //region Methods

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_function_list_edit;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected boolean isActionBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Liste laden
        shortcutListFragment =
                (ShortcutListFragment) getFragmentManager().findFragmentById(R.id.functionList);
    }

    //endregion

    @Subscribe
    public void onDataChangedB(ShortcutAddedEvent event) {
        // Relies on getShortcutAdapter having already created the adapter; the field is null until
        // then.
        shortcutAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDataChangedA(ShortcutRemovedEvent event) {
        shortcutAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDataChangedC(RepositoryModeEvent event) {
        shortcutAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onDataChangedD(ShortcutsReorderedEvent event) {
        shortcutAdapter.notifyDataSetChanged();
    }

    @Override
    public ShortcutListAdapter getShortcutAdapter() {
        // The first call creates the adapter and later calls return the same instance, so the
        // fragment and the event handlers all work on one adapter.
        if (shortcutAdapter == null) {
            shortcutAdapter = new ItemListAdapter2(this);
        }

        return shortcutAdapter;
    }

    @Override
    public void onItemReordered(int fromPosition, int toPosition) {
        // The positions go to loadFunctionRange with the target first and the source second, and
        // this activity is passed as the third argument.
        getFunctionRepository().loadFunctionRange(toPosition, fromPosition, this);
    }

}
