/*
 * Mutable public int box whose no-argument constructor starts at 5.
 */
package app.ui;

public final class IntHolder2 {
    public int value;

    public IntHolder2() {
        this(5);
    }

    public IntHolder2(int initialValue) {
        this.value = initialValue;
    }
}
