/*
 * Immutable holder for one int value, fixed at construction.
 */
package app.ui;

public final class CodeWrapper {
    public final int value;

    public CodeWrapper(int value) {
        this.value = value;
    }
}
