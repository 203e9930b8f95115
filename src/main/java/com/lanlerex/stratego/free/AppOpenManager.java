package com.lanlerex.stratego.free;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Observes the process lifecycle to show an app open ad whenever the app returns to the
 * foreground, and tracks the most recently created activity to show it on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
	private static final String LOG_TAG = "AppOpenManager";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private final App myApplication;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private AppOpenAd appOpenAd = null;
	private Activity currentActivity;
	/**
	 * Static, so the flag is shared by every instance; it is set only once the ad reports it was
	 * shown and cleared on dismissal.
	 */
	private static boolean isShowingAd = false;
	/** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
	private long loadTime = 0;
	/**
	 * Set each time a show is scheduled but not read anywhere in this class.
	 */
	private long lastAdTimestamp = 0;

	/**
	 * Constructor to pass-in this App.
	 */
	public AppOpenManager(App myApplication) {
		this.myApplication = myApplication;
		// Registration order lets currentActivity be captured before the first ON_START triggers a
		// show.
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		showAdIfAvailable();
		Log.d(LOG_TAG, "onStart");
	}

	/** Request an ad. */
	public void fetchAd() {
		// Have we already got an ad available?
		if (isAdAvailable()) {
			return;
		}

			// A new callback replaces the previous one on each call, so overlapping fetches can
			// each deliver an ad and the later one overwrites appOpenAd.
			loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // Called when an app open ad has loaded.
                    AppOpenManager.this.appOpenAd = ad;
                    // Stamped on arrival, not on request, so the four hour expiry counts from when
                    // the ad became usable.
                    AppOpenManager.this.loadTime = (new Date()).getTime();
                    Log.d(LOG_TAG, "Ad loaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Called when an app open ad has failed to load.
                    Log.d(LOG_TAG, "Ad failed to load: " + loadAdError.getMessage());
                }
            };
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    myApplication, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
	}

	/** Creates and returns ad request. */
	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	/** Shows the ad if one is loaded and none is showing; otherwise fetches a new one. */
	public void showAdIfAvailable() {
        // A loaded ad is shown at most once at a time; otherwise this path only starts a fetch, so
        // the first foreground after launch never shows an ad.
        if (!isShowingAd && isAdAvailable()) {

			Log.d(LOG_TAG, "Showing ad.");

			// Recorded before the delayed show runs, so it marks the attempt even if showing later
			// fails.
			lastAdTimestamp = System.currentTimeMillis();

			FullScreenContentCallback fullScreenContentCallback =
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Set the reference to null so isAdAvailable() returns false.
							AppOpenManager.this.appOpenAd = null;
							isShowingAd = false;
							// Prefetches the next ad right away so one is ready for the next
							// foreground.
							fetchAd();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show. The spent ad is dropped
							// and a new one fetched.
							Log.d(LOG_TAG, "The ad failed to show: " + adError.getMessage());
							AppOpenManager.this.appOpenAd = null;
							fetchAd();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content was shown.
							isShowingAd = true;
						}
					};

			// The callback must be attached before show(), or dismissal would not clear appOpenAd
			// or isShowingAd.
			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			// Show the ad after a short delay.
			Handler handler = new Handler();
			// Runs 100 ms later on the handler's thread; appOpenAd and currentActivity are read at
			// that moment, not when scheduled.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					appOpenAd.show(currentActivity);
				}
			}, 100);

        } else {
            // Also reached while an ad is showing; fetchAd then returns early because the current
            // ad still counts as available.
            Log.d(LOG_TAG, "Ad not yet available, fetching ad.");
			fetchAd();
        }
	}

	/** Utility method to check if ad was loaded less than n hours ago. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Milliseconds since the last load; with loadTime still 0 this is the full epoch time, so
		// the check fails until an ad has loaded.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
        // Example: for 4 hours the limit is 3600000 * 4 = 14400000 ms.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Check if ad exists and can be shown. */
	public boolean isAdAvailable() {
		// An ad older than four hours is treated as unavailable, which also lets fetchAd request a
		// replacement.
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Creation and start update the target activity, so the ad is shown on the one in front.
		currentActivity = activity;
	}
	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {};

	@Override
	public void onActivityDestroyed(Activity activity) {};
}
