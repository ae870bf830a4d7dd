/*
 * Collects a four-part tire ID through four text fields that fill in sequence, then hands the
 * parts to the activity as bytes. Each field's watcher enables and focuses the next field once its
 * own text is one character long. When the fourth field gets its character, the keyboard is
 * hidden, every field is checked for content, and the values are parsed, reversed and passed to
 * IdEntryListener.onIdEntered. The fields are then reset for the next entry. resetFields,
 * disableFields and lockFields set which fields can be edited. The listener comes from the hosting
 * activity in onAttach.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.oblabex.optilink.R;

public class TireIdEntryFragment extends Fragment
{

    /**
     * Null if the activity does not implement IdEntryListener; in that case a completed entry is
     * not reported, and the fields are not cleared.
     */
    public IdEntryListener listener;
    private EditText firstDigit;
    private EditText secondDigit;
    private EditText thirdDigit;
    private EditText fourthDigit;
    public TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_tire_entry, container, false);

        statusView = (TextView) view.findViewById(R.id.tire_entry_status);
        firstDigit = (EditText) view.findViewById(R.id.tire_entry_first);
        secondDigit = (EditText) view.findViewById(R.id.tire_entry_second);
        thirdDigit = (EditText) view.findViewById(R.id.tire_entry_third);
        fourthDigit = (EditText) view.findViewById(R.id.tire_entry_fourth);

        //set a couple of defaults
        resetFields();


        // The watchers below reach the fields through this captured reference to the fragment.
        final TireIdEntryFragment fragment = this;
        firstDigit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // Checks the field's whole text, not the change itself, so deleting back to empty
                // does not move focus ahead.
                if (fragment.firstDigit.getText().toString().length() == 1)
                {
                    fragment.secondDigit.setEnabled(true);
                    fragment.secondDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        secondDigit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (fragment.secondDigit.getText().toString().length() == 1)
                {
                    fragment.thirdDigit.setEnabled(true);
                    fragment.thirdDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        thirdDigit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (fragment.thirdDigit.getText().toString().length() == 1)
                {
                    fragment.fourthDigit.setEnabled(true);
                    fragment.fourthDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        fourthDigit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (fragment.fourthDigit.getText().toString().length() == 1)
                {
                    // Focus is cleared before the keyboard is hidden, using this field's window
                    // token.
                    fragment.fourthDigit.clearFocus();
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.fourthDigit.getWindowToken(), 0);
                    if (fragment.listener != null)
                    {
                        // The fourth field was just filled, but an earlier field may have been
                        // cleared after focus moved on, so all four are checked.
                        if ((TextUtils.isEmpty(fragment.firstDigit.getText().toString()))
                            || (TextUtils.isEmpty(fragment.secondDigit.getText().toString()))
                            || (TextUtils.isEmpty(fragment.thirdDigit.getText().toString()))
                            || (TextUtils.isEmpty(fragment.fourthDigit.getText().toString())))
                        {
                            Toast.makeText(fragment.getActivity(), String.valueOf(fragment.getString(R.string.error_empty_temp)), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The parts are read in reverse field order: typing 1, 2, 3, 4 from
                            // first to last field produces the byte array {4, 3, 2, 1}.
                            int firstCustomerID = Integer.valueOf(fragment.fourthDigit.getText().toString());
                            int secondCustomerID = Integer.valueOf(fragment.thirdDigit.getText().toString());
                            int thirdCustomerID = Integer.valueOf(fragment.secondDigit.getText().toString());
                            int fourthCustomerID = Integer.valueOf(fragment.firstDigit.getText().toString());
                            int[] intParts = new int[]{firstCustomerID, secondCustomerID, thirdCustomerID, fourthCustomerID};
                            byte[] byteParts = new byte[4];
                            for (int i = 0; i < 4; i++)
                            {
                                // The cast keeps the low 8 bits, so 0 to 127 stay the same and
                                // larger values wrap, for example 200 becomes -56.
                                byteParts[i] = (byte) intParts[i];
                            }
                            fragment.listener.onIdEntered(byteParts);
                            // This clears the fields, which fires the watchers again with empty
                            // text. None of them passes its length check, so the clearing does not
                            // cascade.
                            fragment.resetFields();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (IdEntryListener) activity;
        }
        catch (ClassCastException e)
        {
            //activity does not implement the listener
        }
    }

    /**
     * Returns the fields to their starting state, empty, with only the first field enabled and
     * focused. Text is cleared before the other fields are disabled.
     */
    public final void resetFields()
    {
        firstDigit.setText("");
        secondDigit.setText("");
        thirdDigit.setText("");
        fourthDigit.setText("");
        firstDigit.setEnabled(true);
        firstDigit.requestFocus();
        secondDigit.setEnabled(false);
        thirdDigit.setEnabled(false);
        fourthDigit.setEnabled(false);
    }

    /**
     * Unlike resetFields, this leaves every field disabled, including the first, so no entry can
     * start until resetFields is called.
     */
    public final void disableFields()
    {
        firstDigit.setText("");
        secondDigit.setText("");
        thirdDigit.setText("");
        fourthDigit.setText("");
        firstDigit.setEnabled(false);
        secondDigit.setEnabled(false);
        thirdDigit.setEnabled(false);
        fourthDigit.setEnabled(false);
    }

    /**
     * Pads a value to two characters: 0 gives "00", 7 gives "07", and 42 or 123 come back
     * unchanged.
     */
    public static String padTwoDigits(int sourceInt)
    {
        String retVal = null;
        if (sourceInt == 0)
        {
            retVal = "00";
        }
        else
        {
            if ((sourceInt / 10) == 0)
            {
                retVal = "0" + sourceInt;
            }
            else
            {
                retVal = String.valueOf(sourceInt);
            }
        }
        return retVal;
    }

    /**
     * Disables the fields but keeps their text, and clears the status line.
     */
    public final void lockFields()
    {
        firstDigit.setEnabled(false);
        secondDigit.setEnabled(false);
        thirdDigit.setEnabled(false);
        fourthDigit.setEnabled(false);
        statusView.setText("");
    }

    /**
     * onToggle is declared for the activity to implement; this fragment does not call it.
     */
    public interface IdEntryListener
    {
        void onIdEntered(byte[] id);

        void onToggle(boolean state);
    }
}
