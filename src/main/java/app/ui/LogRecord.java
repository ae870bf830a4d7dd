package app.ui;

/**
 * Holds a log message together with its arguments and cause.
 */
public final class LogRecord {

    public String message;
    private Throwable cause;
    private Object[] args;

    static {
        new LogRecord(null);
    }

    /**
     * args and cause stay null.
     */
    public LogRecord(String message) {
        this(message, null, null);
    }

    public LogRecord(String message, Object[] args, Throwable cause) {
        this.message = message;
        this.cause = cause;
        this.args = args;
    }

}
