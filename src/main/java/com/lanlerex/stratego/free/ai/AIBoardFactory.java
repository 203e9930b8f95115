/*
 * Converts the game's Piece grid into an AIBoard. Each piece's rank, color and known flag are
 * copied into a new AIPiece, empty squares stay null, and the resulting board's turn is the
 * computer's color.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;

public class AIBoardFactory {

	public AIBoard createAIBoard(Piece[][] pieces2dArray, BoardSize boardSize) {
		final int boardSizeInt = boardSize.getSize();
		AIPiece[][] pieces = new AIPiece[boardSizeInt][boardSizeInt];
		for (int row = 0; row < boardSizeInt; row++) {
			for (int col = 0; col < boardSizeInt; col++) {
				Piece piece = pieces2dArray[row][col];
				if (piece != null) {
				    AIPiece aiPiece = new AIPiece(piece.getRank(), piece.getColor(), piece.isKnown());
					pieces[row][col] = aiPiece;
				}
			}
		}
		return new AIBoard(boardSizeInt, Color.computer(), pieces);
	}
	
}
