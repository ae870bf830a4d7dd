package app.ui;

public abstract class FragmentTransaction {

	public abstract int commit();

	public abstract FragmentTransaction add(ManagedFragment fragment2, String string);

	public abstract FragmentTransaction remove(ManagedFragment fragment2);

	public abstract int commitAllowingStateLoss();
}
