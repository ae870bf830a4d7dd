/*
 * Holds a single int in a public field that callers may overwrite.
 */
package app.ui;

/**
 * Simple helper class
 */

public final class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
