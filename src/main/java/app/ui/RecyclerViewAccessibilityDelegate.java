/*
 * Gives a RecyclerView its accessibility behaviour: scroll actions that move it by one page, node
 * info that advertises those actions plus collection info, and events handed on to its layout
 * manager. childDelegate is built around this instance and serves the items, passing their node
 * info to the same layout manager. Every handler first lets the base delegate act, and skips the
 * RecyclerView-specific work when recyclerView.ॱॱ() is true or recyclerView.ͺ is null.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/** Accessibility delegate for a RecyclerView. */
public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    final RecyclerView recyclerView;
    public final AccessibilityDelegateCompat childDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.childDelegate = new ItemAccessibilityDelegate(this);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (this.recyclerView.ॱॱ() || this.recyclerView.ͺ == null) {
            return false;
        }
        RecyclerView.LayoutManager lm = this.recyclerView.ͺ;
        if (lm.ʻ == null) {
            return false;
        }
        // The scroll distance is one page: for example, lm.ʽॱ of 1000 with top and bottom padding
        // of 20 and 30 scrolls 950 forward or -950 backward. The horizontal distance uses lm.ʼॱ
        // with left and right padding in the same way.
        int vScroll = 0;
        int hScroll = 0;
        // A direction that cannot scroll keeps its distance at 0, and any action other than the
        // two scroll actions leaves both distances at 0.
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                if (lm.ʻ.canScrollVertically(1)) {
                    vScroll = lm.ʽॱ - (lm.ʻ != null ? lm.ʻ.getPaddingTop() : 0) - (lm.ʻ != null ? lm.ʻ.getPaddingBottom() : 0);
                }
                if (lm.ʻ.canScrollHorizontally(1)) {
                    hScroll = lm.ʼॱ - (lm.ʻ != null ? lm.ʻ.getPaddingLeft() : 0) - (lm.ʻ != null ? lm.ʻ.getPaddingRight() : 0);
                }
                break;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                if (lm.ʻ.canScrollVertically(-1)) {
                    vScroll = -(lm.ʽॱ - (lm.ʻ != null ? lm.ʻ.getPaddingTop() : 0) - (lm.ʻ != null ? lm.ʻ.getPaddingBottom() : 0));
                }
                if (lm.ʻ.canScrollHorizontally(-1)) {
                    hScroll = -(lm.ʼॱ - (lm.ʻ != null ? lm.ʻ.getPaddingLeft() : 0) - (lm.ʻ != null ? lm.ʻ.getPaddingRight() : 0));
                }
                break;
        }
        // Returns true only when a scroll was actually issued, so a list already at its end
        // reports the action as unhandled.
        if (vScroll != 0 || hScroll != 0) {
            lm.ʻ.scrollBy(hScroll, vScroll);
            return true;
        }
        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Set before the early return so that the node always reports the RecyclerView class name.
        info.setClassName(RecyclerView.class.getName());
        if (this.recyclerView.ॱॱ() || this.recyclerView.ͺ == null) {
            return;
        }
        RecyclerView.LayoutManager lm = this.recyclerView.ͺ;
        RecyclerView.Aux adapter = lm.ʻ.ˋ;
        RecyclerView.Recycler recycler = lm.ʻ.ˎˎ;
        if (lm.ʻ.canScrollVertically(-1) || lm.ʻ.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            info.setScrollable(true);
        }
        if (lm.ʻ.canScrollVertically(1) || lm.ʻ.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            info.setScrollable(true);
        }
        // The results of lm.ˋ and lm.ॱ become the row and column counts; the collection is not
        // hierarchical and its selection mode is 0.
        info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(lm.ˋ(adapter, recycler), lm.ॱ(adapter, recycler), false, 0));
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(RecyclerView.class.getName());
        // Forwards the event to the host's layout manager, and does so only when the host itself
        // is a RecyclerView.
        if ((host instanceof RecyclerView) && !recyclerView.ॱॱ()) {
            RecyclerView recycler = (RecyclerView) host;
            if (recycler.ͺ != null) {
                recycler.ͺ.ˏ(event);
            }
        }
    }

    public static final class ItemAccessibilityDelegate extends AccessibilityDelegateCompat {

        final RecyclerViewAccessibilityDelegate owner;

        public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate owner) {
            this.owner = owner;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (owner.recyclerView.ॱॱ()) {
                return;
            }
            // Item node info is filled in by lm.ॱ(host, info) on the owning RecyclerView's layout
            // manager.
            if (owner.recyclerView.ͺ != null) {
                owner.recyclerView.ͺ.ॱ(host, info);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            if (!owner.recyclerView.ॱॱ() && owner.recyclerView.ͺ != null) {
                return false;
            }
            return false;
        }

    }

}
