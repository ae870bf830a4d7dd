package app.ui;

import android.view.MotionEvent;

/**
 * Helper for accessing features in {@link MotionEvent}.
 */
public final class MotionEventCompat {
    private MotionEventCompat() {
    }

    /**
     * @deprecated Use {@link MotionEvent#getActionMasked()} directly.
     */
    @Deprecated
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    /**
     * @deprecated Use {@link MotionEvent#getActionIndex()} directly.
     */
    @Deprecated
    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    /**
     * @deprecated Use {@link MotionEvent#findPointerIndex(int)} directly.
     */
    @Deprecated
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    /**
     * @deprecated Use {@link MotionEvent#getPointerId(int)} directly.
     */
    @Deprecated
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    /**
     * @deprecated Use {@link MotionEvent#getX(int)} directly.
     */
    @Deprecated
    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    /**
     * @deprecated Use {@link MotionEvent#getY(int)} directly.
     */
    @Deprecated
    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    /**
     * @deprecated Use {@link MotionEvent#getPointerCount()} directly.
     */
    @Deprecated
    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    /**
     * Returns true if the motion event is from the given input device source.
     *
     * @param event  The motion event to check.
     * @param source The input source to check against.
     * @return True if the event is from the specified source.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }
}
