/*
 * Mutable position and direction fields for a RecyclerView layout pass, with a range check for the
 * current adapter position.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public final class LayoutState {
    public int mAvailable;
    public int mCurrentPosition;
    public int mItemDirection;
    public int mLayoutDirection;
    public int mStartLine = 0;
    public int mEndLine = 0;
    public boolean mInfinite;
    public boolean mRecycle = true;
    public boolean mStopInFocusable;

    /**
     * During pre-layout the item count is the previous count minus deleted invisible items; for
     * example, 10 and 2 allow positions 0 to 7.
     */
    public final boolean hasMore(RecyclerView.State state) {
        return this.mCurrentPosition >= 0 && this.mCurrentPosition < (state.mInPreLayout ? state.mPreviousLayoutItemCount - state.mDeletedInvisibleItemCountSincePreviousLayout : state.mItemCount);
    }

    @Override
    public final String toString() {
        return "LayoutState{mAvailable=" + this.mAvailable + ", mCurrentPosition=" + this.mCurrentPosition + ", mItemDirection=" + this.mItemDirection + ", mLayoutDirection=" + this.mLayoutDirection + ", mStartLine=" + this.mStartLine + ", mEndLine=" + this.mEndLine + '}';
    }
}
