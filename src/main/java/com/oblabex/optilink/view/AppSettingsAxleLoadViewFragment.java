/*
 * Lets the user set the load for each of five axles and pick a unit, then reports changes to the
 * host activity through AxleLoadCallback. Tapping an axle label records that axle's index and
 * opens a number-picker dialog prefilled from the load held for it. Save reads the picker fields
 * and may convert pounds to tonnes. It then scales the result by 1000, updates the label through
 * the matching setter, writes the value to a database column chosen by the index and notifies the
 * host. Table name, query clause, number pattern and a preference key all come from decryptString
 * over a shared static char table.
 */
package com.oblabex.optilink.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.ui.ByteFormatter;
import app.ui.ImageDatabase;
import app.ui.UnitConverter;

public class AppSettingsAxleLoadViewFragment extends Fragment implements View.OnClickListener {
	/**
	 * Read once in onCreateView; later spinner selections go only to the callback and do not
	 * update this field.
	 */
	public int selectedUnit;
	public Spinner unitSpinner;
	public TextView summaryLabel, summaryText;
	/**
	 * The host activity must implement this; onUnitSelected receives the spinner position, and
	 * onAxleLoadSaved fires after the database row is updated.
	 */
	public interface AxleLoadCallback {
	    void onUnitSelected(int unit);
	    void onAxleLoadSaved();
	}
	
	private AxleLoadCallback axleLoadListener;
	
	/**
	 * Each load is stored in picker units, because the setters divide the scaled value they
	 * receive by 1000, so showValuePicker can prefill from it directly.
	 */
	private float axle1Load = 0;
	private float axle2Load = 0;
	private float axle3Load = 0;
	private float axle4Load = 0;
	private float axle5Load = 0;
	
	/**
	 * Save multiplies the picker number by this before calling a setter or writing to the
	 * database; the setters divide it back out.
	 */
	private final int scale = 1000;
	
	private ViewGroup containerGroup;	
	
	private TextView axle1Label, axle2Label, axle3Label, axle4Label, axle5Label;
	/**
	 * Last committed picker parts, kept between dialogs; Save overwrites one only when the
	 * matching picker field is not -1.
	 */
	private int integerPart = 1, decimalPart = 0;
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * Set by onClick before the dialog opens; the shared Save handler uses it to choose the setter
	 * and the column name.
	 */
	private int pendingAxleIndex = 0;
	private RelativeLayout group1Layout;
	private RelativeLayout group2Layout;
	private RelativeLayout group3Layout;
	private RelativeLayout group4Layout;
	private RelativeLayout group5Layout;
	
	private static char[] decodeTable = {};
	/**
	 * A value of -1 means the picker has reported nothing; showValuePicker seeds both fields and
	 * the value listeners keep them current.
	 */
	int pickerWholeValue = -1, pickerFractionValue = -1;
	
