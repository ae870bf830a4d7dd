package common;

/**
 * Host activity of the grid fragments: told which object tile (the "object_uid" argument) was tapped.
 */
public interface ActivityPresenter {
    void onObjectSelected(long uid);
}
