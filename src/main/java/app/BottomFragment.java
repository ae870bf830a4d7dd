package app;

/**
 * The generic output's state shown at the bottom of the screen (the other screen position).
 */
public class BottomFragment extends HeaderFragment {
}
