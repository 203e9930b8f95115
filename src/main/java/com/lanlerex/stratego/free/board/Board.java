package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.PiecePositionIterable;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Board class is the main class used to hold pieces, provide
 * board information, and move pieces.
 */
public class Board {
    private final BoardSize boardSize;
    private final Piece[][] pieces;
    private final BoardUtils boardUtils;
    private final Map<Rank, Integer> blueCountMap;
    private final Map<Rank, Integer> redCountMap;
    
    /**
     * Creates a board with the specified board size
     * 
     * @param boardSize the boardSize to use
     */
    public Board(BoardSize boardSize) {
    	this.blueCountMap = new HashMap<Rank, Integer>();
    	this.redCountMap = new HashMap<Rank, Integer>();
        this.boardSize = boardSize;
        this.pieces = new Piece[boardSize.getSize()][boardSize.getSize()];
        this.boardUtils = new BoardUtils(boardSize);
    }
    
    public BoardSize getBoardSize() {
    	return this.boardSize;
    }
    
    public int getSize() {
    	return this.boardSize.getSize();
    }
    
    public BoardUtils getUtils() {
        return this.boardUtils;
    }
    
    public Piece getPiece(int row, int col) {
        // Off-board positions give null instead of an array index exception; hasPiece and
        // isOccupied have no such check.
        if (row < 0 || row >= this.boardSize.getSize() ||
                col < 0 || col >= this.boardSize.getSize()) {
            // positions off the board have no piece
            return null;
        }
        
        return this.pieces[row][col];
    }
    
    public boolean hasPiece(int row, int col) {
        return this.pieces[row][col] != null;
    }

    public Piece getPiece(Position position) {
        return getPiece(position.row, position.col);
    }
    
    /**
     * Moves the piece from the move's source to the destination.
     * 
     * @param move the move to represent the movement of the piece
     */
    public void movePiece(Move move) {
        movePiece(move.getSourcePosition(), move.getDestPosition(), move.getResult());
    }
    
    /**
     * Moves the piece from source to the destination.
     * 
     * @param source the position to move from
     * @param dest the position to move to
     * @param result the result of the move
     */
    public void movePiece(Position source, Position dest, Result result) {
        if (source == null || dest == null) {
            return;
        }
        
        Piece piece = getPiece(source);
        if (result != null) {
            // depending on result, remove attacker and defender pieces
            if (result.defenderDies()) {
            	// Read from the array before clearing it, so the count is taken off the defender's
            	// color and rank.
            	Piece defender = this.pieces[dest.row][dest.col];
                incrementRankCount(defender.getColor(), defender.getRank(), -1);
                this.pieces[dest.row][dest.col] = null;
            }
            if (result.attackerDies()) {
            	// The attacker square is cleared below in every case, so only its count changes
            	// here.
            	Piece attacker = this.pieces[source.row][source.col];
                incrementRankCount(attacker.getColor(), attacker.getRank(), -1);
            }
            // A surviving attacker takes the destination; when both die the square was already
            // cleared above.
            if (!result.attackerDies()) {
                this.pieces[dest.row][dest.col] = piece;
            }
        }
        
        // Always runs, including when result is null, in which case the piece is only removed.
        this.pieces[source.row][source.col] = null;
    }

