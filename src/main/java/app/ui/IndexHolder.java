/*
 * Immutable holder for one int index, fixed by the constructor.
 */
package app.ui;

public final class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
