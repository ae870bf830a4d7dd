package app.ui;

/**
 * Host of the lift axle list: it supplies the list's adapter and is told which row was tapped.
 */
public interface LiftAxleListListener {
    ItemListAdapter getAdapter();

    void onListItemClick(int position);
}
