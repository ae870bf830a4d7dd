/*
 * Mutable holder for one int count that callers update in place.
 */
package app.ui;

public final class Counter {
    public int count;

    public Counter(int count) {
        super();
        this.count = count;
    }
}
