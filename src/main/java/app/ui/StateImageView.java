package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.oblabex.optilink.R;

@SuppressLint("AppCompatCustomView")
public class StateImageView extends ImageView{

    //custom states
    private static final int[] LIFTED_STATES = {R.attr.state_lifted};
    private static final int[] OVERLOAD_STATES = {R.attr.state_overload};

    //properties
    private boolean isLifted = false;
    private boolean isOverload = false;

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //external state setters
    public void setIsLifted(boolean value){
        isLifted = value;

        //force img to redraw
        refreshDrawableState();
    }
    public void setIsOverload(boolean value){
        isOverload = value;

        //force img to redraw
        refreshDrawableState();
    }

    //build drawable state
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        //get base state with room for the custom states
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

        //apply custom states if set
        if(isLifted) {
            mergeDrawableStates(drawableState, LIFTED_STATES);
        }
        if(isOverload) {
            mergeDrawableStates(drawableState, OVERLOAD_STATES);
        }

        return drawableState;
    }
}
