/*
 * Runs one match by routing touches to the placing, playing or game-over UI manager according to
 * gameState, and by applying the moves those managers produce to the shared Board on each update.
 * gameState goes from PLACING_PIECES to PLAYING once both players finish placing, and to GAME_OVER
 * when a side has no flag or no legal move. During play, each finished move is reported to the
 * Computer, applied to the board and then checked for game over. If the turn then belongs to the
 * computer, its next move is queued in the playing manager. The managers built here all share one
 * Turn instance with this class.
 */
package com.lanlerex.stratego.free;

import android.os.Bundle;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.stratego.free.GameOverResult.Winner;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.computer.MoveGenerator;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PlacingMove;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.ui.UIGameOverManager;
import com.lanlerex.stratego.free.ui.UIPlacingManager;
import com.lanlerex.stratego.free.ui.UIPlayingManager;
import com.lanlerex.stratego.free.ui.UIPlayingMove;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game {

	public static final boolean IS_FREE_VERSION = true;

	private Board board;
	private final Turn turn;
	private Computer computer;
	private GameOverListener gameOverListener;
	private UIPlacingManager uiPlacingManager;
	private UIPlayingManager uiPlayingManager;
	private UIGameOverManager uiGameOverManager;
	/**
	 * Used both for the debug move probabilities and for the no-legal-move check in checkGameOver.
	 */
	private MoveGenerator moveGenerator = new MoveGenerator();
	/**
	 * While true, update returns at once and the match is frozen.
	 */
	private boolean dialogVisible = false;
	private GameState gameState = GameState.PLACING_PIECES;
	/**
	 * Filled by debugTouch for a touched opponent piece and cleared on every playing touch, so it
	 * holds at most one piece's probabilities.
	 */
	private Map<Position, Double> moveProbabilities = new HashMap<Position, Double>();
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Static and mutable; GameFactory and GameScreen read it to choose debug or test behaviour.
	 */
	public static GameMode GAME_MODE = GameMode.NORMAL;

	/**
	 * Turn starts at RED and is shared by reference with the placing and playing managers, so any
	 * colour change made here is seen by them.
	 */
	public Game(Board board, boolean hasComputer, GLGame glGame) {
		this.firebaseAnalytics = glGame.getFirebaseAnalytics();
		this.board = board;
		this.computer = new Computer(board, hasComputer);
		this.turn = new Turn(Color.RED, hasComputer);
		this.uiPlacingManager = new UIPlacingManager(board.getUtils(), turn);
		this.uiPlayingManager = new UIPlayingManager(hasComputer, board.getUtils(), turn, glGame);
		this.uiGameOverManager = new UIGameOverManager(board.getUtils(), hasComputer);
	}

	public void onPostAssetLoad() {
		if (uiPlacingManager != null) {
			uiPlacingManager.onPostAssetLoad();
		}
	}

	public Board getBoard() {
		return board;
	}

	public UIPlacingManager getUiPlacingManager() {
		return uiPlacingManager;
	}

	public UIPlayingManager getUiPlayingManager() {
		return uiPlayingManager;
	}

	public UIGameOverManager getUiGameOverManager() {
		return uiGameOverManager;
	}

	public void setGameOverListener(GameOverListener gameOverListener) {
		this.gameOverListener = gameOverListener;
		this.uiGameOverManager.setGameOverListener(gameOverListener);
	}

	/**
	 * Called once placement is finished, so the Computer stores its flag position from the final
	 * layout. The turn is reset to RED so RED always moves first, whichever colour placed last.
	 */
	private void startGame() {
		gameState = GameState.PLAYING;
		computer.storeComputerFlagPosition();
		turn.setColor(Color.RED);
	}

	public void onTouchDown(int row, int col, float x, float y) {
		if (gameState == GameState.PLACING_PIECES) {
			uiPlacingManager.touch(row, col, x, y, board);
		} else if (gameState == GameState.PLAYING) {
			onTouchDownPlaying(row, col);
		} else if (gameState == GameState.GAME_OVER) {
			uiGameOverManager.touch(x, y, board);
		}
	}

	/**
	 * Clearing first means that touching an own piece or an empty square leaves no probabilities
	 * from an earlier touch.
	 */
	private void onTouchDownPlaying(int row, int col) {
		moveProbabilities.clear();

		uiPlayingManager.touch(new Position(row, col), board);

		// Select any opponent piece to see its move probabilities
		debugTouch(new Position(row, col));
	}

	/**
	 * Only a piece whose colour differs from the current turn gets probabilities; its reachable
	 * squares come from the MoveGenerator and are passed to the Computer.
	 */
	private void debugTouch(Position pos) {
		Piece piece = board.getPiece(pos);
		if (piece != null && piece.getColor() != turn.getColor()) {
			List<Position> possibleMoves = moveGenerator.getPiecePossibleMoves(board, piece, pos);
			moveProbabilities = computer.generateMoveProbabilities(pos, possibleMoves, board);
		}
	}

	public UIPlayingMove getUiMove() {
		return uiPlayingManager.getPlayingMove();
	}

	public void update(float deltaTime) {

		if (dialogVisible || gameState == GameState.GAME_OVER) {
			// Close the on-screen dialog first! Then continue the game.
			return;
		}

		// This is not an else-if chain with the PLAYING block below, so on the frame where
		// startGame switches to PLAYING the first playing update runs in the same frame.
		if (gameState == GameState.PLACING_PIECES) {
			if (uiPlacingManager.areBothPlayersFinished()) {
				startGame();
			} else {
				updatePlacingMove(deltaTime);
			}
		}

		if (gameState == GameState.PLAYING) {
			updatePlayingMove(deltaTime);
		}
	}

	/**
	 * Each PlacingMove is classified by which of its positions are null: source only removes a
	 * piece, destination only creates a new piece of the move's colour and rank, and both relocate
	 * it with NO_ONE_DIES so no combat happens. A move with both positions null is ignored. The
	 * all-placed flag is recomputed only when at least one move was applied.
	 */
	private void updatePlacingMove(float deltaTime) {
		List<PlacingMove> moves = uiPlacingManager.update(deltaTime);
		for (PlacingMove move : moves) {
			if (move.getSourcePosition() != null && move.getDestPosition() == null) {
				board.removePiece(move.getSourcePosition());
			} else if (move.getSourcePosition() == null && move.getDestPosition() != null) {
				board.putPiece(move.getDestPosition(), new Piece(move.getColor(), move.getRank()));
			} else if (move.getSourcePosition() != null && move.getDestPosition() != null) {
				board.movePiece(move.getSourcePosition(), move.getDestPosition(), Result.NO_ONE_DIES);
			}
		}
		if (!moves.isEmpty()) {
			uiPlacingManager.calculateAndSetAllPiecesPlaced(board);
		}
	}

	/**
	 * The playing manager returns null until a move has finished. A finished move is completed
	 * first, so the game-over check has run before a computer reply is requested.
	 */
	private void updatePlayingMove(float deltaTime) {
		UIPlayingMove move = uiPlayingManager.update(deltaTime);
		if (move != null) {
			completeMove(move);

			if (hasComputer() && turn.isComputer() && gameState != GameState.GAME_OVER) {
				computerChooseMove();
			}
		}
	}

	/**
	 * The null check keeps repeated calls from GameFactory, GameScreen.resume and
	 * updatePlayingMove from replacing a move that is already in progress.
	 */
	public void computerChooseMove() {
		// Choose a move for the computer to make
		if (uiPlayingManager.getPlayingMove() == null) {
			Move move = computer.chooseMove();
			uiPlayingManager.setPlayingMove(UIPlayingMove.fromMove(move, board, hasComputer(), turn.getColor()));
		}
	}

	/**
	 * The UI move is converted, and the Computer is told about it, before the board changes. Which
	 * Computer callback runs depends only on turn.isComputer().
	 */
	private void completeMove(UIPlayingMove uiMove) {
		Move move = uiMove.toMove(board);

		if (hasComputer() && turn.isComputer()) {
			computer.humanMoved(move);
		} else if (hasComputer() && !turn.isComputer()) {
			computer.computerMoved(move);
		}

		board.movePiece(move);

		// Now that the move has completed, update the status of the attacker
		// and defender
		move.getAttacker().setMoved(true);
		if (uiMove.getDefendingPiece() != null) {
			move.getAttacker().setKnown(true);
			move.getDefender().setKnown(true);
		}

		uiPlayingManager.moveCompleted();

		checkGameOver();
	}

	/**
	 * Each colour is tested on its own. For example, if BLUE's flag was just captured, BLUE's FLAG
	 * count is 0 and RED wins. If BLUE still has its flag but no piece can move, RED also wins.
	 */
	private void checkGameOver() {
		if (board.getRankCount(Color.BLUE, Rank.FLAG) == 0) {
			gameOver(Color.RED);
		} else {
			List<Move> possibleMoves = moveGenerator.getAllPossibleMoves(board, Color.BLUE);
			if (possibleMoves.isEmpty()) {
				gameOver(Color.RED);
			}
		}

		if (board.getRankCount(Color.RED, Rank.FLAG) == 0) {
			gameOver(Color.BLUE);
		} else {
			List<Move> possibleMoves = moveGenerator.getAllPossibleMoves(board, Color.RED);
			if (possibleMoves.isEmpty()) {
				gameOver(Color.BLUE);
			}
		}
	}

	public boolean hasComputer() {
		return computer.hasComputer();
	}

	/**
	 * With a computer, RED is the local player, so a RED win maps to LOCAL_PLAYER and a BLUE win
	 * to OPPONENT. Without one, the result is PASS_AND_PLAY whatever the colour. One general
	 * analytics event and one specific event are logged. The state is set last, which stops
	 * further updates.
	 */
	private void gameOver(Color winner) {
		Winner reasonWinner;
		if (hasComputer()) {
			if (winner == Color.RED) {
				reasonWinner = Winner.LOCAL_PLAYER;
			} else {
				reasonWinner = Winner.OPPONENT;
			}
		} else {
			reasonWinner = Winner.PASS_AND_PLAY;
		}

		Assets.combinedMusic.pause();
		Sounds.gameOverSound(reasonWinner);
		uiGameOverManager.setWinningColor(winner);
		new GameOverResult(hasComputer(), reasonWinner);

		firebaseAnalytics.logEvent("gameOver", new Bundle());
		if (reasonWinner == Winner.LOCAL_PLAYER) {
			firebaseAnalytics.logEvent("gameOver_humanWon", new Bundle());
		} else if (reasonWinner == Winner.OPPONENT) {
			firebaseAnalytics.logEvent("gameOver_computerWon", new Bundle());
		} else {
			firebaseAnalytics.logEvent("gameOver_passAndPlay", new Bundle());
		}

		gameState = GameState.GAME_OVER;
	}

	public GameState getState() {
		return gameState;
	}

	public void setState(GameState gameState) {
		this.gameState = gameState;
	}

	public boolean isComputersTurn() {
		return turn.isComputer();
	}

	public Turn getTurn() {
		return turn;
	}

	public void setTurn(Color color) {
		turn.setColor(color);
	}

	public Computer getComputer() {
		return computer;
	}

	public void setComputer(Computer computer) {
		this.computer = computer;
	}

	public Map<Position, Double> getMoveProbabilities() {
		return moveProbabilities;
	}

	public void setMoveProbabilities(Map<Position, Double> moveProbabilities) {
		this.moveProbabilities = moveProbabilities;
	}

	/**
	 * Only DEBUG and TEST are tested for; any other mode builds a normal game.
	 */
	public enum GameMode {
		NORMAL, DEBUG, TEST;

		public boolean isDebug() {
			return this == DEBUG;
		}

		public boolean isTest() {
			return this == TEST;
		}
	}
}
