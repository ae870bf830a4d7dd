package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Measures views and layout space of a {@link RecyclerView.LayoutManager} along one orientation.
 */
public abstract class OrientationHelper {

    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    protected final RecyclerView.LayoutManager layoutManager;
    final Rect tmpRect = new Rect();
    public int lastValue = INVALID_SIZE;

    /**
     * Returns the start of the view including its decoration and margin.
     * <p>
     * For example, for the horizontal helper, if a View's left is at pixel 20, has decoration of
     * 4 pixels and a margin of 2 pixels on the left, this method returns 20 - 4 - 2 = 14.
     *
     * @param view The view element to check
     *
     * @return The first pixel of the element
     * @see #getDecoratedEnd(View)
     */
    public abstract int getDecoratedStart(View view);

    /**
     * Returns the end of the view including its decoration and margin.
     * <p>
     * For example, for the horizontal helper, if a View's right is at pixel 200, has decoration of
     * 4 pixels and a margin of 2 pixels on the right, this method returns 200 + 4 + 2 = 206.
     *
     * @param view The view element to check
     *
     * @return The last pixel of the element
     * @see #getDecoratedStart(View)
     */
    public abstract int getDecoratedEnd(View view);

    /**
     * Returns the end of the bounds that the layout manager reports for the view.
     *
     * @param view The view element to check
     *
     * @return The last pixel of the element
     * @see #getViewStart(View)
     */
    public abstract int getViewEnd(View view);

    /**
     * Returns the start of the bounds that the layout manager reports for the view.
     *
     * @param view The view element to check
     *
     * @return The first pixel of the element
     * @see #getViewEnd(View)
     */
    public abstract int getViewStart(View view);

    /**
     * Returns the measurement of the view in the orientation of this helper, including its
     * decoration and margins.
     *
     * @param view The view element to check
     *
     * @return The measurement of the given view in this orientation
     * @see #getDecoratedMeasurementInOther(View)
     */
    public abstract int getDecoratedMeasurement(View view);

    /**
     * Returns the measurement of the view in the opposite of this helper's orientation, including
     * its decoration and margins.
     *
     * @param view The view element to check
     *
     * @return The measurement of the given view in the opposite of this orientation
     * @see #getDecoratedMeasurement(View)
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    /**
     * Returns the layout manager's setting for this orientation.
     */
    public abstract int getLayoutStart();

    /**
     * Returns the layout manager's setting for the opposite orientation.
     */
    public abstract int getLayoutEnd();

    /**
     * Returns the size of the layout manager in this orientation.
     *
     * @return End of the available layout space in terms of this helper's orientation.
     * @see #getEndAfterPadding()
     */
    public abstract int getEnd();

    /**
     * Returns the size of the layout manager in this orientation minus the end padding of its
     * RecyclerView, if any.
     *
     * @return End of the available layout space in terms of this helper's orientation.
     * @see #getEnd()
     */
    public abstract int getEndAfterPadding();

    /**
     * Offsets all children's positions by the given amount.
     *
     * @param amount Offset value. Can be positive or negative.
     */
    public abstract void offsetChildren(int amount);

    /**
     * Returns the end padding of the RecyclerView, or 0 if there is none.
     *
     * @return The padding value for the end
     * @see RecyclerView#getPaddingRight()
     * @see RecyclerView#getPaddingBottom()
     */
    public abstract int getEndPadding();

    /**
     * Returns the start padding of the RecyclerView, or 0 if there is none.
     */
    public abstract int getStartPadding();

    /**
     * Returns the size in this orientation minus the start and end padding of the RecyclerView.
     */
    public abstract int getTotalSpace();

    /**
     * Gets the OrientationHelper for the provided RecyclerView.LayoutManager.
     *
     * @param layoutManager The RecyclerView.LayoutManager whose layout is helped by this OrientationHelper.
     *
     * @return An OrientationHelper for the given orientation.
     */
    public static OrientationHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case OrientationHelper.HORIZONTAL:
                return new HorizontalOrientationHelper(layoutManager);
            case VERTICAL:
                return new VerticalOrientationHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    // Used by the orientation subclasses.
    OrientationHelper(RecyclerView.LayoutManager layoutManager, byte unused) {
        this(layoutManager);
    }

    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // orientation values accepted by createHelper.
    final static int HORIZONTAL = 0;
    final static int VERTICAL = 1;
}
