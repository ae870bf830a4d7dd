/*
 * Mutable record of a label, a boxed number that may be null, and a position.
 */
package app.ui;

public class LabeledValue {

    public String label;
    public Integer number;
    public int position;

    public LabeledValue(String label, Integer number, int position) {
        this.label = label;
        this.number = number;
        this.position = position;
    }

}
