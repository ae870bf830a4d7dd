/*
 * Static helpers: setLanguage switches the app locale and stores the choice under "LanguagePrefs"
 * in "CommonPrefs". getModelValue and getPresetValue map positions 1 to 5 to a trailer model field
 * or a fixed preset. The revision field is set only by the byte constructor.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.oblabex.optilink.contract.TrailerInfoModel;

import java.util.Locale;

public final class LocaleHelper {

	public static NotificationManager notificationManager;
	private int revision;
	
	public LocaleHelper(){
	}
	
	/**
	 * An empty lang is a no-op. A null lang throws. Codes other than zh_CN and zh_TW need at least
	 * two characters: "de_DE" becomes Locale "de" and stores "de", while the two Chinese codes are
	 * stored in full.
	 */
	public static void setLanguage(String lang, Activity activity) {
		if (lang.equalsIgnoreCase("")) 
			return;
		Locale locale = null;
		if(lang.equals("zh_CN")){
			locale = Locale.SIMPLIFIED_CHINESE;
			SharedPreferences sp = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE); 
			sp.edit().putString("LanguagePrefs",lang).apply();
		}
		else if(lang.equals("zh_TW")){
			locale = Locale.TRADITIONAL_CHINESE;
			SharedPreferences sp = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE); 
			sp.edit().putString("LanguagePrefs",lang).apply();
		}
		else{
			locale = new Locale(lang.substring(0, 2));
			SharedPreferences sp = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE); 
			sp.edit().putString("LanguagePrefs",lang.substring(0, 2)).apply();
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
	}

	/**
	 * Positions outside 1 to 5 fall through to 40000.
	 */
	public static int getModelValue(int position, TrailerInfoModel infoModel)
	{
		switch(position)
		{
			case 1: return infoModel.getTrailerAxles();
			case 2: return infoModel.getTrailerYear();
			case 3: return infoModel.getTrailerCapacity();
			case 4: return infoModel.getTrailerWidth();
			case 5: return infoModel.getTrailerLength();
		}
		return Integer.parseInt("40000");
	}
	
	/**
	 * Presets rise with position, from 1→10000 to 5→40000. Any other position also gives 40000.
	 */
	public static int getPresetValue(int position)
	{
		switch(position)
		{
			case 1: return Integer.parseInt("10000");
			case 2: return Integer.parseInt("18000");
			case 3: return Integer.parseInt("24000");
			case 4: return Integer.parseInt("32000");
			case 5: return Integer.parseInt("40000");
		}
		return Integer.parseInt("40000");
	}

	/**
	 * Only this constructor sets revision; the no-argument one leaves it at 0.
	 */
	public LocaleHelper(byte b){
		revision = 1;
	}
}
