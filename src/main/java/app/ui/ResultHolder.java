/*
 * Holds a single AlertLevel in a public field that callers may overwrite.
 */
package app.ui;

/**
 * Simple helper class
 */

public final class ResultHolder {

    public AlertLevel result;

    public ResultHolder(AlertLevel result) {
        this.result = result;
    }
}
