/*
 * Decides whether a piece may move from one square to another. The source rank must be able to
 * move, and the target must be on the board, not hold a piece of the same color and not be a lake.
 * The path must be straight, and only rank TWO may go further than one square, crossing only empty
 * squares that are not lakes.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

public class ValidMoveChecker {

	/**
	 * The source square must hold a piece, because its rank is read without a null check. A move
	 * onto the source square itself fails at the same-color test.
	 */
	public boolean isValidMove(Board board, Position sourcePosition, Position destPosition) {
		Piece sourcePiece = board.getPiece(sourcePosition.row, sourcePosition.col);
		Piece destPiece = board.getPiece(destPosition.row, destPosition.col);
		
		if (!sourcePiece.getRank().canMove()) {
			return false;
		}
		
		if (destPosition.row < 0 || destPosition.row >= board.getSize() || 
				destPosition.col < 0 || destPosition.col >= board.getSize()) {
			return false;
		}
		
		if (destPiece != null && destPiece.getColor() == sourcePiece.getColor()) {
			return false;
		}
		
		if (board.getUtils().isLake(destPosition)) {
			return false;
		}
		
		// Diagonals are rejected here, so the one-square limit below allows exactly one orthogonal
		// step.
		if (!(sourcePosition.row == destPosition.row || sourcePosition.col == destPosition.col)) {
			return false;
		}
		
		if (sourcePiece.getRank() != Rank.TWO) {
			// Piece other than 2 moved more than one square in any direction
			if (Math.abs(sourcePosition.row - destPosition.row) > 1 || 
					Math.abs(sourcePosition.col - destPosition.col) > 1) {
				return false;
			}
		} else {
			if (sourcePosition.row == destPosition.row) {
				// Piece in the same row
				int minColumn = Math.min(sourcePosition.col, destPosition.col);
				int maxColumn = Math.max(sourcePosition.col, destPosition.col);
				// Only squares strictly between the two ends are checked: from column 1 to column
				// 5 that is columns 2, 3 and 4, and the destination may hold an enemy.
				for (int column = minColumn + 1; column < maxColumn; column++) {
					Position intermediatePosition = new Position(sourcePosition.row, column);
					if (board.getPiece(intermediatePosition.row, intermediatePosition.col) != null) {
						return false;
					}
					if (board.getUtils().isLake(intermediatePosition)) {
						return false;
					}
				}
			}
			
			if (sourcePosition.col == destPosition.col) {
				// Piece in the same column
				int minRow = Math.min(sourcePosition.row, destPosition.row);
				int maxRow = Math.max(sourcePosition.row, destPosition.row);
				for (int row = minRow + 1; row <= maxRow - 1; row++) {
					Position intermediatePostion = new Position(row, sourcePosition.col);
					if (board.getPiece(intermediatePostion.row, intermediatePostion.col) != null) {
						return false;
					}
					if (board.getUtils().isLake(intermediatePostion)) {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
}
