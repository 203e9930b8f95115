/*
 * Handles touch input and per-frame animation while pieces are being played. Touches raise, lower
 * or swap a piece of the side to move, and a touch on a square the ValidMoveChecker accepts builds
 * a UIPlayingMove carrying the fight result. update advances the raised, lowering and playing
 * pieces, records the rank of the last red and blue piece removed, and returns the move once it is
 * ready to apply. Against the computer, a finished move advances the turn at once. In two-player
 * mode a pass-device dialog appears, the move is replayed when the dialog is dismissed, and the
 * move is returned only after that replay ends.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ResultChecker;
import com.lanlerex.stratego.free.Sounds;
import com.lanlerex.stratego.free.ValidMoveChecker;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.render.NumberRenderer;
import com.lanlerex.stratego.free.render.OffBoardPieceRenderer;
import com.lanlerex.stratego.free.render.SpinnerRenderer;
import com.lanlerex.stratego.free.render.UIPlayingRenderer;
import com.lanlerex.stratego.free.render.YourTurnRenderer;

public class UIPlayingManager {

	private final Turn turn;
	private final BoardUtils boardUtils;
	private UIPlayingMove playingMove;
	private final boolean hasComputer;
	private UIPiece raisedPiece;
	private UIPiece loweringPiece;
	private final UIPlayingRenderer renderer;
	/**
	 * True while the pass-device dialog covers the board; the next touch only dismisses it and
	 * does nothing else.
	 */
	private boolean dialogVisible;
	/**
	 * Rank of the most recent red (and, below, blue) piece removed in a fight, handed to
	 * NumberRenderer; both are cleared whenever a new fight completes.
	 */
	private Rank lastRed;
	private Rank lastBlue;
	private ValidMoveChecker validMoveChecker = new ValidMoveChecker();
	private boolean showingOpponentNotRespondingDialog = false;
	private final YourTurnRenderer yourTurnRenderer;
	private final GLGame glGame;

	public UIPlayingManager(boolean hasComputer, BoardUtils boardUtils,
			Turn turn, GLGame glGame) {
		this.hasComputer = hasComputer;
		this.boardUtils = boardUtils;
		this.renderer = new UIPlayingRenderer(boardUtils.getBoardSize(),
				hasComputer);
		// Only two-player games start with the dialog showing, so the first player must tap before
		// touching pieces.
		this.dialogVisible = !hasComputer;
		this.turn = turn;
		this.yourTurnRenderer = new YourTurnRenderer(boardUtils.getBoardSize());
		this.glGame = glGame;
		if (turn.getMyColor() == Color.RED)
			yourTurnRenderer.reveal();
	}

	public UIPlayingMove getPlayingMove() {
		return playingMove;
	}

	public void moveCompleted() {
		this.playingMove = null;
		this.raisedPiece = null;
		this.loweringPiece = null;
	}

	public void setPlayingMove(UIPlayingMove playingMove) {
		this.playingMove = playingMove;
	}

	/**
	 * Selection rules apply in the order tested: raise an own movable piece when none is raised,
	 * tap the raised piece to lower it, tap another own movable piece to swap, otherwise start a
	 * move if the destination is valid.
	 */
	public void touch(Position position, Board board) {
		if (dialogVisible) {
			dialogVisible = false;

			// Dismissing the dialog replays the pending move from its start, so the player now
			// holding the device sees what the opponent did.
			if (playingMove != null)
				playingMove.repeat();

			return;
		}

		if (hasComputer && turn.isComputer())
			return;

		Piece piece = board.getPiece(position);
		UIPiece touchedPiece = piece == null ? null : UIPiece.onBoard(position,
				piece, boardUtils);

		// While a move is animating, board touches are ignored until moveCompleted clears it.
		if (playingMove != null)
			return;

		if (piece != null && raisedPiece == null
				&& piece.getColor() == turn.getColor()
				&& piece.getRank().canMove()) {
			Sounds.click();
			raisePiece(touchedPiece);
		} else if (touchedPiece != null
				&& raisedPiece != null
				&& touchedPiece.getPosition().equals(raisedPiece.getPosition())) {
			Sounds.click();
			lowerRaisedPiece();
		} else if (touchedPiece != null && raisedPiece != null
				&& touchedPiece.getColor() == raisedPiece.getColor()
				&& touchedPiece.getRank().canMove()) {
			Sounds.click();
			lowerRaisedPiece();
			raisePiece(touchedPiece);
		} else if (raisedPiece != null
				&& validMoveChecker.isValidMove(board,
						raisedPiece.getPosition(), position)) {
			Sounds.click();
			// For an empty target square the defender rank passed is null, and the UIPlayingMove
			// gets a null defender piece.
			Result result = ResultChecker.checkResult(raisedPiece.getRank(),
					piece != null ? piece.getRank() : null);
			playingMove = new UIPlayingMove(raisedPiece, touchedPiece,
					position, board.getBoardSize(), result, hasComputer,
					turn.getColor());
		}
	}

	private void raisePiece(UIPiece piece) {
		piece.raise();
		raisedPiece = piece;
	}

	/**
	 * The piece is kept as loweringPiece so update can keep animating it down after it stops being
	 * the selection.
	 */
	private void lowerRaisedPiece() {
		if (raisedPiece != null) {
			loweringPiece = raisedPiece;
			raisedPiece.lower();
			raisedPiece = null;
		}
	}

	/**
	 * Returns the playing move only on the frame(s) that manageCompletedMoves decides it should be
	 * applied; otherwise null.
	 */
	public UIPlayingMove update(float deltaTime) {
		if (!dialogVisible)
			yourTurnRenderer.update(deltaTime);

		if (raisedPiece != null)
			raisedPiece.update(deltaTime);

		if (loweringPiece != null) {
			loweringPiece.update(deltaTime);
			if (loweringPiece.isLowered())
				loweringPiece = null;
		}

		if (playingMove != null) {
			playingMove.update(deltaTime);

			// firstTimeCompleted stays true on later frames of the same move, so these ranks are
			// recomputed with the same values until the move is cleared.
			if (playingMove.firstTimeCompleted()
					&& playingMove.getResult() != null) {

				lastRed = null;
				lastBlue = null;

				// Example: a red attacker beaten by a blue defender sets lastRed to the attacker's
				// rank and leaves lastBlue null.
				if (playingMove.getResult().attackerDies()
						&& playingMove.getAttackingPiece().getColor() == Color.RED)
					lastRed = playingMove.getAttackingPiece().getRank();
				else if (playingMove.getResult().attackerDies()
						&& playingMove.getAttackingPiece().getColor() == Color.BLUE)
					lastBlue = playingMove.getAttackingPiece().getRank();

				if (playingMove.getResult().defenderDies()
						&& playingMove.getDefendingPiece().getColor() == Color.RED)
					lastRed = playingMove.getDefendingPiece().getRank();
				else if (playingMove.getResult().defenderDies()
						&& playingMove.getDefendingPiece().getColor() == Color.BLUE)
					lastBlue = playingMove.getDefendingPiece().getRank();
			}
		}

		return manageCompletedMoves();
	}

	/**
	 * Computer games hand the move back on its first completion. Two-player games wait 0.6 of
	 * completed time, then show the dialog and advance the turn. The colour check limits this to
	 * while the attacker's side is still the turn colour, and the move is returned only when the
	 * replay finishes.
	 */
	private UIPlayingMove manageCompletedMoves() {

		if (playingMove == null)
			return null;

		if (hasComputer) {
			if (playingMove.firstTimeCompleted()) {
				// If the player just moved, the computer is next and the indicator is hidden;
				// after the computer's move it is shown again.
				if (turn.isMyTurn())
					yourTurnRenderer.hide();
				else
					yourTurnRenderer.reveal();

				turn.next();

				return playingMove;
			}
		} else if (!hasComputer) {
			if (playingMove.firstTimeCompleted()) {
				if (playingMove.getCompletedTime() >= 0.6
						&& playingMove.getAttackingPiece().getColor() == turn
								.getColor()) {
					dialogVisible = true;
					turn.next();
				}
			} else if (playingMove.secondTimeCompleted()) {
				return playingMove;
			}
		}

		return null;
	}

	/**
	 * Draw order matters: the turn banner and spinner, then off-board pieces, then board pieces,
	 * and the dialog last so it lies over everything.
	 */
	public void render(SpriteBatcher batcher, Board board) {

		NumberRenderer.renderOffBoardPieceNumbers(batcher, board, playingMove,
				lastRed, lastBlue);

		batcher.beginBatch(Assets.pieces);

		batcher.drawSprite(0, 0, 1, 1, Assets.piecesBlank);

		renderer.renderTurn(batcher, dialogVisible, turn.getColor());

		if (hasComputer)
			yourTurnRenderer.render(batcher, Color.RED);

		if (hasComputer && turn.isComputer()) {
			// draw spinning cursor
			SpinnerRenderer.renderBoardSpinner(batcher, board.getBoardSize(),
					Color.BLUE);
		}

		batcher.endBatch();

		OffBoardPieceRenderer.renderOffBoardPieces(batcher, board);

		renderer.renderPieces(batcher, board, raisedPiece, loweringPiece,
				playingMove, turn);

		batcher.beginBatch(Assets.dialog);
		batcher.drawSprite(0, 0, 1, 1, Assets.dialogBlank);
		renderer.renderPassDeviceDialog(batcher, dialogVisible, turn.getColor());
		batcher.endBatch();
	}
}
