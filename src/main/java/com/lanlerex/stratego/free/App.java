package com.lanlerex.stratego.free;

import android.app.Application;

/**
 * The application, named in the manifest. It owns the AppOpenManager, which shows an app open ad
 * whenever the app comes back to the foreground.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs once per process, before any activity is created.
		new AppOpenManager(this);
	}
}
