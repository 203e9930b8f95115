package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.ui.UIPiece;

/**
 * There are probably lots of pieces that you want to render and this is a place to do so
 */
public class UIPieceRenderer  {

	private final BoardSize boardSize;
	private final boolean hasComputer;
	private final BoardUtils boardUtils;
	
	public UIPieceRenderer(BoardSize boardSize, boolean hasComputer) {
		this.boardSize = boardSize;
		this.hasComputer = hasComputer;
		this.boardUtils = new BoardUtils(boardSize);
	}
	
	/**
	 * Converts a board cell to screen coordinates and draws at zero height.
	 */
	public void renderPiece(Piece piece, Position position, Turn turn, SpriteBatcher batcher, boolean revealed) {
		float x = boardUtils.toX(position.col);
		float y = boardUtils.toY(position.row);
		float z = 0;
		render(batcher, piece, revealed, x, y, z, turn);
	}

	public void renderUIPiece(UIPiece uiPiece, Turn turn, SpriteBatcher batcher, boolean revealed) {
		// Builds a temporary Piece only so both paths share one render routine.
		Piece piece = new Piece((uiPiece.getColor()), uiPiece.getRank());
		piece.setKnown(uiPiece.isKnown());
		render(batcher, piece, revealed, uiPiece.getX(), uiPiece.getY(), uiPiece.getZ(), turn);
	}

	/**
	 * A raised piece (z above zero) first leaves its shadow at the base position, then is drawn
	 * lifted by z.
	 */
	private void render(SpriteBatcher batcher, Piece piece, boolean revealed, float x, float y, float z, Turn turn) {
		if(z > 0) {
			batcher.drawSprite(x, y, UIPiece.getWidth(boardSize), UIPiece.getHeight(boardSize), Assets.pieceShadow);
		}
		TextureRegion img = revealed ? UIPiece.getRevealedTextureRegion(piece.getColor(), piece.getRank()) : UIPiece.getUnrevealedTextureRegion(piece.getColor());
		batcher.drawSprite(x, y + z, UIPiece.getWidth(boardSize), UIPiece.getHeight(boardSize), img);

		Color myColor = turn.getMyColor();

		// If we are in multiplayer mode and (a) think the piece is known to the other player and (b) the piece is of our color,
		// then we will draw a white border around the piece
		if(myColor != null && piece.isKnown() && (piece.getColor() == myColor)) {
			batcher.drawSprite(x, y + z, UIPiece.getWidth(boardSize), UIPiece.getHeight(boardSize), Assets.whiteBorder);
		}
	}
}
