/*
 * Value holder for four fixed margins and a changeable Boolean flag that stays null until
 * setCached is called, so callers see three states: unset, true and false.
 */
package app.ui;

/**
 * Holds four margin values and an optional cached flag
 */
public class Margins {
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    private Boolean cached;

    public Margins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public Boolean getCached() {
        return cached;
    }

    public void setCached(Boolean cached) {
        this.cached = cached;
    }
}
