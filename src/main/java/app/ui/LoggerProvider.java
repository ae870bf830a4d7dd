package app.ui;

import org.slf4j.Logger;

/**
 * Supplies a Logger for the given type name.
 */
public interface LoggerProvider {
    Logger getLogger(String type);
}
