/*
 * Shows a safety-lock pattern screen that waits on the message bus for IndexHolder events from the
 * safety model. Index 10 turns the model's timer value into pattern points and sets up both grids.
 * Index 11 routes on the model's safety code to a result screen or back to the caller, and index
 * 12 just closes. The activity gets its bus and model in the constructor, registers on the bus in
 * onCreate and unregisters in onDestroy. resetAndFinish clears static flags held by other
 * activities, unlocks the model and disarms it as the screen closes.
 */
package com.oblabex.optilink.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.util.SafetyCheckPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.AppState;
import app.ui.IndexHolder;
import app.PatternGrid;

public class SafetyLockGeneratorActivity extends Activity {
    // ------------------------------------------------------------------------+
    // members                                                                 |
    // ------------------------------------------------------------------------+
    private ProgressDialog progressDialog;
	
	/**
	 * highlightLevel, patternSize, gridLength, lastMode and tactileEnabled cache what was last
	 * applied to the grids, so setupGrids calls a setter only when a value changes. From their
	 * defaults of 0, null and true, the first setupGrids applies every one of them.
	 */
	protected int highlightLevel;
	
	private List<SafetyCheckPoint> points;
	
	protected PatternGrid primaryGrid;
	
	protected PatternGrid secondaryGrid;
	
	protected Button confirmButton;
	
	protected String lastMode;

	protected int gridLength;

	protected int patternSize;

	protected boolean tactileEnabled = true;

	/**
	 * Loop flag for startWorker's thread. The thread clears it at the start of each pass, so the
	 * loop ends after one refresh unless something sets it true again.
	 */
	boolean running;
	
	/**
	 * Static, so it is shared by every instance; sendPattern's upload thread clears it before each
	 * upload attempt.
	 */
	static boolean uploadPending;
	
	public static final String emptyTag = null;

	// table and key used to decode obfuscated strings
	private static char[] encodedChars = {};

	private static long charKey = 3297313542200841369L;

	@Inject
	public MessageBus bus;

	@Inject
	SafetyCheckModel safetyCheckModel;
	
	/**
	 * Injecting here fills bus and safetyCheckModel before onCreate, which uses both straight
	 * away.
	 */
	public SafetyLockGeneratorActivity() {
		OblabexApp.injectMembers(this);
	}

	// ------------------------------------------------------------------------+
	// callback handling											           |
	// ------------------------------------------------------------------------+
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered before any work starts, so the events that the model posts later reach
		// onCheckEvent.
		bus.register(this);
		
		this.points = new ArrayList<SafetyCheckPoint>();

		this.startWorker();

		// The progress dialog stays up until event 10 or 12 arrives and hideProgress runs.
		safetyCheckModel.clearSafety();
		this.showProgress();			
		
		this.setContentView(R.layout.activity_safety_check_generator);
	
		primaryGrid = (PatternGrid)findViewById(R.id.safety_lock_generator_main_pattern);
		secondaryGrid = (PatternGrid)findViewById(R.id.safety_lock_generator_mini_pattern);
		confirmButton = (Button)findViewById(R.id.safety_lock_generator_confirm);
		TextView heading = (TextView)findViewById(R.id.safety_lock_generator_heading);
		TextView instructions = (TextView)findViewById(R.id.safety_lock_generator_instructions);
		
		Typeface robotBasic = Typeface.createFromAsset(getAssets(),
				"robotoregular.ttf");
		confirmButton.setTypeface(robotBasic);
		heading.setTypeface(robotBasic);
		instructions.setTypeface(robotBasic);

