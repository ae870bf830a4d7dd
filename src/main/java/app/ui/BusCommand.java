package app.ui;

/**
 * Asks the current screen to run a task: mode 1 an update, mode 2 a controller action.
 */
public final class BusCommand {
    public final int mode;

    public BusCommand(int mode) {
        this.mode = mode;
    }
}
