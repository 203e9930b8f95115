package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

/**
 * Stand-in for the mobile ads SDK's interstitial ad, which no registry here serves.
 */
public class InterstitialAd extends StandInFullScreenAd {

	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback callback) {
		Log.i(LOG_TAG, "InterstitialAd load");
		// Always succeeds, unlike the SDK.
		answerLoad(() -> callback.onAdLoaded(new InterstitialAd()));
	}
}
