/*
 * Draws the playing phase of a board: the turn indicator, every piece shown face-up or hidden, the
 * pass-device dialog and two-digit move probabilities. renderPieces and renderProbabilities each
 * begin and end their own batch on the pieces texture, while renderPassDeviceDialog only ends one,
 * so its caller must begin that batch. The board size is fixed at construction and selects pixel
 * offsets through BoardSize.choose, and the piece renderer built here gets the same size and
 * computer flag.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.Settings;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.ui.UIPiece;
import com.lanlerex.stratego.free.ui.UIPlayingMove;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UIPlayingRenderer {
	private final UIPieceRenderer uiPieceRenderer;
	private final BoardSize boardSize;
	private final boolean hasComputer;
	
	public UIPlayingRenderer(BoardSize boardSize, boolean hasComputer) {
		uiPieceRenderer = new UIPieceRenderer(boardSize, hasComputer);
		this.boardSize = boardSize;
		this.hasComputer = hasComputer;
	}
	
	public void renderTurn(SpriteBatcher batcher, boolean dialogVisible, Color turnColor) {
		if (!dialogVisible) {
			TurnRenderer.renderTurn(batcher, turnColor, boardSize);
		}
	}
	
	/**
	 * Debug mode shows every piece, and the viewer's own colour is always shown. An opponent piece
	 * is shown only if it is known, and with Settings.hideRevealedPieces on it also needs
	 * isAfterAttack. Example: with the setting on, a known piece and isAfterAttack false give
	 * false, so the piece is drawn hidden.
	 */
	private boolean shouldRevealPiece(Color color, Color myColor, boolean isKnown, boolean isAfterAttack) {
		if (Game.GAME_MODE.isDebug()) {
			return true;
		} else if (color == myColor) {
			return true;
		} else {
			if (!Settings.hideRevealedPieces && isKnown) {
				return true;
			} else if (Settings.hideRevealedPieces && isKnown && isAfterAttack) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Pieces held by the raised or lowering piece or by the current move are drawn from their UI
	 * copies, so each square is drawn once.
	 */
	public void renderPieces(SpriteBatcher batcher, Board board, UIPiece raisedPiece, UIPiece loweringPiece, UIPlayingMove uiMove, Turn turn) {
		batcher.beginBatch(Assets.pieces);
		batcher.drawSprite(0.0f, 0.0f, 1, 1, Assets.piecesBlank);
		
		List<UIPiece> uiPieces = new ArrayList<UIPiece>();
		List<PiecePosition> piecePositions = new ArrayList<PiecePosition>();
		boolean isAfterAttack;
		// The order of the checks decides which copy takes a square when more than one matches,
		// and the first match wins. The raised piece comes first, then the lowering piece, then
		// the defender at the move's destination (only if the move has one), then the attacker at
		// its source.
		for (PiecePosition piecePosition : board.getPiecePositions()) {
			if (raisedPiece != null && raisedPiece.getPosition().equals(piecePosition.position())) {
				uiPieces.add(raisedPiece);
			} else if (loweringPiece != null && loweringPiece.getPosition().equals(piecePosition.position())) {
				uiPieces.add(loweringPiece);
			} else if (uiMove != null && uiMove.getDefendingPiece() != null && uiMove.getDestPosition().equals(piecePosition.position())) {
				uiPieces.add(uiMove.getDefendingPiece());
			} else if (uiMove != null && uiMove.getSourcePosition().equals(piecePosition.position())) {
				uiPieces.add(uiMove.getAttackingPiece());
			} else {
				piecePositions.add(piecePosition);
			}
		}
		
		// Board pieces are drawn first and the UI copies after, so within the batch raised or
		// moving pieces are drawn over static ones. Board pieces always pass isAfterAttack as
		// false.
		for (PiecePosition piecePosition : piecePositions) {
			Piece piece = piecePosition.piece();
			boolean shouldRevealPiece = shouldRevealPiece(piece.getColor(), turn.getMyColor(), piece.isKnown(), false);
			uiPieceRenderer.renderPiece(piece, piecePosition.position(), turn, batcher, shouldRevealPiece);
		}
		
		for (UIPiece uiPiece : uiPieces) {
			// With no move in progress there can be no attack, so the value is false.
			isAfterAttack = uiMove == null ? false : uiMove.afterAttackPerformed();
			boolean shouldRevealPiece = shouldRevealPiece(uiPiece.getColor(), turn.getMyColor(), uiPiece.isKnown(), isAfterAttack);
			uiPieceRenderer.renderUIPiece(uiPiece, turn, batcher, shouldRevealPiece);
		}
		batcher.endBatch();
	}
	
	/**
	 * The dialog sprites are drawn only while the dialog is visible. endBatch is called either way,
	 * so the caller must have begun a batch.
	 */
	public void renderPassDeviceDialog(SpriteBatcher batcher, boolean dialogVisible, Color turnColor) {
		// The window is scaled by 1.33, and the colour rectangle and turn label by 1.5. Any
		// turnColor other than RED gets the blue textures.
		if (dialogVisible) {
			batcher.drawSprite(17 - 1, 766 - 458, (int)(Assets.dialogWindow.width * 1.33), (int)(Assets.dialogWindow.height * 1.33), Assets.dialogWindow);
			batcher.drawSprite(130, 880, Assets.dialogPassDevice.width, Assets.dialogPassDevice.height, Assets.dialogPassDevice);
			batcher.drawSprite(200, 620, (int)(Assets.dialogRedRectangle.width * 1.5), (int)(Assets.dialogRedRectangle.height * 1.5), turnColor == Color.RED ? Assets.dialogRedRectangle : Assets.dialogBlueRectangle);
			
			batcher.drawSprite(260, 670, (int)(Assets.dialogRedsTurn.width * 1.5), (int)(Assets.dialogRedsTurn.height * 1.5), turnColor == Color.RED ? Assets.dialogRedsTurn : Assets.dialogBluesTurn);
		}
		
		batcher.endBatch();
	}
	
	public void renderProbabilities(SpriteBatcher batcher, Game game) {
		batcher.beginBatch(Assets.pieces);
		batcher.drawSprite(0.0f, 0.0f, 1, 1, Assets.piecesBlank);
		
		// Each map entry puts two digit sprites near its square: the square's screen position from
		// BoardUtils plus an offset for the board size, then the probability as a truncated
		// percent. Example: 0.374 becomes 37, so tens is 3 and ones is 7. The ones digit is
		// shifted right by less than a digit's width.
		BoardUtils boardUtils = game.getBoard().getUtils();
		for (Map.Entry<Position,Double> entry : game.getMoveProbabilities().entrySet()) {
			final Position position = entry.getKey();
			final double probability = entry.getValue();
			final float x1 = boardUtils.toX(position.col) + boardSize.choose(8, 17, 22);
			final float y1 = boardUtils.toY(position.row) + boardSize.choose(13, 25, 29);
			int probabilityVal = (int)(probability * 100);
			int tensDigit = probabilityVal / 10;
			int onesDigit = probabilityVal % 10;
			batcher.drawSprite(x1, y1, boardSize.choose(22, 26, 30), boardSize.choose(30, 34, 45), findNumberRegion(tensDigit));
			batcher.drawSprite(x1 + boardSize.choose(14, 18, 24), y1, boardSize.choose(22, 26, 30), boardSize.choose(30, 34, 45), findNumberRegion(onesDigit));
		}
		
		batcher.endBatch();
	}
	
	/**
	 * Maps 0 to 8 to their digit textures. 9 and every other value, including negatives and 10,
	 * fall to the default n9.
	 */
	private TextureRegion findNumberRegion(int number) {
		switch (number) {
		case 0:
			return Assets.n0;
		case 1:
			return Assets.n1;
		case 2:
			return Assets.n2;
		case 3:
			return Assets.n3;
		case 4:
			return Assets.n4;
		case 5:
			return Assets.n5;
		case 6:
			return Assets.n6;
		case 7:
			return Assets.n7;
		case 8:
			return Assets.n8;
		default:
			return Assets.n9;
		}
	}

}
