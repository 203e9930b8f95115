package com.lanlerex.game.framework.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view and the GL10 of its current surface.
 */
public class GLGraphics {
	private final GLSurfaceView glView;
	/**
	 * GLGame sets this on each new surface; it is null before the first one. Use it only on the GL
	 * thread.
	 */
	private GL10 gl;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * The view's size in pixels, which Camera2D uses for the viewport and the touch mapping.
	 */
	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}
