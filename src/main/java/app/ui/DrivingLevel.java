/*
 * Holds one driving level. Name, position, image and stateControlActive are fixed, text and value
 * can change later, and editable and selected are flags that start false. The five-argument
 * constructor delegates with stateControlActive false. setEditable returns this, so it can be
 * chained onto construction.
 */
package app.ui;

/**
 * One step of the driving level list: its name, position, image, display text and height value.
 */
public final class DrivingLevel {
    private final String name;
    private final int position;
    private final int image;
    private String text;
    /**
     * Boxed so it may be null; getValue hands back null unchanged, so callers must check before
     * unboxing.
     */
    private Integer value;
    private final boolean stateControlActive;
    private boolean editable;
    private boolean selected;

    public DrivingLevel(String name, int position, int image, String text, Integer value) {
        this(name, position, image, text, value, false);
    }

    public DrivingLevel(String name, int position, int image, String text, Integer value, boolean stateControlActive) {
        this.name = name;
        this.position = position;
        this.image = image;
        this.text = text;
        this.value = value;
        this.stateControlActive = stateControlActive;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    /**
     * Replaces the shown text only; the name stays as constructed.
     */
    public void setDisplay(String text) {
        this.text = text;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public boolean isStateControlActive() {
        return stateControlActive;
    }

    public boolean isEditable() {
        return editable;
    }

    public DrivingLevel setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
