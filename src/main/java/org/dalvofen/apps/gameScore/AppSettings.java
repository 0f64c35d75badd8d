/*
 * Holds app-wide settings in one lazily created shared instance: a fixed score increment and
 * preset scores for the score screen, and player-ordering choices kept in SharedPreferences. The
 * preferences must be set first, as CreateGameActivity does in onCreate; until then the ordering
 * readers return false. Writes go through one Editor, opened by beginEdit or by the first setter,
 * and reach storage only when commit is called.
 */
package org.dalvofen.apps.gameScore;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppSettings {

	public static final boolean debug = true;
	
	public static final String SHARED_PREFERENCES_FILENAME = "appPref";
	
	private static final String PREF_ORDER_PLAYERS = "ord";
	private static final String PREF_ORDER_TYPE = "ordType";
	
	public static final int ORDER_TYPE_ASC = 1;
	public static final int ORDER_TYPE_DESC = 2;
	
	private static AppSettings instance;
	
	private SharedPreferences appPreferences;
	private Editor editor;
	
	private double defaultScoreIncement = 1;
	
	private int[] preDefinedScores = {-100,5,50,100};
	
	private AppSettings() {
		
	}
	
	public static AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	public double getDefaultScoreIncement() {
		return defaultScoreIncement;
	}
	
	public int[] getPreDefinedScores() {
		return preDefinedScores;
	}
	
	/**
	 * @param appPreferences the appPreferences to set
	 */
	public void setAppPreferences(SharedPreferences appPreferences) {
		this.appPreferences = appPreferences;
	}

	/**
	 * @return the appPreferences
	 */
	public SharedPreferences getAppPreferences() {
		return appPreferences;
	}

	public boolean orderPlayers() {
		return appPreferences != null ? appPreferences.getBoolean(PREF_ORDER_PLAYERS, false) : false; 
	}
	
	public boolean orderAsc() {
		// When preferences exist but no type is stored, the ASC default makes orderAsc true and
		// orderDesc false.
		return appPreferences != null && appPreferences.getInt(PREF_ORDER_TYPE, ORDER_TYPE_ASC) == ORDER_TYPE_ASC;
	}
	
	public boolean orderDesc() {
		return appPreferences != null && appPreferences.getInt(PREF_ORDER_TYPE, ORDER_TYPE_ASC) == ORDER_TYPE_DESC;
	}
	
	/**
	 * Requires appPreferences to be set; otherwise edit() is called on null and throws
	 * NullPointerException.
	 */
	public void beginEdit() {
		editor = appPreferences.edit();
	}
	
	public void commit() {
		if (editor != null)
			editor.commit();
	}
	
	/**
	 * Opens the editor on first use, so a caller can set several values and then call commit once.
	 */
	public void setOrderPlayers(boolean checked) {
		if (editor == null)
			beginEdit();
		editor.putBoolean(PREF_ORDER_PLAYERS, checked);
	}

	public void setOrderType(int orderType) {
		if (editor == null)
			beginEdit();
		editor.putInt(PREF_ORDER_TYPE, orderType);
	}
}
