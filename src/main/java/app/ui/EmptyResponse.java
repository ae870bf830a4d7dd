/*
 * A LabeledValue whose only constructor passes an empty string, null and 0.
 */
package app.ui;

public class EmptyResponse extends LabeledValue {
    public EmptyResponse() {
        super("",null ,0);
    }
}
