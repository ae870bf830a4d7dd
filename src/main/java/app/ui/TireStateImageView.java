package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.oblabex.optilink.R;

/**
 * ImageView that adds custom drawable states, so a state-list drawable can reflect tire problem or
 * tire normal.
 */
@SuppressLint("AppCompatCustomView")
public class TireStateImageView extends ImageView {
    public TireStateImageView(final Context context) {
        super(context);
    }

    public TireStateImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TireStateImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Indicates that a problem with the Tires might exist.
     */
    private boolean tireProblem = false;
    /**
     * Drawable state that is added in case the Tires might have a problem.
     */
    private static final int[] TIRE_PROBLEM_STATE = new int[] { R.attr.state_tire_problem };
    /**
     * Indicates that the state of the tires is normal.
     */
    private boolean tireNormal = false;
    /**
     * Drawable state that is added in case the tires have a normal state.
     */
    private static final int[] TIRE_NORMAL_STATE = new int[] { R.attr.state_tire_normal };


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The problem state takes precedence: when both flags are set, only the problem state is
        // merged. extraSpace must cover each merged entry, or the merged state will not fit the
        // array.
        if (tireProblem) {
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, TIRE_PROBLEM_STATE);
            return drawableState;
        } else if (tireNormal) {
            int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
            mergeDrawableStates(drawableState, TIRE_NORMAL_STATE);
            return drawableState;
        }

        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * The drawable state is rebuilt only when the flag actually changes.
     */
    public void setStateTireProblem(boolean is) {
        if (tireProblem != is) {
            tireProblem = is;
            refreshDrawableState();
        }
    }

    public void setStateTireNormal(boolean is) {
        if (tireNormal != is) {
            tireNormal = is;
            refreshDrawableState();
        }
    }
}
