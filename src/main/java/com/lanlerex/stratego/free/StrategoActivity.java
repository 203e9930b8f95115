/*
 * The game activity. It hosts GameScreen and adds a Save menu item that is visible only during
 * play. The window is kept awake between onStart and onStop with a window flag rather than a wake
 * lock. Each GL surface creation loads the assets the first time and reloads them after that,
 * starts the music if it is enabled, and then tells the current GameScreen that assets are ready.
 * In debug mode a crash handler shows the stack trace in a dialog, then hands the crash to the
 * earlier handler and exits.
 */
package com.lanlerex.stratego.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.game.framework.Screen;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.stratego.free.obj.GameState;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StrategoActivity extends GLGame {
	/**
	 * Set per activity instance, so only the first surface creation calls Assets.load and later
	 * ones call Assets.reload.
	 */
	boolean firstTimeCreate = true;
	private Thread.UncaughtExceptionHandler defaultUEH;

	@Override
	public Screen getStartScreen() {
		return new GameScreen(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Save shows only when the current screen is a GameScreen whose state is PLAYING.
		boolean visible = false;

		Screen currentScreen = getCurrentScreen();
		if (currentScreen instanceof GameScreen) {
			GameScreen gameScreen = (GameScreen) currentScreen;
			if (gameScreen.getGameState() == GameState.PLAYING) {
				visible = true;
			}
		}

        menu.findItem(R.id.save).setVisible(visible);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onStop() {
		stopKeepingScreenOn();
		super.onStop();
	}

	@Override
	public void onStart() {
		// Pairs with onStop, which clears the same flag.
		keepScreenOn();
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void stopKeepingScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Saving goes through the GameScreen's own file IO. If another screen is current, nothing
        // is saved and no toast appears.
        if (item.getItemId() == R.id.save) {
			Screen currentScreen = getCurrentScreen();

			if (currentScreen instanceof GameScreen) {
				GameScreen screen = (GameScreen) currentScreen;
				screen.getFileIO().saveGame(screen.getGame());
				Toast.makeText(this, "Game saved", Toast.LENGTH_SHORT).show();
			}

		}

		// Returns true for every item, including ids it does not handle.
		return true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		// The previous handler is kept once, before this activity sets its own, so the debug
		// dialog can pass the crash on to it.
		if (defaultUEH == null)
			defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// A new handler instance is installed on each surface creation, but defaultUEH keeps the
		// first handler it captured.
		if (Game.GAME_MODE.isDebug())
			Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());

		if (firstTimeCreate) {
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			Assets.reload();
		}

		// Music starts on every surface creation when enabled, not only the first one.
		if (Settings.enableMusic)
			Assets.combinedMusic.play();

		// Called after the load or reload, so GameScreen's post-load step runs once assets are
		// available.
		Screen currentScreen = getCurrentScreen();
		if (currentScreen instanceof GameScreen) {
			GameScreen gameScreen = (GameScreen) currentScreen;
			gameScreen.onPostAssetLoad();
		}

	}

	private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(final Thread thread, final Throwable ex) {

			// The stack trace is turned into text on the crashing thread, before the dialog is
			// posted to the UI thread.
			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			ex.printStackTrace(printWriter);
			final String stacktrace = result.toString();


			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog dialog = new AlertDialog.Builder(StrategoActivity.this)
							.setTitle("Error")
							.setMessage(stacktrace)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The crash reaches the earlier handler only after the user
									// taps Ok, and then the process exits with status 2.
									defaultUEH.uncaughtException(thread, ex);
									System.exit(2);
								}

							})
							.create();
					dialog.show();
					((TextView) dialog.findViewById(android.R.id.message)).setTextSize(12f);
				}
			});
		}
	}

	@Override
	public boolean usesWakeLock() {
		// Returns false because the screen is kept on through FLAG_KEEP_SCREEN_ON in keepScreenOn.
		return false;
	}


}
