package app.ui;

/**
 * State shared between a screen and the safety lock it starts: the screen stores the index of the
 * step it asks for, and the lock returns it as its result code once passed.
 */
public final class AppState {

    public static final class StateHolder {
        public static int RESULT_CODE;
    }
}
