/*
 * Collects a four-digit code in four one-character fields, moving focus from digit4 through digit3
 * and digit2 to digit1 as each is filled. Each field's watcher enables and focuses the next field
 * once its own text is one character long; the first field also requires active to be true. When
 * digit1 is filled, the keyboard is hidden and, if the host activity implements CodeListener, the
 * four digits are sent as a byte array. clearDigits empties the fields and disables all but
 * digit4, so entry always starts there.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CodeEntryFragment extends Fragment {
    private EditText digit1;
    private EditText digit2;
    private EditText digit3;
    public EditText digit4;
    /**
     * Gates the first field only: while false, typing in digit4 does not unlock digit3. Nothing in
     * this class sets it.
     */
    public boolean active;
    private CodeEntryFragment.CodeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2132803663, container, false);
        this.digit4 = (EditText)view.findViewById(2131231035);
        this.digit3 = (EditText)view.findViewById(2131231036);
        this.digit2 = (EditText)view.findViewById(2131231037);
        this.digit1 = (EditText)view.findViewById(2131231038);
        // Runs before the watchers are attached, so these resets trigger none of them. Later calls
        // do fire the watchers, but with empty text none of them advances focus.
        this.clearDigits();
        CodeEntryFragment fragment = this;
        this.digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragment.active && fragment.digit4.getText().toString().length() == 1) {
                    fragment.digit3.setEnabled(true);
                    fragment.digit3.requestFocus();
                }

            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        this.digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragment.digit3.getText().toString().length() == 1) {
                    fragment.digit2.setEnabled(true);
                    fragment.digit2.requestFocus();
                }

            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        this.digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragment.digit2.getText().toString().length() == 1) {
                    fragment.digit1.setEnabled(true);
                    fragment.digit1.requestFocus();
                }

            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        this.digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if(fragment.digit1.getText().toString().length() == 1) {
                    // Clearing focus and closing the soft keyboard for digit1's window end input
                    // once the last field is filled.
                    fragment.digit1.clearFocus();
                    ((InputMethodManager)fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.digit1.getWindowToken(), 0);
                    if(fragment.listener != null) {
                        // The array runs in field order digit1 to digit4, the reverse of typing
                        // order. Typing 1, 2, 3, 4 fills digit4=1, digit3=2, digit2=3, digit1=4
                        // and sends {4, 3, 2, 1}. Integer.valueOf needs each field to hold an
                        // integer string, and byteValue keeps only the low eight bits.
                        byte[] code = new byte[]{Integer.valueOf(fragment.digit1.getText().toString()).byteValue(), Integer.valueOf(fragment.digit2.getText().toString()).byteValue(), Integer.valueOf(fragment.digit3.getText().toString()).byteValue(), Integer.valueOf(fragment.digit4.getText().toString()).byteValue()};
                        fragment.listener.onFirstCodeEntered(code);
                    }
                }

            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (CodeEntryFragment.CodeListener)activity;
        } catch (ClassCastException e) {
            // the listener stays null when the activity does not implement it
        }

    }

    /**
     * Needs the views found in onCreateView, so it cannot run before the view is created.
     */
    public final void clearDigits() {
        this.digit4.setText("");
        this.digit3.setText("");
        this.digit2.setText("");
        this.digit1.setText("");
        this.digit3.setEnabled(false);
        this.digit2.setEnabled(false);
        this.digit1.setEnabled(false);
    }

    public interface CodeListener {
        void onFirstCodeEntered(byte[] code);
    }
}
