/*
 * Menu sections, each pairing a resource code with a position index; UNDEFINED uses -1 as its
 * index.
 */
package app.ui;

public enum MenuSection {

    UNDEFINED(2133065850, -1),
    SYSTEM_DATA(2133065849, 0),
    VEHICLE_ANALYSIS(2133065851, 1),
    BRAKING_FUNCTION(2133065847, 2),
    SUSPENSION_FUNCTION(2133065848, 3),
    ABOUT(2133065846, 4);

    private int index;
    private int code;

    MenuSection(int code, int index) {
        this.code = code;
        this.index = index;
    }

    /**
     * Returns an empty string for every section.
     */
    @Override
    public final String toString() {
        return "";
    }

    public final int getCode() {
        return code;
    }

}
