/*
 * Holds a single Message2 in a public field that callers may overwrite.
 */
package app.ui;

/**
 * Simple helper class
 */

public final class TargetHolder {

    public Message2 target;

    public TargetHolder(Message2 target) {
        this.target = target;
    }
}
