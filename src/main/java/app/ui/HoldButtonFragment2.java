/*
 * Shows one button that fires the attached activity's onAxleLoadSaved when pressed and keeps
 * firing it every 200 ms until the touch ends. The Handler and repeatRunnable carry the
 * repetition. Touch end, cancel or destruction of the view removes the pending runnable.
 * updateButtonState restyles the button from two nullable flags and needs onCreateView to have run
 * first.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.oblabex.optilink.R;

public class HoldButtonFragment2 extends Fragment {

    /**
     * Reposts itself every 200 ms until ACTION_UP or ACTION_CANCEL removes it, so the listener keeps firing while
     * the button is held.
     */
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            HoldButtonFragment2.this.listener.onAxleLoadSaved();
            HoldButtonFragment2.this.handler.postDelayed(repeatRunnable, 200);
        }
    };
    private Button holdButton;
    private HoldListener listener;
    /**
     * Created without a looper, so the Handler uses the looper of the thread that builds the
     * fragment, and the repeats run there.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hold_button, container, false);
        this.holdButton = view.findViewById(R.id.holdButton);
        this.holdButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the button is held down, the request is
                // fired once and then repeated every 200 ms
                // until the button is released.

                if (event.getAction() == MotionEvent.ACTION_DOWN && null != HoldButtonFragment2.this.listener) {
                    HoldButtonFragment2.this.listener.onAxleLoadSaved();
                    // Scheduling happens only when a listener is attached, so without one a press
                    // fires nothing and nothing repeats.
                    HoldButtonFragment2.this.handler.postDelayed(repeatRunnable, 200);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    HoldButtonFragment2.this.handler.removeCallbacks(repeatRunnable);
                }

                // Returning false lets the button's own handling, such as its pressed state and
                // clicks, still receive the touch.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the runnable stops a held repeat from firing after the view is gone.
        this.handler.removeCallbacks(repeatRunnable);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener stays null if the activity does not implement HoldListener.
            this.listener = (HoldListener) activity;
        } catch (ClassCastException cce) {
            activity.getLocalClassName();
        }
    }

    /**
     * A null isHybrid disables the button in italics. Otherwise a null isActive counts as false.
     * For example, isHybrid=false and isActive=true gives the right-hand text, unselected and
     * grey, while any other non-null pair gives the left-hand text, selected and bold.
     */
    public final void updateButtonState(Boolean isHybrid, Boolean isActive) {
        if (isHybrid == null) {
            this.holdButton.setEnabled(false);
            this.holdButton.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        } else {
            this.holdButton.setEnabled(true);
            boolean isResetEnabled = ((isActive != null) && isActive);
            if (!isResetEnabled || isHybrid) {
                this.holdButton.setText(this.getString(R.string.fs_button_left));
                this.holdButton.setSelected(true);
                this.holdButton.setTextColor(0xFF0098B2);
                this.holdButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            } else {
                this.holdButton.setText(this.getString(R.string.fs_button_right));
                this.holdButton.setSelected(false);
                this.holdButton.setTextColor(0xFF4B4B4B);
                this.holdButton.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
            }
        }
    }


    public interface HoldListener {
        void onAxleLoadSaved();
    }
}
