package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A {@link ViewPager} that starts in the middle of a looping adapter, so that it can be swiped past either end
 * and continues like a carousel.
 */

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // With 5 real items this requests page 500, leaving room to swipe back before page 0.
        super.setCurrentItem(getAdapter() instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter) getAdapter()).getRealCount() * 100 : 0, true);
    }

    @Override
    public void setCurrentItem(int item) {
        // Set the current item, while retaining smooth scrolling
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Every request is reduced modulo getCount and offset by realCount*100 (0 for other
        // adapters). With 5 real items, a count of 1000 and item 3 this gives 503. An adapter with
        // at least one item must be set.
        item = (getAdapter() instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter) getAdapter()).getRealCount() * 100 : 0) + item % getAdapter().getCount();
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Maps the page back to a real index, e.g. page 503 with 5 real items gives 3. Any failure,
     * such as a non-looping adapter or zero real items, gives 0.
     */
    public final int getRealCurrentItem() {
        int currentItem = super.getCurrentItem();
        if (currentItem == 0) return 0;
        try {
            return currentItem % ((LoopingPagerAdapter) getAdapter()).getRealCount();
        } catch (Exception e) {
            // No looping adapter or no items: fall back to the first item
        }
        return 0;
    }
}
