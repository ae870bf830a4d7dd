/*
 * Finds child views whose start and end positions stand in a chosen relation to the parent's
 * bounds, reaching children and positions only through the callback. Relations are bit flags
 * tested by one `BoundsMatcher`. Both methods overwrite that shared matcher, so an instance is
 * meant for one caller at a time.
 */
package app.ui;

import android.view.View;

public final class ViewBoundsFinder {

	public static interface ViewBoundsCallback {

		public int getStartBound();

		public int getEndBound();

		public View getChildAt(int index);

		public int getViewStart(View view);

		public int getViewEnd(View view);

	}

	/**
	 * Each 4-bit group of the flags selects which comparison results (GT, EQ, LT) are accepted:
	 * bits 0-2 viewStart vs boundStart, bits 4-6 viewStart vs boundEnd,
	 * bits 8-10 viewEnd vs boundStart, bits 12-14 viewEnd vs boundEnd.
	 */
	static final class BoundsMatcher {

		int viewStart;

		int viewEnd;

		int boundStart;
		int boundEnd;
		
		int flags = 0;

		final static int GT = 0x1;
		final static int EQ = 0x2;
		final static int LT = 0x4;

		/**
		 * A group whose three bits are all zero is skipped, so flags of 0 match any view. For
		 * example, flags `0x1` with `viewStart` 5 and `boundStart` 0 give GT, and `0x1 & 0x1` is
		 * nonzero, so it matches.
		 */
		final boolean matches() {
			if ((this.flags & 0x7) != 0 && (this.flags & (this.viewStart > this.boundStart ? GT : this.viewStart == this.boundStart ? EQ : LT)) == 0) {
				return false;
			}
			if ((this.flags & 0x70) != 0 && (this.flags & (this.viewStart > this.boundEnd ? GT : this.viewStart == this.boundEnd ? EQ : LT) << 4) == 0) {
				return false;
			}
			if ((this.flags & 0x700) != 0 && (this.flags & (this.viewEnd > this.boundStart ? GT : this.viewEnd == this.boundStart ? EQ : LT) << 8) == 0) {
				return false;
			}
			if ((this.flags & 0x7000) != 0 && (this.flags & (this.viewEnd > this.boundEnd ? GT : this.viewEnd == this.boundEnd ? EQ : LT) << 12) == 0) {
				return false;
			}
			return true;
		}

	}

	final ViewBoundsCallback callback;

	private BoundsMatcher tempRect;

	public ViewBoundsFinder(final ViewBoundsCallback callback) {
		this.callback = callback;
		this.tempRect = new BoundsMatcher();
	}

	/**
	 * Scans indices from `start` toward `end`, excluding `end`, in steps of +1 or -1; for example,
	 * `start` 3 and `end` -1 visit 3, 2, 1 and 0, and equal values return null. The first child
	 * matching the preferred flags is returned at once. Otherwise the result is the last child met
	 * that matched the acceptable flags, or null.
	 */
	public final View findFirstMatch(int start, final int end, int preferredBoundFlags, int acceptableBoundFlags) {
		View acceptableMatch = null;
		final int boundStart = this.callback.getStartBound();
		final int boundEnd = this.callback.getEndBound();
		final int step = end > start? 1: -1;
		for (int i = start; i != end; i = i + step) {
			final View child = this.callback.getChildAt(i);
			final int childStart = this.callback.getViewStart(child);
			final int childEnd = this.callback.getViewEnd(child);
			final BoundsMatcher rect = this.tempRect;
			rect.boundStart = boundStart;
			rect.boundEnd = boundEnd;
			rect.viewStart = childStart;
			rect.viewEnd = childEnd;
			// Zero flags turn the test off here, since zero would otherwise match every child.
			if (preferredBoundFlags != 0) {
				this.tempRect.flags = 0;
				this.tempRect.flags |= preferredBoundFlags;
				if (this.tempRect.matches()) {
					return child;
				}
			}
			if (acceptableBoundFlags != 0) {
				this.tempRect.flags = 0;
				this.tempRect.flags |= acceptableBoundFlags;
				if (this.tempRect.matches()) {
					acceptableMatch = child;
				}
			}
		}

		return acceptableMatch;
	}

	/**
	 * Overwrites the shared matcher's bounds and flags, so a search must not be in progress on the
	 * same instance.
	 */
	public final boolean isFullyVisible(final View child) {
		final View v = child;
		final BoundsMatcher rect = this.tempRect;
		final int boundStart = this.callback.getStartBound();
		final int boundEnd = this.callback.getEndBound();
		final int childStart = this.callback.getViewStart(v);
		final int childEnd = this.callback.getViewEnd(v);
		rect.boundStart = boundStart;
		rect.boundEnd = boundEnd;
		rect.viewStart = childStart;
		rect.viewEnd = childEnd;
		// viewStart >= boundStart and viewEnd <= boundEnd
		this.tempRect.flags = 0;
		this.tempRect.flags |= 0x6003;
		return this.tempRect.matches();
	}

}
