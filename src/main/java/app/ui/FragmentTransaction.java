/*
 * Abstract fragment transaction; add and remove return a transaction so calls can chain before
 * commit or commitAllowingStateLoss.
 */
package app.ui;

import android.app.Fragment;

public abstract class FragmentTransaction {

	public abstract int commit();

	public abstract FragmentTransaction add(Fragment fragment2, String string);

	public abstract FragmentTransaction remove(Fragment fragment2);

	public abstract int commitAllowingStateLoss();
}
