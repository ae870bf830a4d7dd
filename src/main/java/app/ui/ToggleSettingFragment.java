/*
 * Shows a single setting row whose value can be on, off or unknown (null), and forwards user taps
 * to the host activity instead of flipping itself. onAttach requires the activity to implement
 * OnToggleListener. onCreateView loads the three labels and renders the current state, and outside
 * code sets checked and calls updateView to show a new state.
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

public class ToggleSettingFragment extends Fragment {
    private Handler handler;
    private String onText;
    private String offText;
    private String nullText;
    public SettingRowView toggleView;
    private ToggleSettingFragment.OnToggleListener listener;
    private View rootView;
    /**
     * null is the unknown state: the row shows nullText, appears off, and ignores taps.
     */
    public Boolean checked;

    public ToggleSettingFragment() {
        this.handler = new Handler();
        this.checked = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2132803657, container, false);
        this.onText = this.getString(2133065972);
        this.offText = this.getString(2133065970);
        this.nullText = this.getString(2133065967);
        this.toggleView = (SettingRowView)this.rootView.findViewById(2131230979);
        this.updateView();
        this.toggleView.toggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Only a press-down (action 0) with a listener and a known state reports the
                // opposite of checked. The touch is consumed either way, so the toggle's own
                // handling never changes what it shows.
                if(event.getAction() == 0 && ToggleSettingFragment.this.listener != null && ToggleSettingFragment.this.checked != null) {
                    ToggleSettingFragment.this.listener.onToggle(!ToggleSettingFragment.this.checked.booleanValue());
                    return true;
                } else {
                    return true;
                }
            }
        });
        return this.rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (ToggleSettingFragment.OnToggleListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Handler isn\'t implemented in " + activity.toString());
        }
    }

    /**
     * Needs toggleView, so it only works after onCreateView has run.
     */
    public final void updateView() {
        if(this.checked == null) {
            this.toggleView.setValue(this.nullText);
            this.toggleView.setOnOffState(Boolean.valueOf(false));
        } else {
            String text = this.checked.booleanValue()?this.onText:this.offText;
            this.toggleView.setValue(text);
            this.toggleView.setOnOffState(this.checked.booleanValue());
        }

    }

    public interface OnToggleListener {
        void onToggle(boolean checked);
    }
}
