/*
 * Immutable wrapper carrying a single float value set at construction.
 */
package app.ui;

public final class FloatValue {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }
}
