/*
 * TextView that adds one of three custom drawable states (problem, normal or positive) so
 * state-aware drawables and colours can restyle it. Each setter updates its flag and calls
 * refreshDrawableState only when the value changes, which leads Android to call
 * onCreateDrawableState again.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.oblabex.optilink.R;

@SuppressLint("AppCompatCustomView")
public class TireStateView extends TextView {

    private static final int[] problemStateAttrs = {R.attr.state_problem};

    private boolean problemState = false;

    private static final int[] normalStateAttrs = {R.attr.state_normal};

    private boolean normalState = false;

    private static final int[] positiveStateAttrs = {R.attr.state_positive};

    private boolean positiveState = false;

    public TireStateView(Context context) {
        super(context);
    }

    public TireStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TireStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (problemState) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
            mergeDrawableStates(drawableState, problemStateAttrs);
            return drawableState;
        } else if (normalState) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
            mergeDrawableStates(drawableState, normalStateAttrs);
            return drawableState;
        } else if (positiveState) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
            mergeDrawableStates(drawableState, positiveStateAttrs);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    public void setStateTireProblem(boolean problemState) {
        if (this.problemState != problemState) {
            this.problemState = problemState;
            refreshDrawableState();
        }
    }

    /**
     * In each setter the parameter is the new value for that setter's own flag, whatever its name.
     */
    public void setStateTireNormal(boolean problemState) {
        if (this.normalState != problemState) {
            this.normalState = problemState;
            refreshDrawableState();
        }
    }

    public void setStateTirePositive(boolean problemState) {
        if (this.positiveState != problemState) {
            this.positiveState = problemState;
            refreshDrawableState();
        }
    }
}