	private LayoutInflater layoutInflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.settings_fragment_axle_load, container, false);
		// Kept so showValuePicker can inflate the dialog content long after this method returns.
		this.layoutInflater = inflater;	
		this.containerGroup = container;	
		
		axle1Label = (TextView)rootView.findViewById(R.id.axle_1_label);
		axle2Label = (TextView)rootView.findViewById(R.id.axle_2_label);
		axle3Label = (TextView)rootView.findViewById(R.id.axle_3_label);
		axle4Label = (TextView)rootView.findViewById(R.id.axle_4_label);
		axle5Label = (TextView)rootView.findViewById(R.id.axle_5_label);
		summaryLabel = (TextView)rootView.findViewById(R.id.settings_summary);
		summaryText = (TextView)rootView.findViewById(R.id.settings_description_summary);
		
		// All five labels send clicks to this fragment's onClick, which tells them apart by view
		// id.
		axle1Label.setOnClickListener(this);
		axle2Label.setOnClickListener(this);
		axle3Label.setOnClickListener(this);
		axle4Label.setOnClickListener(this);
		axle5Label.setOnClickListener(this);
		
		group1Layout = (RelativeLayout) rootView.findViewById(R.id.axle_1_setting_layout);
		group2Layout = (RelativeLayout) rootView.findViewById(R.id.axle_2_setting_layout);
		group3Layout = (RelativeLayout) rootView.findViewById(R.id.axle_3_setting_layout);
		group4Layout = (RelativeLayout) rootView.findViewById(R.id.axle_4_setting_layout);
		group5Layout = (RelativeLayout) rootView.findViewById(R.id.axle_5_setting_layout);
		
		unitSpinner = (Spinner) rootView.findViewById(R.id.unit_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.unit_options,  2132803708);
        adapter.setDropDownViewResource(2132803708);
        unitSpinner.setAdapter(adapter);
        
        // Read straight after setAdapter, so this is the adapter's initial position.
        selectedUnit = unitSpinner.getSelectedItemPosition();	
        
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {				
				axleLoadListener.onUnitSelected(unitSpinner.getSelectedItemPosition());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				//do nothing
			}			
		});       
			// Built once and reused; the Save listener reads pendingAxleIndex and the picker
			// fields at click time, so one builder serves every axle.
			dialogBuilder = new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.tableLabel1))
				.setIcon(new BitmapDrawable(this.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.launcher)).getBitmap(), 180, 100, true)))
				.setPositiveButton(R.string.saveCaption, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Saving without touching a picker still works, because showValuePicker
						// seeded these fields with the prefilled values.
						if (pickerWholeValue != -1)
							integerPart = pickerWholeValue;
						if (pickerFractionValue != -1)
							decimalPart = pickerFractionValue;

						if (!(integerPart == -1 || decimalPart == -1)) {
							try {
								// Joins the parts as text, so whole 12 and tenths 5 give "12.5",
								// which parses to 12.5; the tenths picker only allows 0 to 9, so
								// it is always one digit.
								float number = Float.parseFloat(integerPart + "." + decimalPart);
								// pounds to tonnes
								if (("".equals(UnitConverter.getUnitSystem()) || UnitConverter.getMode() == 2) && UnitConverter.getMode() != 1) {
									number *= 0.00045359237F;
								}
								
								// The setter receives the scaled value, so 12.5 arrives as 12500
								// and is stored back as 12.5.
								if (pendingAxleIndex == 1) {
									setAxle1Load(number*scale);
								}
								if (pendingAxleIndex == 2) {
									setAxle2Load(number*scale);
								}
								if (pendingAxleIndex == 3) {
									setAxle3Load(number*scale);
								}
								if (pendingAxleIndex == 4) {
									setAxle4Load(number*scale);
								}	
								if (pendingAxleIndex == 5) {
									setAxle5Load(number*scale);
								}
								// With pendingAxleIndex 3, the column written is axleLoad3.
								String databaseCol = "axleLoad"+pendingAxleIndex;
								// A new writable database is opened on each save and closed after
								// the single update.
								SQLiteDatabase db = new ImageDatabase(getActivity()).getWritableDatabase();
								long timestamp = OblabexApp.getTimestamp();
								ContentValues values = new ContentValues();
								values.put(databaseCol, number*scale);
								String tableName = decryptString(new int[]{}, new byte[]{}, false).intern();
								String whereClause = decryptString(new int[]{}, new byte[]{}, false).intern();
								// The timestamp is bound as the only selection argument, so the
								// decoded where clause must hold exactly one placeholder.
								db.update(tableName, values, whereClause, new String[] {Long.toString(timestamp)});
								db.close();	
								// Reached only after the update and close; a NumberFormatException
								// skips the update, the callback and any further steps.
								axleLoadListener.onAxleLoadSaved();
							} catch (NumberFormatException nfe) {
							}
						}
					}
				})
				.setNegativeButton(R.string.cancelLabel,  null);
		return rootView;
	}
	
	private void showValuePicker(float value) {
		int wholePart = Math.round(value * 10) / 10;
		LayoutInflater inflater = layoutInflater;
		View container = inflater.inflate(R.layout.settings_number_dialog, this.containerGroup, false);

		TextView axleUnitLabel = (TextView)container.findViewById(R.id.axle_measurement_unit);
		// The unit text comes from ByteFormatter.formatSize, given an int preference from the
		// "Position" store plus the ton and pound strings.
		axleUnitLabel.setText(
									ByteFormatter.formatSize(
																getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0),
																getString(R.string.tonUnit),
																getString(R.string.poundUnit)
															)									
								);			
		NumberPicker integerPicker = (NumberPicker)container.findViewById(R.id.integer_picker);
		NumberPicker decimalPicker = (NumberPicker)container.findViewById(R.id.decimal_picker);
		
		// Picker bounds are the integer parts of UnitConverter.gramsToPounds applied to 99 and to
		// 0.
		integerPicker.setMaxValue(UnitConverter.gramsToPounds(Double.valueOf(99.0)).intValue());
		integerPicker.setMinValue(UnitConverter.gramsToPounds(Double.valueOf(0.0)).intValue());
		// Blocking descendant focus keeps the picker's text field from taking keyboard input, so
		// values change only through scrolling and the change listeners.
		integerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		integerPicker.setValue(wholePart);	
		pickerWholeValue = wholePart;
		integerPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
			@Override
			public void onValueChange(NumberPicker picker, int oldValue, int newValue){
				pickerWholeValue = newValue;
			}
		});	
		
		decimalPicker.setMaxValue(9);
		decimalPicker.setMinValue(0);
		decimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		pickerFractionValue = Math.round(value * 10) % 10;
		decimalPicker.setValue(Math.round(value * 10) % 10);
		decimalPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
				pickerFractionValue = newValue;
			}
		});

		// Each call replaces the builder's content view and show() creates a fresh dialog, so
		// earlier dialogs' pickers no longer feed the shared fields.
		dialogBuilder.setView(container);
		dialogBuilder.show();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement AxleLoadCallback; the cast fails with
			// ClassCastException otherwise.
			axleLoadListener = (AxleLoadCallback) activity;
		} catch (ClassCastException e) {
			decryptString(new int[]{}, new byte[]{}, true).intern();
			decryptString(new int[]{}, new byte[]{}, true).intern();
		}
	}

	@Override
	public void onClick(View view) {
		// Maps the tapped label to its axle index and held load before opening the picker.
		switch (view.getId()) {
		case R.id.axle_1_label:
			pendingAxleIndex = 1;
			showValuePicker(axle1Load);
			break;
		case R.id.axle_2_label:
			pendingAxleIndex = 2;
			showValuePicker(axle2Load);
			break;
		case R.id.axle_3_label:
			pendingAxleIndex = 3;
			showValuePicker(axle3Load);
			break;
		case R.id.axle_4_label:
			pendingAxleIndex = 4;
			showValuePicker(axle4Load);
			break;
		case R.id.axle_5_label:
			pendingAxleIndex = 5;
			showValuePicker(axle5Load);
			break;
		}
	}
	/**
	 * The value is the scaled load; 12500 stores 12.5 and the label shows formatLoad(12500)
	 * followed by the unit text.
	 */
	public final void setAxle1Load(float value) {
		axle1Load = value/100/10;
		axle1Label.setText(formatLoad(value) + ByteFormatter.formatSize(getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0), getString(R.string.tonUnit), getString(R.string.poundUnit)));
	}
	public final void setAxle2Load(float value) {
		axle2Load = value/100/10;
		axle2Label.setText(formatLoad(value) + ByteFormatter.formatSize(getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0), getString(R.string.tonUnit), getString(R.string.poundUnit)));
	}
	public final void setAxle3Load(float value) {
		axle3Load = value/100/10;
		axle3Label.setText(formatLoad(value) + ByteFormatter.formatSize(getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0), getString(R.string.tonUnit), getString(R.string.poundUnit)));
	}
	public final void setAxle4Load(float value) {
		axle4Load = value/100/10;
		axle4Label.setText(formatLoad(value) + ByteFormatter.formatSize(getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0), getString(R.string.tonUnit), getString(R.string.poundUnit)));
	}
	public final void setAxle5Load(float value) {
		axle5Load = value/100/10;
		axle5Label.setText(formatLoad(value) + ByteFormatter.formatSize(getActivity().getSharedPreferences("Position",0).getInt(decryptString(new int[]{}, new byte[]{}, true).intern(), 0), getString(R.string.tonUnit), getString(R.string.poundUnit)));
	}
	
	/**
	 * Only direct children of each row layout are disabled; the layouts themselves and deeper
	 * descendants keep their state.
	 */
	public final void disableAllGroups() {
		for (int i = 0; i < group1Layout.getChildCount(); i++) {
			group1Layout.getChildAt(i).setEnabled(false);
		}
		for (int i = 0; i < group2Layout.getChildCount(); i++) {
			group2Layout.getChildAt(i).setEnabled(false);
		}
		for (int i = 0; i < group3Layout.getChildCount(); i++) {
			group3Layout.getChildAt(i).setEnabled(false);
		}
		for (int i = 0; i < group4Layout.getChildCount(); i++) {
			group4Layout.getChildAt(i).setEnabled(false);
		}
		for (int i = 0; i < group5Layout.getChildCount(); i++) {
			group5Layout.getChildAt(i).setEnabled(false);
		}
	}
	
	/**
	 * Mirrors disableAllGroups, re-enabling only the direct children of the five row layouts.
	 */
	public final void enableAllGroups() {
		for (int i = 0; i < group1Layout.getChildCount(); i++) {
			group1Layout.getChildAt(i).setEnabled(true);
		}
		for (int i = 0; i < group2Layout.getChildCount(); i++) {
			group2Layout.getChildAt(i).setEnabled(true);
		}
		for (int i = 0; i < group3Layout.getChildCount(); i++) {
			group3Layout.getChildAt(i).setEnabled(true);
		}
		for (int i = 0; i < group4Layout.getChildCount(); i++) {
			group4Layout.getChildAt(i).setEnabled(true);
		}
		for (int i = 0; i < group5Layout.getChildCount(); i++) {
			group5Layout.getChildAt(i).setEnabled(true);
		}
	}
	
	private static String formatLoad(float gramValue){ 
		String formattedDouble;
		DecimalFormat format = new DecimalFormat(decryptString(new int[]{}, new byte[]{}, true).intern());
		// Dividing by 1000.0 undoes the scale, so 12500 becomes 12.5. The String round trip yields
		// the same double, which then passes through gramsToPounds.
		double load = UnitConverter.gramsToPounds(Double.valueOf(Double.parseDouble(String.valueOf(gramValue/1000.0)))).doubleValue();
		// Half-up rounding makes a value exactly halfway round away from zero rather than toward
		// the even neighbour.
		format.setRoundingMode(RoundingMode.HALF_UP); 
		formattedDouble = format.format(load);
		return formattedDouble;
	}
	
	// Decodes a string from decodeTable: posLenIndex holds start, length, character offset and rotation
	private static String decryptString(int[] posLenIndex, byte[] bitmask, boolean isAscending){
		// posLenIndex needs at least four entries, and bitmask at least length entries.
		int start = posLenIndex[0];
		int length = posLenIndex[1];
		int offset = posLenIndex[2];
		int rotation = posLenIndex[3];
		
		char[] table = decodeTable;
		
		char[] source = new char[length];
		System.arraycopy(table, start, source, 0, length);
    	char[] decoded = new char[length];
    	
		char previous = 0;
		// Each output char is twice the source char, plus one where the mask is 1, minus the
		// previously decoded char, so every char depends on all earlier ones.
		for (int i = 0; i < length; i++) {
			if (bitmask[i] == 1) {
				decoded[i] = (char) ((source[i] << 1)+1 - previous);
			} else {
				decoded[i] = (char) ((source[i] << 1) - previous);
			}
			previous = decoded[i];
		}
		// Rotates left by rotation places, turning ABCDE with rotation 2 into CDEAB; rotation must
		// not exceed length.
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(decoded, 0, copy, 0, length);
			System.arraycopy(copy, 0, decoded, (length - rotation), rotation);
			System.arraycopy(copy, rotation, decoded, 0, (length - rotation));
		}
		// Reversal happens after rotation, so the two steps cannot be swapped without changing the
		// output.
		if (isAscending) {
			char[] reversed = new char[length];
			for (int i = 0; i < length; i++) {
				reversed[i] = decoded[length - i - 1];
			}
			decoded = reversed;
		}
		
		// The offset is subtracted from every char last, and only when it is positive.
		if (offset > 0) {
			for (int i = 0; i < length; i ++) {
				decoded[i] -= posLenIndex[2];
			}	
		}
		return new String(decoded);
	}
}
