package com.lanlerex.game.framework.gl;

import com.lanlerex.game.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a fixed world of frustumWidth by frustumHeight units, with the origin at the bottom-left,
 * stretched over the whole view.
 */
public class Camera2D {
	private final GLGraphics glGraphics;
	private final float frustumWidth;
	private final float frustumHeight;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The world spans 0 to frustumWidth and 0 to frustumHeight whatever the view's aspect
		// ratio. The z range is a flat band around 0 for 2D drawing.
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Converts a point in view pixels, y downward, into world units, y upward.
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
		// Example: in a 480 pixel tall view with frustumHeight 1280, a touch at y 120 maps to (1 -
		// 0.25) * 1280 = 960.
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
	}
}
