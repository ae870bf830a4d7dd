/*
 * Hosts a bar of four buttons and turns their clicks into ButtonListener calls on the attaching
 * activity. onCreateView gives every button one shared click listener and records the buttons in a
 * list, and the list order sets each button's index. That index drives the bold, selected
 * highlight that is set on click and by refreshSelection from a SelectionProvider on resume, and
 * it also drives setButtonEnabled. Both the listener and the provider come from casting the
 * activity in onAttach, and either stays null when the activity does not implement it.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import com.oblabex.optilink.R;

public class ButtonBarFragment extends Fragment {

    /**
     * Null until onAttach succeeds in casting the activity; while null, clicks are ignored
     * entirely, including the highlight.
     */
    private ButtonListener callbacks;
    private SelectionProvider selectionProvider;
    /**
     * Indices follow add order in onCreateView: toggle_service_button is 0, next_step_button 1,
     * upload_axle_load_button 2 and configure_service_button 3.
     */
    private final List<Button> buttons = new ArrayList<>(4);
    public Button firstButton;
    private View.OnClickListener clickListener;

    public ButtonBarFragment() {
        super();
        final ButtonBarFragment fragment = this;
        // Dispatch goes by the clicked button's current text, not its id, so a button whose text
        // matches none of the three string resources falls through to onToggle(true); changing a
        // label's text changes which callback fires.
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (null == fragment.callbacks) {
                    return;
                }
                final String buttonText = ((Button)view).getText().toString();
                if (buttonText.equals(getResources().getString(R.string.button_axleload_cta))) {
                    fragment.callbacks.onAxleLoadSaved();
                } else if (buttonText.equals(getResources().getString(R.string.button_identify_cta))) {
                    fragment.callbacks.onButtonTwo();
                } else if (buttonText.equals(getResources().getString(R.string.button_synchronize_cta))) {
                    fragment.callbacks.onButtonThree();
                } else {
                    fragment.callbacks.onToggle(true);
                }
                // Highlighting runs after the callback, so the clicked button shows as selected
                // and every other button in the list is reset.
                if (buttons.contains(view)) {
                    highlightButton(buttons.indexOf(view));
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buttonbar, container, false);
        this.firstButton = (Button)rootView.findViewById(R.id.toggle_service_button);
        this.firstButton.setOnClickListener(clickListener);
        this.buttons.add(firstButton);
        Button button2 = (Button)rootView.findViewById(R.id.next_step_button);
        button2.setOnClickListener(clickListener);
        this.buttons.add(button2);
        Button button3 = (Button)rootView.findViewById(R.id.upload_axle_load_button);
        button3.setOnClickListener(clickListener);
        this.buttons.add(button3);
        Button button4 = (Button)rootView.findViewById(R.id.configure_service_button);
        button4.setOnClickListener(clickListener);
        this.buttons.add(button4);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (ButtonListener)activity;
        } catch (ClassCastException cce) {
            activity.getLocalClassName();
        }
        try {
            selectionProvider = (SelectionProvider)activity;
        } catch (ClassCastException cce) {
            // activity does not provide a selection
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the highlight to the provider's current index each time the fragment resumes.
        refreshSelection();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //* UI */

    private void highlightButton(final int position) {
        // A position outside 0..size-1 matches no button, so every button is reset to normal
        // weight and unselected.
        for (int i = 0; i < this.buttons.size(); i++) {
            Button button = buttons.get(i);
            if (i == position) {
                button.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                button.setSelected(true);
            } else {
                button.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                button.setSelected(false);
            }
        }
    }

    public final void setButtonEnabled(final int position, boolean isEnabled) {
        // Only the button at position changes; an out-of-range position leaves every button as it
        // was.
        for (int i = 0; i < this.buttons.size(); i++) {
            Button button = this.buttons.get(i);
            if (i == position) {
                button.setEnabled(isEnabled);
            }
        }
    }

    /** Highlights the button at the index reported by the selection provider. */
    public final void refreshSelection() {
        if (null == this.selectionProvider) {
            return;
        }
        int index = this.selectionProvider.getSelectedIndex();
        // A negative or too-large index, such as -1, leaves the current highlight untouched.
        if (index >= 0 && index < this.buttons.size()) {
            highlightButton(index);
        }
    }

    //* Callbacks */

    public interface ButtonListener {

        void onButtonTwo();

        void onButtonThree();

        void onToggle(boolean isChecked);

        void onAxleLoadSaved();

    }

    public interface SelectionProvider {

        int getSelectedIndex();
    }

}
