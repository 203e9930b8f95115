/*
 * Picks what to draw each frame from the game's current state and hands the drawing to that
 * state's UI manager, all sharing one sprite batcher. During play it also draws probabilities
 * through its own playing renderer.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGraphics;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.obj.GameState;

public class GameRenderer {
	private GLGraphics glGraphics;
	private Camera2D camera;
	private SpriteBatcher batcher;
	private Game game;
	private UIPlayingRenderer playingRenderer;

	public GameRenderer(GLGraphics glGraphics, Camera2D camera, Game game) {
		this.glGraphics = glGraphics;
		this.game = game;
		this.camera = camera;
		// The board size and computer flag are read once here, so the playing renderer keeps the
		// values the game had at construction.
		this.playingRenderer = new UIPlayingRenderer(game.getBoard().getBoardSize(), game.hasComputer());
		this.batcher = new SpriteBatcher(glGraphics, 300); // TODO: figure out what capacity should really be!
	}

	/**
	 * A state outside the three checked below draws nothing this frame.
	 */
	public void render() {
		// Delegate rendering to the UI manager of the current game state
		if(game.getState() == GameState.PLACING_PIECES) {
			game.getUiPlacingManager().render(batcher, game);
		} else if(game.getState() == GameState.PLAYING) {
			game.getUiPlayingManager().render(batcher, game.getBoard());
			playingRenderer.renderProbabilities(batcher, game);
		} else if(game.getState() == GameState.GAME_OVER) {
			game.getUiGameOverManager().render(batcher, game.getBoard(), game.getTurn());
		}
	}

}
