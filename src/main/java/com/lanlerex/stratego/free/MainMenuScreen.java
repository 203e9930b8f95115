/*
 * The main menu screen turns taps in an 800x1280 camera space into setting changes, game launches
 * and a help overlay, and draws marks that show the current settings. Each setting tap writes the
 * shared static Settings fields, saves them at once through SettingsFileIO and may play a click.
 * The start and resume buttons open StrategoActivity with Intent extras. present reads the same
 * Settings fields and hasSavedGame to draw radio and checkbox marks and to grey out the resume
 * button, and resume refreshes hasSavedGame from the saved-game store each time the screen comes
 * back.
 */
package com.lanlerex.stratego.free;

import android.content.Intent;
import android.os.Bundle;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.DifficultyLevel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	private Vector2 touchPoint;
	private Camera2D camera;
	private SpriteBatcher batcher;
	private SettingsFileIO fileIO;
	/**
	 * While true, present draws the help overlay over the menu, and the next touch-down only
	 * closes it.
	 */
	private boolean showHelpScreen = false;
	/**
	 * Stays at its default false until resume runs, so the resume button is inert until then.
	 */
	private boolean hasSavedGame;
	/**
	 * Overwritten by startGame before every launch, so this initial value never reaches an Intent.
	 */
	private BoardSize boardSize = BoardSize.LARGE;
    private DifficultyLevel difficultyLevel = DifficultyLevel.NOVICE;
    private FirebaseAnalytics firebaseAnalytics;

	public MainMenuScreen(GLGame game) {
		super(game);
		firebaseAnalytics = game.getFirebaseAnalytics();
		camera = new Camera2D(glGraphics, 800, 1280);
		batcher = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();
		fileIO = new SettingsFileIO(game.getFileIO());
		// Loaded here, before the first update or present, so the marks and toggles start from the
		// stored values and not from the Settings initializers.
		fileIO.loadSettings();
	}

	@Override
	public void update(float deltaTime) {
		// Only TOUCH_DOWN events are acted on, and every matching region in the chain below is
		// checked for the same point.
		List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				camera.touchToWorld(touchPoint);

				if (showHelpScreen) {
					showHelpScreen = false;
					// Returning drops the rest of this frame's events, and the tap that closes
					// help never falls through to a button underneath.
					return;
				}

				// Board size radio buttons: 0 = small, 1 = medium, 2 = large
				if (touchPoint.y < 968 && touchPoint.y >= 888) {
					Settings.selectedBoardSize = 0;
					fileIO.saveSettings();
					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				} else if (touchPoint.y < 888 && touchPoint.y >= 810) {
					Settings.selectedBoardSize = 1;
					fileIO.saveSettings();
					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				} else if (touchPoint.y < 810 && touchPoint.y >= 730) {
					Settings.selectedBoardSize = 2;
					fileIO.saveSettings();
					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				}

				// Each tap in this open band flips the flag and saves the full settings set
				// straight away.
				if (touchPoint.y > 562 && touchPoint.y < 650) {
					Settings.hideRevealedPieces = !Settings.hideRevealedPieces;
					fileIO.saveSettings();
					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				}

				// Music (x < 300) and sound (x > 310) share one y band, and a tap with x from 300
				// to 310 hits neither.
				if (touchPoint.y < 1100 && touchPoint.y > 990
						&& touchPoint.x < 300) {
					Settings.enableMusic = !Settings.enableMusic;
					fileIO.saveSettings();
					// The music pauses or plays to match the new flag, so the change is heard
					// without leaving the menu.
					if (!Settings.enableMusic) {
						MainMenuAssets.openingMusic.pause();
					} else {
						MainMenuAssets.openingMusic.play();
					}

					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				}

				if (touchPoint.y < 1100 && touchPoint.y > 990
						&& touchPoint.x > 310) {
					Settings.enableSoundEffects = !Settings.enableSoundEffects;
					fileIO.saveSettings();
					// The flag is tested after flipping, so the click sounds only when effects
					// were just switched on.
					if (Settings.enableSoundEffects)
						MainMenuAssets.clickSound.play(0.2f);
				}

				// Resuming needs hasSavedGame, and the Intent carries only the resumeGame flag,
				// with no board size or opponent.
				if (touchPoint.y < 450 && touchPoint.y > 315
						&& touchPoint.x >= 300 && touchPoint.x <= 500
						&& hasSavedGame) {
					Intent intent = new Intent(glGame,
							StrategoActivity.class);
					intent.putExtra("resumeGame", true);
					glGame.startActivity(intent);
				}

				// Two buttons share this band. The left one starts a game against the computer and
				// the right one a two-player game, and taps with x between 360 and 425 hit
				// neither.
				if (touchPoint.y < 285 && touchPoint.y > 150
						&& touchPoint.x >= 140 && touchPoint.x <= 360) {
					startGame(true);
				}

				if (touchPoint.y < 285 && touchPoint.y > 150
						&& touchPoint.x >= 425 && touchPoint.x <= 640) {
					startGame(false);
				}

				// The help button sits in the y < 100 strip, for x at or beyond 620.
				if (touchPoint.y < 100 && touchPoint.x >= 620) {
					showHelpScreen = true;
				}
			}
		}
	}
	
	 /**
	  * Board size follows the same fall-through as present: 0 is small, 1 is medium, and any other
	  * stored value is large.
	  */
	 private void startGame(boolean hasComputer) {

        if (Settings.selectedBoardSize == 0) {
            boardSize = BoardSize.SMALL;
        } else if (Settings.selectedBoardSize == 1) {
            boardSize = BoardSize.MEDIUM;
        } else {
            boardSize = BoardSize.LARGE;
        }

        firebaseAnalytics.logEvent("gameStarted", new Bundle());
        // The enum name is lowercased into the event name, so LARGE logs "gameStarted_largeBoard".
        firebaseAnalytics.logEvent("gameStarted_" + boardSize.name().toLowerCase() + "Board", new Bundle());
        firebaseAnalytics.logEvent("gameStarted_" + (hasComputer ? "withComputer" : "withHuman"), new Bundle());

		Intent intent = new Intent(glGame, StrategoActivity.class);
		intent.putExtra("hasComputer", hasComputer);
		// The board size is sent as its int size and not as the enum.
		intent.putExtra("boardSize", boardSize.getSize());
		glGame.startActivity(intent);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The background and all the marks go in one batch on the menu texture. The help overlay
		// needs a second batch because it uses another texture.
		batcher.beginBatch(MainMenuAssets.mainMenu);
		batcher.drawSprite(0, 0, 800, 1280, MainMenuAssets.mainMenuRegion);
		// The grey overlay sits over the resume button exactly when the tap handler ignores it.
		if (!hasSavedGame) {
			batcher.drawSprite(282, 320, 227, 133, MainMenuAssets.disabledResumeGame);
		}

		// Values other than 0 and 1 put the mark on the large row, matching startGame.
		if (Settings.selectedBoardSize == 0) {
			batcher.drawSprite(78, 899, 54, 54, MainMenuAssets.radioButton);
		} else if (Settings.selectedBoardSize == 1) {
			batcher.drawSprite(78, 822, 54, 54, MainMenuAssets.radioButton);
		} else {
			batcher.drawSprite(79, 744, 54, 54, MainMenuAssets.radioButton);
		}

		if (Settings.hideRevealedPieces) {
			batcher.drawSprite(71, 576, 62, 62, MainMenuAssets.checkbox);
		}

		if (Settings.enableMusic) {
			batcher.drawSprite(68, 1016, 62, 62, MainMenuAssets.checkbox);
		}

		if (Settings.enableSoundEffects) {
			batcher.drawSprite(338, 1016, 62, 62, MainMenuAssets.checkbox);
		}

		batcher.endBatch();

		if (showHelpScreen) {
			batcher.beginBatch(MainMenuAssets.help);
			batcher.drawSprite(0, 70, 800, 1070, MainMenuAssets.helpRegion);
			batcher.endBatch();
		}
		// Blending is turned off again at the end of each frame, after both batches.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		// Only pauses the music. resume does not restart it.
		MainMenuAssets.openingMusic.pause();
	}

	@Override
	public void resume() {
		// Re-read on every resume, so coming back after saving a game enables the resume button.
		hasSavedGame = new StrategoFileIO(glGame.getFileIO()).hasSavedGame();
	}

	@Override
	public void dispose() {
		MainMenuAssets.openingMusic.pause();
	}
}
