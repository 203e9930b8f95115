/*
 * Answers every app open ad load with a new ad posted to the main thread.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInFullScreenAd;

/**
 * Stand-in for the mobile ads SDK's app open ad, which no registry here serves.
 */
public class AppOpenAd extends StandInFullScreenAd {
	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	public static void load(Context context, String adUnitId, AdRequest request, int orientation,
			final AppOpenAdLoadCallback callback) {
		Log.i(LOG_TAG, "AppOpenAd load");
		answerLoad(() -> callback.onAdLoaded(new AppOpenAd()));
	}

	public abstract static class AppOpenAdLoadCallback {
		public void onAdLoaded(AppOpenAd appOpenAd) {
		}

		public void onAdFailedToLoad(LoadAdError loadAdError) {
		}
	}
}
