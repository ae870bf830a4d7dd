/*
 * A value object set once by its constructor: a nullable Float reading, a unit code, a decimal
 * count and a validity flag.
 */
package app.ui;

public final class TailGuardEvent {
    private boolean valid;
    public final Float value;
    public final int unitCode;
    public final int decimals;

    public TailGuardEvent(Float value, int unitCode, boolean valid, int decimals) {
        this.value = value;
        this.unitCode = unitCode;
        this.valid = valid;
        this.decimals = decimals;
    }
}
