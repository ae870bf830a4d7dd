/*
 * Named group holding a label and a list of items; the one-argument constructor leaves the list
 * null until setItems is called.
 */
package app.ui;

import java.util.ArrayList;

public class ItemGroup {

    private String label;
    private ArrayList<ListItem> items;

    public ItemGroup(String label) {
        super();
        this.label = label;
    }

    public ItemGroup(String label, ArrayList<ListItem> items) {
        this.label = label;
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the stored list itself, so changes made through it affect the group.
     */
    public ArrayList<ListItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }

}
