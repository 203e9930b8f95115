/*
 * Wires the framework's services to one activity and drives the game loop. onCreate builds the GL
 * view with this object as its renderer, plus graphics, input, audio, file storage and analytics,
 * which screens reach through the getters. On the GL thread, onSurfaceCreated hands GLGraphics the
 * new GL10 and resumes the screen, and each onDrawFrame measures the elapsed time and runs update
 * and then present. startTime is shared between those two callbacks.
 */
package com.lanlerex.game.framework.gl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlerex.game.framework.Audio;
import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.Input;
import com.lanlerex.game.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity whose content is a GLSurfaceView that it renders itself: the first surface creates
 * the start screen, and every frame updates and presents the current screen. Screen calls are made
 * under this object's lock, from the GL thread for frames and from the UI thread for pause.
 */
public abstract class GLGame extends Activity implements GLSurfaceView.Renderer {
	private GLSurfaceView glView;
	private GLGraphics glGraphics;
	private Input input;
	private Audio audio;
	private FileIO fileIO;
	private FirebaseAnalytics firebaseAnalytics;
	private Screen screen;
	/**
	 * Uptime in milliseconds of the last frame or surface creation; onDrawFrame measures deltaTime
	 * from it.
	 */
	private long startTime = SystemClock.uptimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (usesWakeLock()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		input = new Input(glView);
		audio = new Audio(this);
		fileIO = new FileIO(this);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	public abstract Screen getStartScreen();

	public boolean usesWakeLock() {
		return true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		synchronized (this) {
			glGraphics.setGL(gl);
			// Only the first surface creates a screen; after a lost context the existing screen is
			// kept and only resumed.
			if (screen == null) {
				screen = getStartScreen();
			}
			screen.resume();
			// Reset here so the next frame's deltaTime leaves out the paused period and the resume
			// work.
			startTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (this) {
			long now = SystemClock.uptimeMillis();
			// Frames at 1000 ms and 1050 ms give 0.05 seconds.
			float deltaTime = (now - startTime) / 1000.0f;
			startTime = now;
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		synchronized (this) {
			if (screen != null) {
				screen.pause();
				// Dispose runs only when the activity is closing, not on an ordinary pause.
				if (isFinishing()) {
					screen.dispose();
				}
			}
		}
		glView.onPause();
		super.onPause();
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public Input getInput() {
		return input;
	}

	public Audio getAudio() {
		return audio;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public GLGraphics getGlGraphics() {
		return glGraphics;
	}

	public FirebaseAnalytics getFirebaseAnalytics() {
		return firebaseAnalytics;
	}
}