	    confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetAndFinish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first; the model is then disarmed, but unlike
		// resetAndFinish no static flags are cleared.
		safetyCheckModel.disarmSafety();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		bus.unregister(this);
		super.onDestroy();
	}
	
	// ------------------------------------------------------------------------+
	// subscribers                                                             |
	// ------------------------------------------------------------------------+
	@Subscribe
	public void onCheckEvent(IndexHolder event) {
	
		// Dispatches on the event index; indexes other than 10, 11 and 12 are ignored.
		switch(event.index){

		case 10:
			// The order matters: points must be filled before setPattern hands the list to the
			// grids, and setupGrids sets the grid length before the pattern is drawn.
			this.loadPattern(safetyCheckModel.getSafetyTimer());
			this.hideProgress();
			this.setupGrids();
			this.primaryGrid.setPattern(this.points);
			this.primaryGrid.invalidate();
			// Both grids receive the same points list.
			this.secondaryGrid.setPattern(this.points);
			this.secondaryGrid.invalidate();
			this.primaryGrid.setPracticeMode(true);
			this.primaryGrid.invalidate();
			break;
		case 11:
			// Safety codes 0 and 1 open the result screen with extra value 0, codes 2 and 3 with
			// value 2, and code 4 returns to the caller. Any other code leaves the activity open.
			if(this.safetyCheckModel.getSafetyCode() == 0  ||
					this.safetyCheckModel.getSafetyCode() == 1) {
				resetAndFinish();
				Intent i = new Intent(this.getApplicationContext(), SafetyCheckResultActivity.class);
				i.putExtra(decodeString("".substring(0, 9).length() + 2,
						(char) (getPackageName().length() + 60661),
						"mile".substring(0, 4).codePointAt(1) - 105).intern(), 0);
				startActivity(i);
				break;
			}

			if(this.safetyCheckModel.getSafetyCode() == 2  ||
					this.safetyCheckModel.getSafetyCode() == 3) {
				resetAndFinish();
				Intent i = new Intent(this.getApplicationContext(), SafetyCheckResultActivity.class);
				i.putExtra(decodeString("OptiLevel".substring(0, 9).length() + 2,
						(char) ("OptiLink".substring(0, 8).length() + 60671),
						"".substring(0, 7).length() - 7).intern(), 2);
				startActivity(i);
				break;
			}
			
			// Code 4 returns AppState.StateHolder.RESULT_CODE with an empty intent and, unlike
			// codes 0 to 3, does not call resetAndFinish.
			if(this.safetyCheckModel.getSafetyCode() == 4) {
				Intent result = new Intent();
				this.setResult(AppState.StateHolder.RESULT_CODE, result);
				this.finish();
			}
			
			break;
		// Closes without clearing the static flags or the model state.
		case 12:
			this.hideProgress();
			this.finish();
			break;
		default:
			break;
		}
	}
	
	// ------------------------------------------------------------------------+
	// instance methods                                                        |
	// ------------------------------------------------------------------------+

	private void loadPattern(int pattern) {
		// Each point takes PatternGrid coordinates 2k and 2k+1 as its pair. Patterns 8 to 11 add
		// five points from indexes 0 to 9, and every other value adds seven points from indexes 0
		// to 13.
		switch(pattern){
		case 8:
		case 9:
		case 10:
		case 11:

			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 0), 
					PatternGrid.getCoordinate(pattern, 1)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 2), 
					PatternGrid.getCoordinate(pattern, 3)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 4), 
					PatternGrid.getCoordinate(pattern, 5)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 6), 
					PatternGrid.getCoordinate(pattern, 7)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 8), 
					PatternGrid.getCoordinate(pattern, 9)));
			break;
		default:
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 0), 
					PatternGrid.getCoordinate(pattern, 1)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 2), 
					PatternGrid.getCoordinate(pattern, 3)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 4), 
					PatternGrid.getCoordinate(pattern, 5)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 6), 
					PatternGrid.getCoordinate(pattern, 7)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 8), 
					PatternGrid.getCoordinate(pattern, 9)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 10), 
					PatternGrid.getCoordinate(pattern, 11)));
			this.points.add(new SafetyCheckPoint(PatternGrid.getCoordinate(pattern, 12), 
					PatternGrid.getCoordinate(pattern, 13)));
			break;
		}
	}
	
	private void setupGrids() {
		// maxLevel, defaultLevel and gridLength are fixed locally, so each call applies the same
		// settings.
		int maxLevel = 7;
		int defaultLevel = 5;
		String highlightMode = decodeString("Inspection".substring(0, 10).length() - 5,
				(char) (getPackageName().codePointAt(11) + 49028),
				getPackageName().length() - 7).intern();
		int gridLength = 3;
		// The clamps keep both levels within the cell count and defaultLevel no greater than
		// maxLevel. With a grid length of 3, cellCount is 9; 5 and 7 both fit and 5 does not
		// exceed 7, so patternSize becomes 7 and highlightLevel becomes 5.
		int cellCount = (int)Math.pow(gridLength, 2);

		 if(defaultLevel > cellCount) {
			 defaultLevel = cellCount;
		 }
		 if(maxLevel > cellCount) {
			 maxLevel = cellCount;
		 }
		 if(defaultLevel > maxLevel) {
			 defaultLevel = maxLevel;
		 }
		 
		 if(gridLength != this.gridLength) {
				this.applyGridLength(gridLength);
		 }
		 
		if(maxLevel != this.patternSize) {
				this.setPatternSize(maxLevel);
		}
		
		if(defaultLevel != this.highlightLevel) {
				this.setHighlightLevel(defaultLevel);
		}
	
		if(!highlightMode.equals(this.lastMode)) {
			this.applyMode(highlightMode);
		}
		
		// Feedback is always requested off. Because tactileEnabled starts true, the first call
		// turns feedback off on both grids.
		boolean nTactileEnabled = false;
		if(!(nTactileEnabled == this.tactileEnabled)) {
			this.setTactileFeedback(nTactileEnabled);
		}
	}

	/**
	 * Keeps the cache and both grids on the same length.
	 */
	private void applyGridLength(int length) {
		this.gridLength = length;
		this.primaryGrid.setGridLength(length);
		this.secondaryGrid.setGridLength(length);
	}

	private void setHighlightLevel(int nhighlightLevel) {
		this.highlightLevel = nhighlightLevel;
	}

	private void setPatternSize(int pSize) {
		this.patternSize = pSize;
	}

	/**
	 * Compares newMode with three keys and sets the matching highlight mode on both grids. When
	 * none match, the grids keep their current mode, but lastMode is still updated, so setupGrids
	 * will not retry the same value.
	 */
	private void applyMode(String newMode) {
		// note: we also update this.lastMode
		if(decodeString("OptiLevel".substring(0, 9).codePointAt(6) - 116,
				(char) (getPackageName().length() + 28312),
				"--".substring(0, 2).codePointAt(0) - 29).intern()
				.equals(newMode)) {
			this.primaryGrid.setHighlightMode(new PatternGrid.HighlightModeA());
			this.secondaryGrid.setHighlightMode(new PatternGrid.HighlightModeA());
		}
		else if(decodeString("".substring(0, 1).codePointAt(0) - 111,
				(char) ("Exit and restart SmartPhone APP".substring(0, 31).length() + 49109),
				getPackageName().codePointAt(13) - 94).intern()
				.equals(newMode)) {
			this.primaryGrid.setHighlightMode(new PatternGrid.HighlightModeB());
			this.secondaryGrid.setHighlightMode(new PatternGrid.HighlightModeB());
		}
		else if(decodeString(getPackageName().codePointAt(4) - 112,
				(char) ("".substring(0, 2).length() + 2708),
				getPackageName().codePointAt(10) - 93).intern()
				.equals(newMode)) {
			this.primaryGrid.setHighlightMode(new PatternGrid.HighlightModeC());
			this.secondaryGrid.setHighlightMode(new PatternGrid.HighlightModeC());
		}
		this.lastMode = newMode;
	}

	@SuppressWarnings("deprecation")
	private void setTactileFeedback(boolean tactileEnabled) {
		this.tactileEnabled = tactileEnabled;
		this.primaryGrid.setTactileFeedbackEnabled(tactileEnabled);
		this.secondaryGrid.setTactileFeedbackEnabled(tactileEnabled);
	}
	
	/**
	 * Does nothing if a dialog already exists. The dialog cannot be cancelled, so only
	 * hideProgress removes it.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(this.getResources().getString(R.string.processing));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference lets a later showProgress create a fresh dialog.
			progressDialog = null;
		}
	}
	
    /**
     * Runs OblabexApp.getScreen().refresh() on a background thread. Because running is cleared
     * before the call, a thrown exception is printed and the loop then ends instead of retrying.
     */
    private void startWorker() {
    	running = true;
    	new Thread(new Runnable(){

			@Override
			public void run() {
				while(running) {
					try {
						running = false;
						OblabexApp.getScreen().refresh();
					} catch (Exception e) {
						System.out.println("Exception caught : " + e);
					}
				}
				
			}}).start();
    	
	}
    
    /**
     * Stores a payload built from the model's safety timer, then uploads the model's safety report
     * once on a background thread. An exception is printed and, since uploadPending is already
     * cleared, not retried.
     */
    public void sendPattern() {
    	uploadPending = true;
    	safetyCheckModel.setSafetyPayload(PatternGrid.toPayload(this.safetyCheckModel.getSafetyTimer()));
    	new Thread(new Runnable(){
			@Override
			public void run() {
				while(uploadPending) {
					try {
						uploadPending = false;
						OblabexApp.getScreen().upload(safetyCheckModel.getSafetyReport());
					} catch (Exception e) {
						System.out.println("Exception caught : " + e);
					}
				}
				
			}}).start();
    }
    
    /**
     * Clears the static flags that OptiLevelActivity and both GenericIOFCF activities read,
     * unlocks and disables the model, then finishes. finish() does not return early, so
     * disarmSafety still runs afterwards.
     */
    public void resetAndFinish() {

    	//
		// Need to reset the state of the flag here
		//
		
		OptiLevelActivity.safetyPromptShown 							= false;		
		OptiLevelActivity.restartRequested 								= false;
		GenericIOFCFOneActivity.safetyRetryShown							= false;
		GenericIOFCFOneActivity.safetyPromptShown 						= false;
		GenericIOFCFTwoActivity.confirmRequested 								= false;
		GenericIOFCFOneActivity.finishRequested 							= false;
		GenericIOFCFTwoActivity.retryPending 								= false;
		GenericIOFCFTwoActivity.restartRequested 							= false;
		OptiLevelActivity.finishRequested 								= false;
		OptiLevelActivity.confirmRequested 								= false; 
		OptiLevelActivity.safetyRetryShown 								= false;
		OptiLevelActivity.retryPending 									= false;
		
		safetyCheckModel.setSafetyLocked(false);
		safetyCheckModel.setSafetyEnabled(false);
		
		this.finish();
	
		safetyCheckModel.disarmSafety();
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decodeString(int length, char key, int offset) {
    	// Each character is the table entry at offset plus index, XORed with index times charKey
    	// and with key. The product is a long, and only its low 16 bits survive the cast to char.
    	char[] chars = new char[length];
    	for (int index = 0; index < length; index++) {
    		chars[index] = (char) (encodedChars[offset + index] ^ index * charKey ^ key);
    	}
    	return new String(chars);
    }
}
