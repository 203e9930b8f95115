/*
 * Android screen that hosts a match. The constructor builds the Game from the intent extras and
 * sets an 800 by 1280 camera, a renderer and the first interstitial ad load. Each update converts
 * touch-downs to world coordinates, routes them, and then advances the game. present draws the
 * board first and the blended overlays after it. The screen also serves as the GameOverListener,
 * showing a loaded ad or finishing the activity, and it saves the game on pause and requeues a
 * computer move on resume.
 */
package com.lanlerex.stratego.free;

import android.app.Activity;
import android.util.Log;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.render.BoardRenderer;
import com.lanlerex.stratego.free.render.GameRenderer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements GameOverListener {

	private static final String LOG_TAG = "GameScreen";

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd googleInterstitial;

	private Camera2D camera;
	private Game game;
	private GameRenderer gameRenderer;
	private SpriteBatcher batcher;
	private Vector2 touchPoint;
	private Activity activity;
	private boolean savedGameOverStats = false;
	private StrategoFileIO fileIO;
	private FirebaseAnalytics firebaseAnalytics;

	public GameScreen(GLGame glGame) {
		super(glGame);
		firebaseAnalytics = glGame.getFirebaseAnalytics();

		// Assign our activity class
		this.activity = glGame;

		fileIO = new StrategoFileIO(glGame.getFileIO());

		// Game options
		GameFactory factory = new GameFactory();
		// The extras may be null; GameFactory then falls back to its defaults.
		game = factory.createFromBundle(glGame.getIntent().getExtras(), (App) glGame.getApplication(), fileIO, glGame);

		camera = new Camera2D(glGraphics, 800, 1280);
		batcher = new SpriteBatcher(glGraphics, 100);
		gameRenderer = new GameRenderer(glGame.getGlGraphics(), camera, game);
		touchPoint = new Vector2();
		loadNextGoogleAd();
		game.setGameOverListener(this);
	}

	@Override
	public void update(float deltaTime) {

		// Touches are first mapped from screen to world coordinates, then to a board row and
		// column through BoardUtils. A touch in the strip x 270 to 520, y 0 to 100 while PLAYING
		// goes to checkButton instead.
		BoardUtils bu = game.getBoard().getUtils();
		List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();
		for (TouchEvent touch : touchEvents) {
			if (touch.type == TouchEvent.TOUCH_DOWN) {
				touchPoint.set(touch.x, touch.y);
				camera.touchToWorld(touchPoint);
				if (game.getState() == GameState.PLAYING && touchPoint.x > 270 && touchPoint.x < 520 && touchPoint.y > 0
						&& touchPoint.y < 100) {
					checkButton(touchPoint);
				} else {
					game.onTouchDown(bu.toRow(touchPoint.y), bu.toCol(touchPoint.x), touchPoint.x, touchPoint.y);
				}
			}
		}

		// The game advances after all of this frame's touches are handled, so a move they start
		// can progress in the same frame.
		game.update(deltaTime);
	}

	private void checkButton(Vector2 touchPoint) {
		if (game.getState() == GameState.GAME_OVER) {
			glGame.finish();
		}
	}

	public GameState getGameState() {
		return game.getState();
	}

	public Turn getTurn() {
		return game.getTurn();
	}

	public Game getGame() {
		return game;
	}

	public StrategoFileIO getFileIO() {
		return fileIO;
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// Renders the board
		gl.glShadeModel(GL10.GL_SMOOTH);
		// The board is drawn before blending is enabled, so it is opaque. Blending is enabled only
		// for the overlays and is disabled again so the next frame starts opaque.
		BoardRenderer.renderBoard(game.getBoard(), batcher);

		// Enable alpha blending
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gameRenderer.render();

		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Nothing is loaded in debug mode. The load runs on the UI thread, as the mobile ads SDK
	 * requires. After a failure the field is null, so showGoogleAd only logs that no ad is ready.
	 */
	private void loadNextGoogleAd() {
		if (!Game.GAME_MODE.isDebug()) {
			final AdRequest adRequest = new AdRequest.Builder().build();

			this.glGame.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(LOG_TAG, "Loading ad...");
					InterstitialAd.load(activity, AD_UNIT_ID, adRequest,
							new InterstitialAdLoadCallback() {
								@Override
								public void onAdLoaded(InterstitialAd interstitialAd) {
									googleInterstitial = interstitialAd;
									setAdFullScreenContentCallbacks();
									Log.d(LOG_TAG, "Ad loaded");
								}

								@Override
								public void onAdFailedToLoad(LoadAdError loadAdError) {
									Log.d(LOG_TAG, "Ad failed to load: " + loadAdError.getMessage());
									googleInterstitial = null;
								}
							});
				}
			});
		}
	}

	/**
	 * Dismissal starts loading the next ad so that one can be ready for a later game over. Once
	 * shown, the interstitial is dropped, because it can be shown only once.
	 */
	private void setAdFullScreenContentCallbacks() {
		googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// The ad was dismissed.
				loadNextGoogleAd();
				Log.d(LOG_TAG, "The ad was dismissed.");
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// The ad failed to show.
				Log.d(LOG_TAG, "The ad failed to show: " + adError.getMessage());
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// The ad was shown.
				googleInterstitial = null;
				Log.d(LOG_TAG, "The ad was shown.");
			}
		});
	}

	public void onPostAssetLoad() {
		if (game != null) {
			game.onPostAssetLoad();
		}
	}

	@Override
	public void pause() {
		// The game is saved on every pause, whatever its state.
		fileIO.saveGame(game);
		Assets.combinedMusic.pause();
	}

	@Override
	public void resume() {
		// The move may be requeued only while PLAYING on the computer's turn; computerChooseMove
		// ignores the call if a move is already queued.
		if (game != null && game.hasComputer() && game.getTurn().isComputer() && game.getState() == GameState.PLAYING) {
			game.computerChooseMove();
		}
	}

	@Override
	public void dispose() {
		Assets.combinedMusic.pause();
	}

	@Override
	public void showGoogleAd() {
		if (!Game.GAME_MODE.isDebug()) {
			glGame.runOnUiThread(new Runnable() {
				public void run() {
					if (googleInterstitial != null) {
						googleInterstitial.show(activity);
						Log.d(LOG_TAG, "Ad was shown");
					} else {
						Log.d(LOG_TAG, "The interstitial ad wasn't ready yet");
					}
				}
			});
		}
	}

	@Override
	public void exitGameOver() {
		glGame.finish();
	}
	
	/**
	 * Maps ad request error codes to short text; any other code yields an empty string.
	 */
	private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
          case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            errorReason = "Internal error";
            break;
          case AdRequest.ERROR_CODE_INVALID_REQUEST:
            errorReason = "Invalid request";
            break;
          case AdRequest.ERROR_CODE_NETWORK_ERROR:
            errorReason = "Network Error";
            break;
          case AdRequest.ERROR_CODE_NO_FILL:
            errorReason = "No fill";
            break;
        }
        return errorReason;
      }
}
