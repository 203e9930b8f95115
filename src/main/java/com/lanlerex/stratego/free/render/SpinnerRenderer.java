package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;

/**
 * Y values are per board size and color so the spinner sits beside that player's side of the
 * board.
 */
public class SpinnerRenderer {
	private static final int Y_BLUE_LARGE_BOARD = 1104;
	private static final int Y_RED_LARGE_BOARD = 236;
	private static final int Y_BLUE_MEDIUM_BOARD = 1070;
	private static final int Y_RED_MEDIUM_BOARD = 270;
	private static final int Y_BLUE_SMALL_BOARD = 1028;
	private static final int Y_RED_SMALL_BOARD = 312;

	public static void renderBoardSpinner(SpriteBatcher batcher, BoardSize boardSize, Color turnColor) {
		float x = 200;
		// Arguments are ordered large, medium, small as boardSize.choose expects.
		float y = (turnColor == Color.BLUE)
				? boardSize.choose(Y_BLUE_LARGE_BOARD, Y_BLUE_MEDIUM_BOARD, Y_BLUE_SMALL_BOARD)
				: boardSize.choose(Y_RED_LARGE_BOARD, Y_RED_MEDIUM_BOARD, Y_RED_SMALL_BOARD);
		float size = 48;
		renderSpinner(batcher, x, y, size);
	}

	/**
	 * Uses the clock directly, so every spinner on screen shows the same frame. Every 100 ms the
	 * next of the 8 images is shown, giving a full turn every 800 ms.
	 */
	public static void renderSpinner(SpriteBatcher batcher, float x, float y, float size) {
		long cycleCount = System.currentTimeMillis() / 100;
		int spinnerIndex = (int) (cycleCount % 8);
		batcher.drawSprite(x, y, size, size, Assets.spinner[spinnerIndex]);
	}
}
