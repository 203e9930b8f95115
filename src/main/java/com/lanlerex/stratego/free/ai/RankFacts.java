package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The RankFacts class maintains a mapping of each Rank and the number of occurrences
 * of that rank both revealed and unrevealed.  The ai player can use the class
 * to determine probabilities of rank matches for each of the opponent's pieces.
 */
public class RankFacts {
	/**
	 * These totals must match the per-rank counts; pieceRevealed changes only the unrevealed
	 * totals and never the per-rank counts.
	 */
	private int totalCount;
	private int totalUnrevealedCount;
	private int totalUnrevealedHasMovedCount;
	private int totalUnrevealedHasntMovedCount;
	private Map<Rank, RankCount> rankCounts;
	private Map<Rank, List<Position>> knownRankPositions;
	
	/**
	 * Counts one rank for one color, split by whether the pieces were revealed when counted.
	 */
	private class RankCount {
		private Rank rank;
		private int revealedCount;
		private int unrevealedCount;
		
		public RankCount(Rank rank) {
			this.rank = rank;
		}
		
		public void incrementCount(boolean isRevealed) {
			if (isRevealed) {
				this.revealedCount++;
			} else {
				this.unrevealedCount++;
			}
		}
		
		public Rank getRank() {
			return this.rank;
		}
		
		public int getRevealedCount() {
			return this.revealedCount;
		}
		
		public int getUnrevealedCount() {
			return this.unrevealedCount;
		}
		
		public int getCount() {
			return this.revealedCount + this.unrevealedCount;
		}
	}
	
	public RankFacts() {
		// initialize total count
		this.totalCount = 0;
		this.totalUnrevealedCount = 0;
		this.totalUnrevealedHasMovedCount = 0;
		this.totalUnrevealedHasntMovedCount = 0;
		
		// initialize mappings
		this.rankCounts = new HashMap<Rank, RankCount>();
		this.knownRankPositions = new HashMap<Rank, List<Position>>();
		// Every rank gets an entry up front, so later lookups by rank never return null.
		for (Rank rank : Rank.values()) {
			this.rankCounts.put(rank, new RankCount(rank));
			this.knownRankPositions.put(rank, new ArrayList<Position>());
		}
	}
	
	/**
	 * Creates a RankFacts object by iterating over the provided board and tracking each rank.
	 * @param board the board to track rank information from
	 * @param color the color of the player whose facts we are interested in
	 * @returns the RankFacts object of the player with the provided board (not maintained or changed)
	 */
	public static RankFacts fromBoard(AIBoard board, Color color) {
		// A snapshot: later board changes are not reflected unless this object is updated by hand.
		RankFacts rankFacts = new RankFacts();
		
		for (int r=0; r<board.getBoardSize(); r++) {
            for (int c=0; c<board.getBoardSize(); c++) {
                AIPiece piece = board.getPiece(r, c);
                
                // Empty squares and the other color's pieces are skipped.
                if (piece != null && piece.getColor() == color) {
                    rankFacts.incrementRankCount(piece, r, c);
                }
            }
        }
		
		return rankFacts;
	}
	
	/**
	 * Increments the number and known position of the specified rank
	 * for the provided piece.
	 * @param piece the piece to update with
	 * @param row the row position of the piece
	 * @param col the column position of the piece
	 */
	public void incrementRankCount(AIPiece piece, int row, int col) {
		// A piece is counted as revealed or unrevealed by its state at the time of the call.
		this.rankCounts.get(piece.getRank()).incrementCount(piece.isRevealed());
		this.totalCount++;
		
		if (!piece.isRevealed()) {
			this.totalUnrevealedCount++;
			if (piece.moved()) {
				this.totalUnrevealedHasMovedCount++;
			} else {
				this.totalUnrevealedHasntMovedCount++;
			}
		} else {
			// Only revealed pieces get a position, so known positions can be fewer than the rank
			// count.
			this.knownRankPositions.get(piece.getRank()).add(new Position(row, col));
		}
	}
	
	/**
	 * @return the total number of pieces, including unrevealed, that are still on the board
	 */
	public int getTotalCount() {
		return this.totalCount;
	}
	
	/**
	 * @return the total number of unrevealed pieces that are still on the board
	 */
	public int getTotalUnrevealedCount() {
		return this.totalUnrevealedCount;
	}

	/**
	 * @return the total number of unrevealed pieces that have moved and are still on the board
	 */
	public int getTotalUnrevealedHasMovedCount() {
		return this.totalUnrevealedHasMovedCount;
	}

	/**
	 * @return the total number of unrevealed pieces that have not moved and are still on the board
	 */
	public int getTotalUnrevealedHasntMovedCount() {
		return this.totalUnrevealedHasntMovedCount;
	}
	
	/**
	 * @return true if the flag still exists, false if it was captured
	 */
	public boolean hasFlag() {
	    // Counts revealed and unrevealed flags alike, so a hidden flag still counts as present.
	    return this.rankCounts.get(Rank.FLAG).getCount() > 0;
	}
	
	/**
	 * @param rank the rank to consider
	 * @return the current number of the specified rank
	 */
	public int getRankCount(Rank rank) {
        return this.rankCounts.get(rank).getCount();
    }
	
	/**
	 * @param rank the rank to consider
	 * @return the number of revealed per rank on the board
	 */
	public int getRankRevealedCount(Rank rank) {
		return this.rankCounts.get(rank).getRevealedCount();
	}

	/**
	 * @param rank the rank to consider
	 * @return the number of unrevealed per rank on the board
	 */
	public int getRankUnrevealedCount(Rank rank) {
		return this.rankCounts.get(rank).getUnrevealedCount();
	}
	
	/**
	 * @param rank the rank to consider
	 * @return the list of known positions of the specified rank
	 */
	public List<Position> getKnownPositions(Rank rank) {
		// Returns the live internal list; changes to it alter this object.
		return this.knownRankPositions.get(rank);
	}
	
	/**
	 * @param rank the rank to consider
	 * @return the first position of the specified rank, or null if no such position exists
	 */
	public Position getKnownPosition(Rank rank) {
	    List<Position> positions = this.knownRankPositions.get(rank);
	    if (positions.isEmpty()) {
	        return null;
	    }
	    
	    // With several known pieces of a rank, the first one added, in row-major order when built
	    // by fromBoard, is returned.
	    return positions.get(0);
	}
	
	/**
	 * Call when a single piece has been revealed.  It updates the total
	 * unrevealed count and the total depending on whether the piece has
	 * moved or not.  This allows checking of the total of unrevealed count
	 * for moved or not moved pieces
	 * @param moved, true if the piece has moved, false otherwise
	 */
	public void pieceRevealed(boolean moved) {
		// Per-rank unrevealed counts are left as they are, so they can exceed these totals after
		// this call.
		this.totalUnrevealedCount--;
		if (moved) {
			this.totalUnrevealedHasMovedCount--;
		} else {
			this.totalUnrevealedHasntMovedCount--;
		}
	}
	
	/**
	 * Undoes a pieceRevealed call
	 * @param moved, true if the piece has moved, false otherwise
	 */
	public void undoPieceRevealed(boolean moved) {
		// Must be given the same moved flag as the matching pieceRevealed call or the moved and
		// unmoved totals drift.
		this.totalUnrevealedCount++;
		if (moved) {
			this.totalUnrevealedHasMovedCount++;
		} else {
			this.totalUnrevealedHasntMovedCount++;
		}
	}
}
