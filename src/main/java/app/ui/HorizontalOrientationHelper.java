/*
 * Supplies horizontal measurements for OrientationHelper. Sizes and positions along x come from a
 * view's left and right edges, its measured width, the insets in its layout params field ˊ and its
 * left and right margins. Values for the whole layout come from fields of the wrapped layout
 * manager. Padding is read from layoutManager.ʻ, and each padding term counts as 0 when ʻ is null.
 * The size across the other axis uses the height.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Contains HorizontalOrientation for the OrientationHelper.
 */
final class HorizontalOrientationHelper extends OrientationHelper {

    HorizontalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // OrientationHelper ignores the byte argument. It only selects the constructor that
        // subclasses can reach.
        super(layoutManager, (byte) 0);
    }

    @Override
    public final int getEndAfterPadding() {
        // ʼॱ minus the right padding. For example, 1080 - 16 = 1064, or just 1080 when ʻ is null.
        return layoutManager.ʼॱ - (layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingRight());
    }

    @Override
    public final int getEnd() {
        return layoutManager.ʼॱ;
    }

    @Override
    public final void offsetChildren(int amount) {
        // Forwards to ˎ(int), while the vertical helper forwards to ˊ(int).
        layoutManager.ˎ(amount);
    }

    @Override
    public final int getStartPadding() {
        return layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingLeft();
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final Rect decorInsets = ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ;
        // Example: width 100, insets 4 + 4 and margins 2 + 2 give 112.
        return view.getMeasuredWidth() + decorInsets.left + decorInsets.right + params
                .leftMargin + params.rightMargin;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final Rect decorInsets = ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ;
        return view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom + params
                .topMargin + params.bottomMargin;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Right edge plus right inset plus right margin. For example, 200 + 4 + 2 = 206.
        return view.getRight() + ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ.right + params
                .rightMargin;
    }

    @Override
    public final int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The mirror of getDecoratedEnd: 20 - 4 - 2 = 14 for a view whose left edge is at 20.
        return view.getLeft() - ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ.left - params.leftMargin;
    }

    @Override
    public final int getViewEnd(View view) {
        // tmpRect is one Rect shared by getViewStart and getViewEnd. Each method reads its edge
        // right after passing tmpRect to ˊ, before another call can reuse it.
        layoutManager.ˊ(view, tmpRect);
        return tmpRect.right;
    }

    @Override
    public final int getViewStart(View view) {
        layoutManager.ˊ(view, tmpRect);
        return tmpRect.left;
    }

    @Override
    public final int getTotalSpace() {
        // Subtracts both paddings. For example, 1080 - 16 - 16 = 1048, and a null ʻ leaves 1080.
        return layoutManager.ʼॱ - (layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingLeft()) - (layoutManager.ʻ == null ? 0 :

                layoutManager.ʻ.getPaddingRight());
    }

    @Override
    public final int getEndPadding() {
        return layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingRight();
    }

    @Override
    public final int getLayoutStart() {
        // Returns ॱˎ here and getLayoutEnd returns ॱˋ. The vertical helper swaps these two fields.
        return layoutManager.ॱˎ;
    }

    @Override
    public final int getLayoutEnd() {
        return layoutManager.ॱˋ;
    }
}
