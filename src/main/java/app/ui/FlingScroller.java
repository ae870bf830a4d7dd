/*
 * Forwards every call to one OverScroller: callers start a scroll or fling, call advance each
 * frame and read current or final positions.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class FlingScroller {
    /**
     * Package-private, so code in app.ui can reach the wrapped scroller directly.
     */
    OverScroller scroller;

    @Deprecated
    public static FlingScroller create(Context context, Interpolator interpolator) {
        return new FlingScroller(context, interpolator);
    }

    FlingScroller(Context context, Interpolator interpolator) {
        // A null interpolator selects OverScroller's default constructor instead of passing null
        // through.
        scroller = (interpolator != null) ? new OverScroller(context, interpolator) :
                new OverScroller(context);
    }

    @Deprecated
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Deprecated
    public final int getCurrentX() {
        return scroller.getCurrX();
    }

    @Deprecated
    public final int getCurrentY() {
        return scroller.getCurrY();
    }

    @Deprecated
    public final int getFinalX() {
        return scroller.getFinalX();
    }

    @Deprecated
    public final int getFinalY() {
        return scroller.getFinalY();
    }

    /**
     * Returns true and updates the current position while the animation is still running, and
     * false once it has finished.
     */
    @Deprecated
    public final boolean advance() {
        return scroller.computeScrollOffset();
    }

    @Deprecated
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Deprecated
    public final void fling(int startX, int startY,
                            int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public final void abortAnimation() {
        scroller.abortAnimation();
    }
}
