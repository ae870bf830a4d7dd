/*
 * Animates a view's layout height to reveal or collapse it, setting the height on every frame from
 * the interpolated time and then requesting a new layout.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {

    private final View view;
    private final int mode;
    private final int height;

    /**
     * @param mode 0 to hide, 1 to show
     */
    public HeightAnimation(final View view, final int mode, final int targetHeight) {
        super();
        this.view = view;
        this.mode = mode;
        this.height = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With targetHeight 200 at time 0.25, showing sets 50 and hiding sets 150. Showing ends at
        // MATCH_PARENT, hiding ends by setting GONE and leaves the last height, and any other mode
        // does nothing.
        if (1 == this.mode) {
            view.getLayoutParams().height = interpolatedTime == 1 ?
                    WindowManager.LayoutParams.MATCH_PARENT : (int) (this.height * interpolatedTime);
            view.requestLayout();
        } else if (0 == this.mode) {
            if (interpolatedTime == 1) {
                view.setVisibility(View.GONE);
            }
            else {
                view.getLayoutParams().height = this.height - (int) (this.height * interpolatedTime);
                view.requestLayout();
            }
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
