package com.lanlerex.game.framework.impl;

import com.lanlerex.game.framework.Screen;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.GLGraphics;

/**
 * A screen drawn with OpenGL ES through its GLGame.
 */
public abstract class GLScreen extends Screen {
	protected final GLGame glGame;
	protected final GLGraphics glGraphics;

	public GLScreen(GLGame glGame) {
		this.glGame = glGame;
		// This is the game's own GLGraphics, so getGL returns the current surface's GL even after
		// the context was recreated.
		this.glGraphics = glGame.getGlGraphics();
	}
}
