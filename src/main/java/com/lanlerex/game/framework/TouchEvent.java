package com.lanlerex.game.framework;

/**
 * A touch on the game's view, in raw view pixels with y growing downward.
 */
public class TouchEvent {
	/**
	 * Only down and up exist, because Input drops moves.
	 */
	public static final int TOUCH_DOWN = 0;
	public static final int TOUCH_UP = 1;

	public int type;
	public int x, y;
}
