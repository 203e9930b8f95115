/*
 * Builds a Game from the launch extras. It reads three optional keys with defaults of no computer,
 * no resume and a LARGE board, then either loads a saved game or creates one on an empty board. If
 * the computer has the first turn, its move is queued at once.
 */
package com.lanlerex.stratego.free;

import android.os.Bundle;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.stratego.free.board.BoardFactory;
import com.lanlerex.stratego.free.board.BoardSize;

public class GameFactory {

	public Game createFromBundle(Bundle bundle, App app, StrategoFileIO fio, GLGame glGame) {
		// Has Computer
		boolean hasComputer = false;
		if (bundle != null && bundle.containsKey("hasComputer")) {
			hasComputer = bundle.getBoolean("hasComputer");
		}

		// Are we resuming a saved game?
		boolean resumeGame = false;
		if (bundle != null && bundle.containsKey("resumeGame")) {
			resumeGame = bundle.getBoolean("resumeGame");
		}

		// Board Size
		BoardSize boardSize = BoardSize.LARGE;
		if (bundle != null && bundle.containsKey("boardSize")) {
			int size = bundle.getInt("boardSize");
			boardSize = BoardSize.fromSize(size);
		}

		Game game;

		// Resuming takes precedence, so boardSize and the game mode are not used when a saved game
		// is loaded.
		if (resumeGame) {
			game = fio.loadGame(glGame);
		} else if (Game.GAME_MODE.isDebug() || Game.GAME_MODE.isTest()) {
			game = createGameDebug(hasComputer, boardSize, glGame);
		} else {
			game = createGameNormal(hasComputer, boardSize, glGame);
		}

		// This test uses the hasComputer flag from the extras, not the loaded game's own setting.
		if (hasComputer && game.getTurn().isComputer()) {
			game.computerChooseMove();
		}

		return game;
	}

	private Game createGameNormal(boolean hasComputer, BoardSize boardSize, GLGame glGame) {
		return new Game(BoardFactory.createEmptyBoard(boardSize), hasComputer, glGame);
	}

	private Game createGameDebug(boolean hasComputer, BoardSize boardSize, GLGame glGame) {
		return new Game(BoardFactory.createEmptyBoard(boardSize), hasComputer, glGame);
	}
}
