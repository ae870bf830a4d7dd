/*
 * Base fragment that keeps its host activity as an ActivityPresenter when attached. It also maps a
 * display mode to a style resource and, for mode 16 only, restyles a TitleView's colour and
 * margins.
 */
package common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ui.TitleView;

public class BaseFragment extends Fragment {
    /**
     * Stays null when the host activity does not implement ActivityPresenter.
     */
    protected ActivityPresenter callbacks;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            this.callbacks = (ActivityPresenter) activity;
        } catch (ClassCastException ex) {
            // the host activity does not have to provide the callbacks
        }
    }

    /**
     * Modes 4, 2, 16 and 12 each pick a resource id; any other mode gets the same id as mode 4.
     */
    public int styleFor(final int mode) {
        switch (mode) {
            default:
                return 2132410462;
            case 4:
                return 2132410462;
            case 2:
                return 2132410461;
            case 16:
                return 2132410460;
            case 12:
                return 2132410459;
        }
    }

    public final void applyTitleStyle(final TitleView titleView, final int mode) {
        // Every mode other than 16 returns here without touching the title.
        switch (mode) {
            default:
                return;
            case 16:
                break;
        }
        if (titleView == null) {
            return;
        }
        final Resources resources = this.getResources();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dimension value is scaled by the display
        // density and then truncated to int.
        final int marginLeft = (int) TypedValue.applyDimension(1, this.getResources().getDimension(2131099676), resources.getDisplayMetrics());
        final int marginTop = (int) TypedValue.applyDimension(1, this.getResources().getDimension(2131099677), resources.getDisplayMetrics());
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        this.getResources();
        titleView.setTitleColor(-9539986);
        titleView.setLayoutParams(layoutParams);
    }
}
