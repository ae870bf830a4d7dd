/*
 * Runs a screen for changing the immobilizer PIN. The flow is the same as the PUK screen:
 * onPinEntered stores the new code, onFirstCodeEntered stores the first entry, and onCodeEntered
 * checks the repeat. On a match, it sends the confirmed code followed by the new code through
 * OblabexApp.getScreen().sendPinChange on a retrying background thread. On a mismatch, it resets
 * both fragments. ImmobilizerEvent value 3 closes the screen. Value 5 shows a communication error
 * and then closes it.
 */
package com.oblabex.optilink.controller;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;

import java.util.Arrays;

import javax.inject.Inject;

import app.ui.CodeEntryFragment2;
import app.ui.CodeEntryFragment;
import app.ui.ImmobilizerEvent;
import app.ui.PinEntryFragment;

public class ImmobilizerPinChangeActivity extends Activity implements CodeEntryFragment.CodeListener, PinEntryFragment.PinListener, CodeEntryFragment2.CodeListener {

	/**
	 * Injected by the constructor, so it is ready when onCreate registers.
	 */
	@Inject public MessageBus bus;

	private byte[] newCode;

	private byte[] firstCode;

	/**
	 * Filled on the UI thread and read by the sender thread.
	 */
	byte[] combinedCode;

	private CodeEntryFragment entryFragment;

	private CodeEntryFragment2 keypadFragment;

	/**
	 * volatile so the sender thread sees the false written by onDestroy.
	 */
	volatile boolean sending;

	public ImmobilizerPinChangeActivity() {
		OblabexApp.injectMembers(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immobilizer_pin_change);
		// Registration happens before the fragment lookups, so events delivered from here on reach
		// onResult.
		bus.register(this);
		getFragmentManager().findFragmentById(R.id.pin_entry_fragment);
		entryFragment  = (CodeEntryFragment)getFragmentManager().findFragmentById(R.id.fragment_code_entry);
		keypadFragment = (CodeEntryFragment2)getFragmentManager().findFragmentById(R.id.keypad_container);
		TextView titleView = (TextView)  findViewById(R.id.screen_title);
		TextView label1 = (TextView)  findViewById(R.id.keypad_label);
		TextView label2 = (TextView)  findViewById(R.id.label2);
		TextView label3 = (TextView)  findViewById(R.id.label3);
		Button closeButton = (Button) findViewById(R.id.close_button);
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "robotoregular.ttf");
		titleView.setTypeface(typeFace);
		label1.setTypeface(typeFace);
		label2.setTypeface(typeFace);
		label3.setTypeface(typeFace);
		closeButton.setTypeface(typeFace);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}

	@Subscribe public void onResult(ImmobilizerEvent immobilizerEvent) {
		// The checks are independent. Any value other than 3 or 5 is ignored.
		if (immobilizerEvent.value == 0x03) {
			finish();
		}
		if (immobilizerEvent.value == 0x05) {
			Toast.makeText(getApplication(), getResources().getString(R.string.unable_to_communicate), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the retry loop before this screen unregisters from the bus.
		sending = false;
		bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onFirstCodeEntered(byte[] code) {
		firstCode = code;
		// Stays true until a mismatch in onCodeEntered turns it off.
		keypadFragment.strictMode = true;
		keypadFragment.digit1.requestFocus();
	}

	@Override
	public void onPinEntered(byte[] code) {
		// Must arrive before a matching onCodeEntered, because newCode.length is read there.
		newCode = code;
		entryFragment.active = true;
		entryFragment.digit4.requestFocus();
	}

	@Override
	public void onCodeEntered(byte[] code) {
		if(Arrays.equals(firstCode, code))
		{
			// Example: a 4-byte confirmed code and a 6-byte newCode give 10 bytes, with the new
			// code starting at index 4.
			combinedCode = new byte[code.length + newCode.length];
			// Set before start, so the loop runs at least once.
			sending = true;
			System.arraycopy(code, 0, combinedCode, 0, code.length);
			System.arraycopy(newCode, 0, combinedCode, code.length, newCode.length);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Retries until the command has been sent without an exception or the screen is closed
					while(sending) {
						try {
							// Any exception is printed and the send is retried at once. Success
							// clears sending and ends the thread.
							OblabexApp.getScreen().sendPinChange(combinedCode);
							sending = false;
						} catch (Exception e) {
							System.out.println("Exception caught : " + e);
						}
					}
				}
				
			}).start();
		}else
		{
			// The fragments return to their starting state. Focus moves to the entry fragment's
			// fourth digit and then to the keypad's first field.
			entryFragment.clearDigits();
			keypadFragment.clearFields();
			entryFragment.active = true;
			entryFragment.digit4.requestFocus();
			keypadFragment.strictMode = false;
			keypadFragment.digit1.requestFocus();
		}
	}

}
