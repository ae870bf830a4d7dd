package app.ui;

import androidx.fragment.app.Fragment;

/**
 * Host activity of the grid fragments: each fragment hands itself over once its views are bound,
 * so the host can fill them.
 */
public interface TrailerListener {
    void onFragmentAttached(Fragment fragment);
}
