package app.ui;

/**
 * A text with a state: TRUE shows as good, FALSE as a warning, null as neutral.
 */
public final class DisplayValue {
    public final String label;
    public final Boolean flag;

    public DisplayValue(String label, Boolean flag) {
        this.label = label;
        this.flag = flag;
    }
}
