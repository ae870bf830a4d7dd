/*
 * Collects a four-digit code in four single-character fields, moving focus forward as each is
 * filled, and hands the digits as bytes to the hosting activity. onAttach casts the activity to
 * CodeListener, and onCreateView finds the fields, clears them and installs one watcher per field.
 * The strictMode flag decides whether the first field advances at all. The last field's watcher
 * hides the keyboard and builds the code in reverse field order.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import com.oblabex.optilink.R;

public class CodeEntryFragment2 extends Fragment {

    public EditText digit1;
    private EditText digit2;
    private EditText digit3;
    private EditText digit4;
    private CodeListener listener;

    /**
     * Defaults to false; while false, each text change in the first field shows a short toast and
     * the second field stays disabled.
     */
    public boolean strictMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);

        digit1 = (EditText) view.findViewById(R.id.fragmentEditText1);
        digit2 = (EditText) view.findViewById(R.id.fragmentEditText2);
        digit3 = (EditText) view.findViewById(R.id.fragmentEditText3);
        digit4 = (EditText) view.findViewById(R.id.fragmentEditText4);

        // Clearing runs before the watchers are added, so emptying the fields here fires none of
        // them; it also leaves only the first field enabled.
        clearFields();

        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if(strictMode) {
                    // onTextChanged also fires on deletions, but only a length of exactly one
                    // advances, so an emptied field or a second character does nothing.
                    if (digit1.getText().toString().length() == 1) {
                        digit2.setEnabled(true);
                        digit2.requestFocus();
                    }
                } else {
                    // The toast text is the string resource with this id.
                    Toast.makeText(getActivity(), 2133065875, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Same rule as the first field: exactly one character enables and focuses the
                // third field.
                if (digit2.getText().toString().length() == 1) {
                    digit3.setEnabled(true);
                    digit3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (digit3.getText().toString().length() == 1) {
                    digit4.setEnabled(true);
                    digit4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (digit4.getText().toString().length() == 1) {
                    // Focus is cleared and the soft keyboard hidden before the listener check, so
                    // both happen even with no listener attached.
                    digit4.clearFocus();
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(digit4.getWindowToken(), 0);
                    // listener is null when the activity does not implement CodeListener; the
                    // entered code is then dropped.
                    if(listener == null) {
                        return;
                    }
                    // The array is built last field first: entering 1, 2, 3, 4 into fields one to
                    // four yields {4, 3, 2, 1}.
                    int[] code = {Integer.valueOf(digit4.getText().toString()).intValue(),
                                Integer.valueOf(digit3.getText().toString()).intValue(),
                                Integer.valueOf(digit2.getText().toString()).intValue(),
                                Integer.valueOf(digit1.getText().toString()).intValue()};
                    byte[] bytes = new byte[code.length];
                    for(int i=0; i<code.length; i++) {
                        // Parsing one character yields 0 to 9, which fits a byte unchanged.
                        bytes[i] = (byte)code[i];
                    }
                    listener.onCodeEntered(bytes);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            // A ClassCastException is swallowed, leaving listener null.
            listener = (CodeListener) context;
        } catch (ClassCastException e) {
        }
    }

    public interface CodeListener {
        void onCodeEntered(byte[] pin);
    }

    /**
     * Needs the fields found in onCreateView. Called later, once the watchers exist, emptying
     * digit1 fires its watcher (a toast when strictMode is false), while the other watchers see
     * length zero and do nothing; fields two to four are disabled after their text is cleared.
     */
    public final void clearFields() {
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");

        digit2.setEnabled(false);
        digit3.setEnabled(false);
        digit4.setEnabled(false);
    }

}
