package com.lanlerex.game.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's persistent key/value store, one for the whole application. Writes go into an edit
 * opened by begin and committed by end; clear inside an edit wipes every key stored before it.
 */
public class FileIO {
	private final SharedPreferences preferences;
	/**
	 * Null outside a begin/end pair. put, clear and end must be called between begin and end.
	 */
	private SharedPreferences.Editor editor;

	public FileIO(Context context) {
		preferences = context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	public void begin() {
		editor = preferences.edit();
	}

	public void end() {
		// commit writes synchronously, so the values are stored by the time end returns.
		editor.commit();
		editor = null;
	}

	public void clear() {
		editor.clear();
	}

	/**
	 * Reads see only committed values, never the puts of an edit that is still open.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}
}
