/*
 * Collects a four-digit PIN in four single-character fields and passes it as bytes to the hosting
 * activity through PinListener. onCreateView empties the fields, focuses the first, disables the
 * rest and attaches one watcher per field. Each watcher enables and focuses the next field once
 * its own holds exactly one character. The last watcher hides the keyboard and, if a listener is
 * attached, sends the digits in reverse field order.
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
import com.oblabex.optilink.R;

public class PinEntryFragment extends Fragment {

    private EditText digit1;
    private EditText digit2;
    private EditText digit3;
    private EditText digit4;
    private PinListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);

        digit1 = (EditText) view.findViewById(R.id.fragmentEditText1);
        digit2 = (EditText) view.findViewById(R.id.fragmentEditText2);
        digit3 = (EditText) view.findViewById(R.id.fragmentEditText3);
        digit4 = (EditText) view.findViewById(R.id.fragmentEditText4);

        // The fields are emptied before the watchers exist, so none of them fires here.
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");

        digit1.requestFocus();

        // Only the first field starts enabled, so digits are entered in order.
        digit2.setEnabled(false);
        digit3.setEnabled(false);
        digit4.setEnabled(false);

        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // This also runs on deletion, but an empty field or a second character gives a
                // length other than one and does nothing.
                if (digit1.getText().toString().length() == 1) {
                    digit2.setEnabled(true);
                    digit2.requestFocus();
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
                    // Focus is dropped and the keyboard hidden even when no listener is attached,
                    // since that check comes after.
                    digit4.clearFocus();
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(digit4.getWindowToken(), 0);
                    // listener stays null when the activity does not implement PinListener, and
                    // the entered PIN is then discarded.
                    if(listener == null) {
                        return;
                    }
                    // Example: typing 5, 0, 7, 2 into fields one to four gives pin {2, 7, 0, 5}.
                    int[] pin = {Integer.valueOf(digit4.getText().toString()).intValue(),
                    Integer.valueOf(digit3.getText().toString()).intValue(),
                    Integer.valueOf(digit2.getText().toString()).intValue(),
                    Integer.valueOf(digit1.getText().toString()).intValue()};
                    byte[] bytes = new byte[pin.length];
                    for(int i=0; i<pin.length; i++) {
                        // A parsed single character is 0 to 9, so the cast to byte keeps its
                        // value.
                        bytes[i] = (byte)pin[i];
                    }
                    listener.onPinEntered(bytes);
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
            // If the cast fails, the exception is ignored and listener remains null.
            listener = (PinListener) context;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Implemented by the host activity to receive the PIN bytes, last field first.
     */
    public interface PinListener {
        void onPinEntered(byte[] pin);
    }

}
