/*
 * Static helpers that compute a scroll offset, an item span and a scroll extent for a RecyclerView
 * from two boundary views, a u1424 helper and the recycler state. Each returns 0 unless
 * layoutManager.ʽ() and a value T are nonzero and both views are non-null, where T is state.ˏ -
 * state.ˊ when state.ʻ is true and state.ˎ otherwise. With smooth false the results come from item
 * positions alone; with smooth true they come from helper measurements. The two Boolean fields are
 * set by the public constructor and stay null with the package-private one.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.u1424;

public final class LayoutMeasure {
    public Boolean reverseLayout;
    public Boolean stackFromEnd;

    LayoutMeasure() {
    }

    // Item positions below use the pre-layout position when set (not -1), else the current one
    public static int computeScrollOffset(RecyclerView.Recycler state, u1424 helper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean smooth, boolean reverse) {
        // Both views must carry RecyclerView.LayoutParams, or the casts below throw
        // ClassCastException.
        if (layoutManager.ʽ() != 0 && (state.ʻ ? state.ˏ - state.ˊ : state.ˎ) != 0 && view != null && view2 != null) {
            RecyclerView.ViewHolder holder = ((RecyclerView.LayoutParams) view.getLayoutParams()).ॱ;
            int i = holder.ᐝ == -1 ? holder.ˏ : holder.ᐝ;
            RecyclerView.ViewHolder holder2 = ((RecyclerView.LayoutParams) view2.getLayoutParams()).ॱ;
            // min and max are the lower and higher of the two views' positions, whichever view
            // comes first; e.g. positions 9 and 4 give min 4 and max 9.
            int min = Math.min(i, holder2.ᐝ == -1 ? holder2.ˏ : holder2.ᐝ);
            RecyclerView.ViewHolder holder3 = ((RecyclerView.LayoutParams) view.getLayoutParams()).ॱ;
            int i2 = holder3.ᐝ == -1 ? holder3.ˏ : holder3.ᐝ;
            RecyclerView.ViewHolder holder4 = ((RecyclerView.LayoutParams) view2.getLayoutParams()).ॱ;
            int max = Math.max(i2, holder4.ᐝ == -1 ? holder4.ˏ : holder4.ᐝ);
            int offset;
            // Reverse counts from the far end: with T = 20 and max 9 the offset is 20 - 9 - 1 =
            // 10; forward it is min, here 4, and Math.max keeps both at least 0.
            if (reverse) {
                offset = Math.max(0, (state.ʻ ? state.ˏ - state.ˊ : state.ˎ) - max - 1);
            } else {
                offset = Math.max(0, min);
            }
            if (!smooth) {
                return offset;
            }
            // Scales offset by the helper distance per position: a range of 300 over |4 - 9| + 1 =
            // 6 positions is 50 each, so offset 4 becomes 200, then helper.ˏ() - helper.ˊ(view) is
            // added and the sum rounded.
            int range = Math.abs(helper.ॱ(view2) - helper.ˊ(view));
            RecyclerView.ViewHolder holder5 = ((RecyclerView.LayoutParams) view.getLayoutParams()).ॱ;
            int i3 = holder5.ᐝ == -1 ? holder5.ˏ : holder5.ᐝ;
            RecyclerView.ViewHolder holder6 = ((RecyclerView.LayoutParams) view2.getLayoutParams()).ॱ;
            return Math.round(offset * ((float) range / (Math.abs(i3 - (holder6.ᐝ == -1 ? holder6.ˏ : holder6.ᐝ)) + 1))
                    + (helper.ˏ() - helper.ˊ(view)));
        }
        return 0;
    }

    public static int computeItemCount(RecyclerView.Recycler state, u1424 helper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        if (layoutManager.ʽ() != 0 && (state.ʻ ? state.ˏ - state.ˊ : state.ˎ) != 0 && view != null && view2 != null) {
            if (!smooth) {
                RecyclerView.ViewHolder holder = ((RecyclerView.LayoutParams) view.getLayoutParams()).ॱ;
                int i = holder.ᐝ == -1 ? holder.ˏ : holder.ᐝ;
                RecyclerView.ViewHolder holder2 = ((RecyclerView.LayoutParams) view2.getLayoutParams()).ॱ;
                // Inclusive position span: positions 4 and 9 give 6.
                return Math.abs(i - (holder2.ᐝ == -1 ? holder2.ˏ : holder2.ᐝ)) + 1;
            }
            int extent = helper.ॱ(view2) - helper.ˊ(view);
            // The helper distance between the views is capped at helper.ˋ(); unlike
            // computeScrollOffset, it is not made absolute first.
            return Math.min(helper.ˋ(), extent);
        }
        return 0;
    }

    public static int computeScrollExtent(RecyclerView.Recycler state, u1424 helper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        if (layoutManager.ʽ() != 0 && (state.ʻ ? state.ˏ - state.ˊ : state.ˎ) != 0 && view != null && view2 != null) {
            if (!smooth) {
                // Without smooth, the extent is T itself.
                if (state.ʻ) {
                    return state.ˏ - state.ˊ;
                }
                return state.ˎ;
            }
            int decoratedStart = helper.ॱ(view2) - helper.ˊ(view);
            RecyclerView.ViewHolder holder = ((RecyclerView.LayoutParams) view.getLayoutParams()).ॱ;
            int i2 = holder.ᐝ == -1 ? holder.ˏ : holder.ᐝ;
            RecyclerView.ViewHolder holder2 = ((RecyclerView.LayoutParams) view2.getLayoutParams()).ॱ;
            // Scales the distance per position up to T: 300 over 6 positions is 50, times T = 20
            // gives 1000; the cast truncates toward zero.
            return (int) ((float) decoratedStart / (Math.abs(i2 - (holder2.ᐝ == -1 ? holder2.ˏ : holder2.ᐝ)) + 1)
                    * (state.ʻ ? state.ˏ - state.ˊ : state.ˎ));
        }
        return 0;
    }

    public LayoutMeasure(Boolean bool, Boolean bool2) {
        this.reverseLayout = bool;
        this.stackFromEnd = bool2;
    }
}
