package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Pieces;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This BoardFactory creates boards, either empty, with regular stratego piece
 * placement, or with special basic and sparse boards for use in the AI.
 */
public class BoardFactory {	
	/**
	 * Creates a new stratego board with full, even, random placements.
	 * 
	 * @return a new StrategoBoard with full placements
	 */
	public static Board createBoard(BoardSize boardSize) {
		Board board = new Board(boardSize);
		
		// Blue fills its initial rows from row 0 and red as many rows at the far end, e.g. rows
		// 0 to 3 and 6 to 9 on a 10x10 board.
		placePieces(board, Color.BLUE, 0);
		placePieces(board, Color.RED, boardSize.getSize() - boardSize.getInitialRowCount());
		
		return board;
	}
	
	/**
	 * Creates a new empty stratego board.
	 * 
	 * @return an empty StrategoBoard
	 */
	public static Board createEmptyBoard(BoardSize boardSize) {
		return new Board(boardSize);
	}
	
	/**
	 * Creates a small basic board that is filled with specific and known locations.
	 * 
	 * @return a small basic board
	 */
	public static Board createBasicSmallBoard() {
		return createBoardFromPieces(
		        new Piece[][] {
		                { Pieces.B1, Pieces.B3, Pieces.B3, Pieces.B2, Pieces.B2 },
		                { Pieces.BT, Pieces.BB, Pieces.BF, Pieces.BB, Pieces.B2 },
		                { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		                { Pieces.R3, Pieces.RB, Pieces.RF, Pieces.RB, Pieces.RT },
		                { Pieces.R2, Pieces.R3, Pieces.R1, Pieces.R2, Pieces.R2 }
		        }, BoardSize.SMALL);
	}

    /**
     * A move tracking board made of sparse pieces, using a small set.
     * 
     * @return an initial ai board
     */
	public static Board createSparseSmallBoard() {
		Piece[][] pieces = new Piece[][] {
			    { Pieces.__, Pieces.__, Pieces.BF, Pieces.BB, Pieces.B2 },
			    { Pieces.__, Pieces.__, Pieces.BB, Pieces.__, Pieces.BB },
			    { Pieces.__, Pieces.B3, Pieces.__, Pieces.__, Pieces.__ },
			    { Pieces.R1, Pieces.R6, Pieces.__, Pieces.__, Pieces.RB },
			    { Pieces.__, Pieces.RB, Pieces.__, Pieces.__, Pieces.RF }
			};
        // The board's copies are changed, so the shared piece constants keep their known state.
        Board board = createBoardFromPieces(pieces, BoardSize.SMALL);
        board.getPiece(3, 1).setKnown(false);
        board.getPiece(3, 4).setKnown(true);
        
        return board;
	}
	
	/**
	 * A move tracking board made of sparse pieces, using a large set.
	 * 
	 * @return an initial ai board
	 */
	public static Board createSparseLargeBoard() {
		Piece[][] pieces = new Piece[][] {
		        { Pieces.B2, Pieces.__, Pieces.BF, Pieces.BB, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.BB, Pieces.B4 },
		        { Pieces.__, Pieces.__, Pieces.BB, Pieces.__, Pieces.__, Pieces.B3, Pieces.__, Pieces.__, Pieces.__, Pieces.BB },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.R6, Pieces.__, Pieces.B4, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.RF, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.__ },
		        { Pieces.__, Pieces.__, Pieces.__, Pieces.__, Pieces.RB, Pieces.R3, Pieces.__, Pieces.__, Pieces.__, Pieces.__ }
		};
        Board board = createBoardFromPieces(pieces, BoardSize.LARGE);
        board.getPiece(2, 5).setKnown(true);
        
        return board;
	}

	/**
	 * Creates a new board from copies of the provided pieces, keeping
	 * each piece's known state.
	 * 
	 * @param pieces an array of pieces to create
	 * @param boardSize the size of the board
	 * @return a new board with the provided pieces
	 */
	public static Board createBoardFromPieces(Piece[][] pieces, BoardSize boardSize) {
		Board board = new Board(boardSize);
		
		for (int r=0; r<boardSize.getSize(); r++) {
			for (int c=0; c<boardSize.getSize(); c++) {
				Piece piece = pieces[r][c];
				if (piece != null) {
				    // Copies each piece so the new board never shares piece objects with the given
				    // array.
				    Piece newPiece = new Piece(piece.getColor(), piece.getRank());
					newPiece.setKnown(piece.isKnown());
					board.putPiece(r, c, newPiece);
				}
			}
		}
		
		return board;
	}
	
	/**
	 * Places a complete set of random pieces for the player in the board size's
	 * initial rows starting at the provided row.
	 * 
	 * @param board the board to add pieces to
	 * @param color the players color pieces to add
	 * @param startRow the first row for the specified player
	 */
	private static void placePieces(Board board, Color color, int startRow) {
		Random random = new Random();
		
		// create a list with the initial count of pieces for every rank
		List<Piece> pieceList = new ArrayList<Piece>();
		for (Rank rank : Rank.values()) {
			// The number of each rank depends on the board size.
			int count = rank.getInitialCount(board.getBoardSize());
			for (int i=0; i<count; i++) {
				Piece piece = new Piece(color, rank);
				pieceList.add(piece);
			}
		}
		
		// fill the initial rows from startRow with randomly chosen pieces
		for (int r=startRow; r<startRow+board.getBoardSize().getInitialRowCount(); r++) {
			// Fills every column of the row.
			for (int c=0; c<board.getSize(); c++) {
				// If there are fewer pieces than squares the rest stay empty; extra pieces are not
				// placed.
				if (!pieceList.isEmpty()) {
					// Removing a random index draws without replacement, so each piece is placed
					// once.
					Piece piece = pieceList.remove(random.nextInt(pieceList.size()));
					board.putPiece(r, c, piece);
				}
			}
		}
	}
}
