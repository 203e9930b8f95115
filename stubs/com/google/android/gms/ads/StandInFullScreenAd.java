package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the mobile ads SDK's full-screen ads, which no registry here serves and no ad
 * service answers. A load is answered on the main thread with an ad; show logs which activity it
 * was shown on under the tag "Ads" and reports the ad shown and then dismissed.
 */
public abstract class StandInFullScreenAd {
	public static final String LOG_TAG = "Ads";
	private FullScreenContentCallback fullScreenContentCallback;

	protected static void answerLoad(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.fullScreenContentCallback = callback;
	}

	public void show(Activity activity) {
		Log.i(LOG_TAG, getClass().getSimpleName() + " shown on " + activity.getClass().getSimpleName());
		// Dismissed at once here, not when the user closes it.
		if (fullScreenContentCallback != null) {
			fullScreenContentCallback.onAdShowedFullScreenContent();
			fullScreenContentCallback.onAdDismissedFullScreenContent();
		}
	}
}
