package app.ui;

/**
 * Supplies a Logger2 for the given type name.
 */
public interface LoggerProvider {
    Logger2 getLogger(String type);
}
