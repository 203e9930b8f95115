package com.lanlerex.game.framework;

/**
 * One screen of a game. Each frame the game calls update and then present with the seconds since
 * the last frame; pause, resume and dispose follow the activity and its surface.
 */
public abstract class Screen {

	/**
	 * Game logic for one frame; present then draws the result.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	/**
	 * GLGame calls this only when the activity is finishing, after pause.
	 */
	public abstract void dispose();
}
