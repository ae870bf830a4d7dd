/*
 * Shows an indeterminate progress dialog with the PIN-entry progress message, which neither the
 * back key nor an outside touch can dismiss.
 */
package app.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.oblabex.optilink.R;

public final class ProgressDialogFragment extends DialogFragment {
    /**
     * Android needs a public no-argument constructor to recreate the fragment, for example after a
     * configuration change.
     */
    public ProgressDialogFragment() {}

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.text_enter_pin_progress));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
