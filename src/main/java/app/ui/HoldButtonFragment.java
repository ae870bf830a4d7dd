/*
 * Turns press-and-hold on one image button into repeated tick callbacks to the host activity,
 * followed by a release callback. One Handler and a self-reposting Runnable drive the ticks.
 * Touch-down starts them, and touch-up, cancel or destroying the view stops them. The host must
 * implement Listener, which is checked on attach.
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

public class HoldButtonFragment extends Fragment {
    private final Handler handler;
    private final Runnable repeatRunnable;
    public ImageButton button;
    private Listener listener;
    private boolean holding;

    public HoldButtonFragment(){
        // The Handler is created on the thread that builds the fragment, so ticks run on that
        // thread's looper.
        handler = new Handler();
        repeatRunnable = new Runnable(){
            @Override
            public void run() {
                listener.onHoldTick();
                // Reposting itself makes the tick repeat every 200 ms until removeCallbacks is
                // called.
                handler.postDelayed(repeatRunnable, 200);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hold, root, false);
        button = (ImageButton) view.findViewById(R.id.button_hold);
        button.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // post rather than postDelayed delivers the first tick without waiting.
                    handler.post(repeatRunnable);
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    handler.removeCallbacks(repeatRunnable);
                    listener.onHoldRelease();
                }
                // Returning false leaves the event unconsumed, so the button still gets its own
                // touch handling.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops any pending tick so the runnable does not keep firing once the view is gone.
        handler.removeCallbacks(repeatRunnable);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            listener = (Listener) activity;
        } catch(ClassCastException e){
            throw new ClassCastException("Handler isn't implemented in " + activity.toString());
        }
    }

    public final void setActive(boolean isActive){
        holding = isActive;
        if(holding){
            // Needs onCreateView to have run first, because button is only set there.
            button.setImageDrawable(getResources().getDrawable(R.drawable.ic_key_active));
        } else{
            button.setImageDrawable(getResources().getDrawable(R.drawable.ic_key));
        }
    }

    public static interface Listener {
        public void onHoldTick();

        public void onHoldRelease();
    }
}
