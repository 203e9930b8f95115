package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's full-screen callback, which no registry here serves.
 */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