    public boolean isLastPieceOfRank(Piece piece) {
    	if (piece.getColor() == Color.RED &&
    			this.redCountMap.get(piece.getRank()) <= 1) {
    		return true;
    	} else if (piece.getColor() == Color.BLUE &&
    			this.blueCountMap.get(piece.getRank()) <= 1) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Returns an iterable containing all pieces and their position on the board.
     * 
     * @return an iterable of piece positions
     */
    public Iterable<PiecePosition> getPiecePositions() {
        // Lazy iteration over this board, unlike getPieces which copies into a list first.
        return new PiecePositionIterable(this);
    }
    
    /**
     * Returns a list of pieces on the board at the time of the call.  The
     * pieces may move during iteration.
     * 
     * @return a list of pieces on the board at time of call
     */
    public List<Piece> getPieces() {
        List<Piece> pieces = new ArrayList<Piece>();
        
        for (int r=0; r<this.boardSize.getSize(); r++) {
            for (int c=0; c<this.boardSize.getSize(); c++) {
                Piece piece = getPiece(r, c);
                if (piece != null) {
                    pieces.add(piece);
                }
            }
        }
        
        return pieces;
    }
    
    public boolean isOccupied(int row, int col) {
    	return this.pieces[row][col] != null;
    }

    /**
     * Removes a piece at the specified position.
     * 
     * @param position the position from which to remove
     */
    public void removePiece(Position position) {
    	// first get the piece at the location and remove it
    	Piece piece = this.pieces[position.row][position.col];
    	this.pieces[position.row][position.col] = null;
    	
    	// if it exists, then decrement the count
    	if (piece != null) {
	        // Keeps the rank counts in step with the array; an empty square changes nothing.
	        incrementRankCount(piece.getColor(), piece.getRank(), -1);
    	}
    }
    
    /**
     * Puts a piece at the specified position, replacing any piece
     * at that location.
     * 
     * @param position the position to put the piece
     * @param piece the piece to put
     */
    public void putPiece(Position position, Piece piece) {
        putPiece(position.row, position.col, piece);
    }
    
    /**
     * Puts a piece at the specified position, replacing any piece
     * at that location.
     * 
     * @param row the row position to put the piece
     * @param col the column position to put the piece
     * @param piece the piece to put
     */
    public void putPiece(int row, int col, Piece piece) {
        // Removing first takes the replaced piece off the counts before the new one is added.
        removePiece(new Position(row, col));
    	this.pieces[row][col] = piece;
        // Throws on a null piece, so use removePiece to clear a square.
        incrementRankCount(piece.getColor(), piece.getRank(), 1);
    }

    private void incrementRankCount(Color color, Rank rank, int increment) {
    	if (color == Color.RED) {
    		Integer current = this.redCountMap.get(rank);
    		// A missing entry becomes 1 whatever the increment; this is right for the first put of
    		// a rank.
    		this.redCountMap.put(rank, current != null ?
    				current+increment : 1);
    	} else {
    		Integer current = this.blueCountMap.get(rank);
    		this.blueCountMap.put(rank, current != null ?
    				current+increment : 1);
    	}
    }
    
    /**
     * Gets the number of pieces on the board for the given color and rank
     *
     * @param color the color of the piece to consider
     * @param rank the rank of the peice to consider
     * @return the number of pieces of the rank and color on the board
     */
    public int getRankCount(Color color, Rank rank) {
    	Integer integer;
    	if (color == Color.BLUE) {
    		integer = this.blueCountMap.get(rank);
    	} else {
    		integer = this.redCountMap.get(rank);
    	}
    	// A rank never placed reads as zero.
    	return integer == null ? 0 : integer.intValue();
    }

    public int getTotalCount(Color color) {
    	Map<Rank, Integer> map = color == Color.RED ?
    			this.redCountMap : this.blueCountMap;

    	int totalCount = 0;
    	// Ranks whose count fell to zero stay in the map and add nothing.
    	for (Integer rankCount : map.values()) {
    		totalCount += rankCount.intValue();
    	}

    	return totalCount;
    }
    
    /**
     * Gets the board's internal array of pieces.  This is for speed
     * when iterating speed is required.  Use with caution.
     */
    public Piece[][] getPiecesArray() {
    	// The array is not copied; writing to it bypasses the rank counts.
    	return this.pieces;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int r=0; r<this.boardSize.getSize(); r++) {
            for (int c=0; c<this.boardSize.getSize(); c++) {
            	Piece piece = this.pieces[r][c];
            	if (piece == null) {
            		// Each square takes two characters plus a space so columns line up.
            		s.append("__");
            	} else {
            		switch (piece.getRank()) {
            		case ONE: s.append(piece.getColor() == Color.BLUE ? "B1" : "R1"); break;
            		case TWO: s.append(piece.getColor() == Color.BLUE ? "B2" : "R2"); break;
            		case THREE: s.append(piece.getColor() == Color.BLUE ? "B3" : "R3"); break;
            		case FOUR: s.append(piece.getColor() == Color.BLUE ? "B4" : "R4"); break;
            		case FIVE: s.append(piece.getColor() == Color.BLUE ? "B5" : "R5"); break;
            		case SIX: s.append(piece.getColor() == Color.BLUE ? "B6" : "R6"); break;
            		case SEVEN: s.append(piece.getColor() == Color.BLUE ? "B7" : "R7"); break;
            		case EIGHT: s.append(piece.getColor() == Color.BLUE ? "B8" : "R8"); break;
            		case NINE: s.append(piece.getColor() == Color.BLUE ? "B9" : "R9"); break;
            		case TEN: s.append(piece.getColor() == Color.BLUE ? "BT" : "RT"); break;
            		case BOMB: s.append(piece.getColor() == Color.BLUE ? "BB" : "RB"); break;
            		case FLAG: s.append(piece.getColor() == Color.BLUE ? "BF" : "RF"); break;
            		default: s.append("__"); break;
            		}
            	}
            	s.append(" ");
            }
            s.append("\n");
        }
        return s.toString();
    }
}
