package app.ui;

import android.app.Fragment;

/**
 * The fragment in the R.id.fragment_status slot next to the lift-axle options.
 */
public class FragmentNavigation extends Fragment {
}
