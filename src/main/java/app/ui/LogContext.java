package app.ui;

import java.util.Map;

/**
 * Read-only mapped diagnostic context: lookup by key, plus a copy of the whole map that callers
 * may change without touching the context.
 */
public interface LogContext {
    /**
     * Returns the value of the mapped diagnostic context for the specified
     * key.
     *
     * @param key key to lookup in the context.
     * @return the value of the key or null if not defined.
     */
    String get(String key);

    /**
     * Returns a copy of the context Map.
     *
     * @return copy of the context Map.
     */
    Map<String, String> getCopyOfContextMap();
}
