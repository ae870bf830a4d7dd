/*
 * ImageButton that can add one custom drawable state attribute. A state-list drawable can then
 * pick a different item while the flag is set. setStateTireProblem changes the flag and asks for a
 * refresh, and onCreateDrawableState merges the attribute in only while the flag is true.
 */
package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@SuppressLint({ "AppCompatCustomView" })
public class TireProblemButton extends ImageButton {
    private static final int[] PROBLEM_STATE_ATTRS;
    // False after every constructor and changed only through setStateTireProblem.
    private boolean problemState;

    static {
        PROBLEM_STATE_ATTRS = new int[] { 2130903313 };
    }

    public TireProblemButton(final Context context) {
        super(context);
        this.problemState = false;
    }

    public TireProblemButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.problemState = false;
    }

    public TireProblemButton(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.problemState = false;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        if (this.problemState) {
            // reserve one extra slot for the tire problem state
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            // mergeDrawableStates writes the attribute into the slot reserved by the enlarged
            // request.
            mergeDrawableStates(drawableState, TireProblemButton.PROBLEM_STATE_ATTRS);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public void setStateTireProblem(final boolean problemState) {
        // An unchanged value skips the refresh. refreshDrawableState makes the view call
        // onCreateDrawableState again, so its drawables match the new flag.
        if (this.problemState != problemState) {
            this.problemState = problemState;
            this.refreshDrawableState();
        }
    }
}
