package app;

import android.app.ListFragment;

/**
 * Hosts the list the activity hands in with setListAdapter.
 */
public class ListHostFragment extends ListFragment {
}
