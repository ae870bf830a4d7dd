/*
 * Turns two image buttons into hold-to-repeat controls. Holding up calls the host's
 * onAxleLoadSaved and holding down calls onButtonTwo, once at once and then every 200 ms until
 * release, when onButtonReleased fires. Touching one button while the other is held cancels both
 * loops rather than starting a second. The host activity must implement RepeatListener, which
 * onAttach checks by casting.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.oblabex.optilink.R;

public class RepeatButtonFragment extends Fragment {
    /**
     * Created with the current thread's Looper, so both runnables and their listener calls run on
     * that thread.
     */
    private final Handler handler = new Handler();
    public ImageButton upButton;
    public ImageButton downButton;
    private RepeatListener listener;
    /**
     * Each runnable re-posts itself. Only removeCallbacks on ACTION_UP or ACTION_CANCEL, pressing both buttons or destroying the view
     * ends the loop.
     */
    private final Runnable upRunnable = new Runnable() {
        @Override
        public final void run() {
            RepeatButtonFragment.this.listener.onAxleLoadSaved();
            RepeatButtonFragment.this.handler.postDelayed(this, 200);
        }
    };
    private final Runnable downRunnable = new Runnable() {
        @Override
        public final void run() {
            RepeatButtonFragment.this.listener.onButtonTwo();
            RepeatButtonFragment.this.handler.postDelayed(this, 200);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_repeat_button, parent, false);

        this.upButton = root.findViewById(R.id.upButton);
        this.downButton = root.findViewById(R.id.downButton);

        upButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The other button still being held means both are pressed, so both loops are
                    // stopped and no new one starts.
                    if (downButton.isPressed()) {
                        handler.removeCallbacks(downRunnable);
                        handler.removeCallbacks(upRunnable);
                    } else {
                        // post runs the first call immediately and the runnable then reschedules
                        // itself, so a one-second hold gives roughly six calls.
                        handler.post(upRunnable);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(upRunnable);
                    // onButtonReleased fires on every ACTION_UP or ACTION_CANCEL, even if this press did not start
                    // a loop.
                    listener.onButtonReleased();
                }
                // Returning false lets the ImageButton's default touch handling run, which keeps
                // its pressed state current for the other listener's isPressed check.
                return false;
            }
        });

        downButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (upButton.isPressed()) {
                        handler.removeCallbacks(downRunnable);
                        handler.removeCallbacks(upRunnable);
                    } else {
                        handler.post(downRunnable);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(downRunnable);
                    listener.onButtonReleased();
                }
                return false;
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops any loop still running so no callback reaches the listener once the view is gone.
        handler.removeCallbacks(upRunnable);
        handler.removeCallbacks(downRunnable);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement RepeatListener fails here, and the exception is
            // rethrown with the host named in the message.
            this.listener = (RepeatListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Handler isn't implemented in " + context.toString());
        }
    }

    /**
     * Callbacks the host activity supplies; the first two are invoked repeatedly, one per button.
     */
    public interface RepeatListener {
        void onAxleLoadSaved();

        void onButtonTwo();

        void onButtonReleased();
    }
}
