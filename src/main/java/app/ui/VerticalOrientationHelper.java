/*
 * Supplies vertical measurements for OrientationHelper. Sizes and positions along y come from a
 * view's top and bottom edges, its measured height, the insets in its layout params field ˊ and
 * its top and bottom margins. Values for the whole layout come from fields of the wrapped layout
 * manager. Padding is read from layoutManager.ʻ, and each padding term counts as 0 when ʻ is null.
 * The size across the other axis uses the width.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Contains VerticalOrientation for the OrientationHelper.
 */
final class VerticalOrientationHelper extends OrientationHelper {

    VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // OrientationHelper ignores the byte argument. It only selects the constructor that
        // subclasses can reach.
        super(layoutManager, (byte) 0);
    }

    @Override
    public final int getEndAfterPadding() {
        // ʽॱ minus the bottom padding. For example, 1920 - 24 = 1896, or just 1920 when ʻ is null.
        return layoutManager.ʽॱ - (layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingBottom());
    }

    @Override
    public final int getEnd() {
        return layoutManager.ʽॱ;
    }

    @Override
    public final void offsetChildren(int amount) {
        // Forwards to ˊ(int), while the horizontal helper forwards to ˎ(int).
        layoutManager.ˊ(amount);
    }

    @Override
    public final int getStartPadding() {
        return layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingTop();
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final Rect decorInsets = ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ;
        // Example: height 50, insets 4 + 4 and margins 2 + 2 give 62.
        return view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom + params
                .topMargin + params.bottomMargin;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final Rect decorInsets = ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ;
        return view.getMeasuredWidth() + decorInsets.left + decorInsets.right + params
                .leftMargin + params.rightMargin;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Bottom edge plus bottom inset plus bottom margin. For example, 300 + 4 + 2 = 306.
        return view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ.bottom + params
                .bottomMargin;
    }

    @Override
    public final int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The mirror of getDecoratedEnd: 40 - 4 - 2 = 34 for a view whose top edge is at 40.
        return view.getTop() - ((RecyclerView.LayoutParams) view.getLayoutParams()).ˊ.top - params.topMargin;
    }

    @Override
    public final int getViewEnd(View view) {
        // tmpRect is one Rect shared by getViewStart and getViewEnd. Each method reads its edge
        // right after passing tmpRect to ˊ, before another call can reuse it.
        layoutManager.ˊ(view, tmpRect);
        return tmpRect.bottom;
    }

    @Override
    public final int getViewStart(View view) {
        layoutManager.ˊ(view, tmpRect);
        return tmpRect.top;
    }

    @Override
    public final int getTotalSpace() {
        // Subtracts top and bottom padding. For example, 1920 - 24 - 24 = 1872, and a null ʻ
        // leaves 1920.
        return layoutManager.ʽॱ - (layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingTop()) - (layoutManager.ʻ == null ? 0 :

                layoutManager.ʻ.getPaddingBottom());
    }

    @Override
    public final int getEndPadding() {
        return layoutManager.ʻ == null ? 0 : layoutManager.ʻ.getPaddingBottom();
    }

    @Override
    public final int getLayoutStart() {
        // Returns ॱˋ here and getLayoutEnd returns ॱˎ, the reverse of the horizontal helper.
        return layoutManager.ॱˋ;
    }

    @Override
    public final int getLayoutEnd() {
        return layoutManager.ॱˎ;
    }
}
