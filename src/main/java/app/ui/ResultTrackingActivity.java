package app.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.oblabex.optilink.controller.BaseActivity;

// Reports each request code to onResultCode before starting something for a result.
abstract class ResultTrackingActivity extends BaseActivity {

	boolean skipResultCheck;
	boolean skipSenderResultCheck;

	// Receives the request code of each start made for a result.
	protected abstract void onResultCode(int requestCode);

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// A request code of -1 means no result is expected, so it is not reported.
		if (!skipResultCheck && requestCode != -1) {
			// This is reported before the launch, so onResultCode sees the code before any result
			// can arrive.
			onResultCode(requestCode);
		}
		super.startActivityForResult(intent, requestCode, options);
	}

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        // The same rule applies to intent senders, under their own skip flag.
        if (!skipSenderResultCheck && requestCode != -1) {
            onResultCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, options);
    }
	
}
