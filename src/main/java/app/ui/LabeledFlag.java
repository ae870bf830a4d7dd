/*
 * Holds a text label paired with a Boolean flag, both fixed at construction; the boxed flag may be
 * null.
 */
package app.ui;

public class LabeledFlag {
    public final String label;
    public final Boolean flag;

    public LabeledFlag(String label, Boolean flag) {
        this.label = label;
        this.flag = flag;
    }
}
