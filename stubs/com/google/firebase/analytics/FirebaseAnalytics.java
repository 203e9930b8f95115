package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which no registry here serves: each event is logged under the
 * tag "FirebaseAnalytics" with its name, and sent nowhere.
 */
public final class FirebaseAnalytics {
	public static final String LOG_TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		// The params bundle is ignored here.
		Log.i(LOG_TAG, name);
	}
}
