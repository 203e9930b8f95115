/*
 * Slides the your-turn sprite sideways between X_START and X_END. reveal and hide set the
 * direction, update moves x each frame, and render draws the sprite at x with a y chosen by colour
 * and board size. The speed is 1200 units per second times 0.1 plus the fraction of the path still
 * left, so the sprite leaves either end fast and slows as it arrives.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;

public class YourTurnRenderer {
	private final static int X_START = -320;
	private final static int X_END = -98;
	private final static int Y_RED_SMALL_BOARD = 275;
	private final static int Y_RED_MEDIUM_BOARD = 246;
	private final static int Y_RED_LARGE_BOARD = 214;
	private final static int Y_BLUE_SMALL_BOARD = 1005;
	private final static int Y_BLUE_MEDIUM_BOARD = 1044;
	private final static int Y_BLUE_LARGE_BOARD = 1085;
	
	private final BoardSize boardSize;
	private double x = X_START;
	private boolean revealing = false;
	private boolean hiding = false;
	
	public YourTurnRenderer(BoardSize boardSize) {
		this.boardSize = boardSize;
	}
	
	public void reveal() {
		revealing = true;
		hiding = false;
		// Starting a reveal from below X_START snaps x to it. A reveal begun partway through a
		// hide carries on from the current x.
		if (x < X_START) {
			x = X_START;
		}
	}
	
	public void hide() {
		revealing = false;
		hiding = true;
		if (x > X_END) {
			x = X_END;
		}
	}
	
	public void update(float deltaTime) {
		if (revealing && x < X_END) {
			// Example: at x = -320 the rate is 1200 × 1.1 = 1320 per second, and near -98 it falls
			// to about 120. Any overshoot is clamped to X_END.
			x += deltaTime * 1200 * (0.1 + (X_END - x) / (X_END - X_START));
			if (x > X_END) {
				x = X_END;
			}
		}
		
		if (hiding && x > X_START) {
			x -= deltaTime * 1200 * (0.1 + (x - X_START) / (X_END - X_START));
			if (x < X_START) {
				x = X_START;
			}
		}
	}
	
	public void render(SpriteBatcher batcher, Color myColor) {
		if (myColor == Color.RED) {
			batcher.drawSprite((int)x, boardSize.choose(Y_RED_LARGE_BOARD, Y_RED_MEDIUM_BOARD, Y_RED_SMALL_BOARD), (int)(Assets.yourTurn.width * 0.8), (int)(Assets.yourTurn.height * 0.8), Assets.yourTurn);
		} else {
			batcher.drawSprite((int)x, boardSize.choose(Y_BLUE_LARGE_BOARD, Y_BLUE_MEDIUM_BOARD, Y_BLUE_SMALL_BOARD), (int)(Assets.yourTurn.width * 0.8), (int)(Assets.yourTurn.height * 0.8), Assets.yourTurn);
		}
	}
}
