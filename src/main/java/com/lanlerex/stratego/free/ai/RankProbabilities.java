package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.ResultChecker;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.HashMap;
import java.util.Map;

/**
 * The RankProbabilities class for a particular piece maintains a mapping of
 * each rank and the probability that this piece has that rank.  It collects the
 * number of possible matches for the rank and the remaining number of pieces of
 * that rank and uses that to calculate the probability that the piece has one of
 * the ranks.
 */
public class RankProbabilities {
	/**
	 * Filled for every rank by the constructor, so getProbability never sees a missing key.
	 */
	private Map<Rank, Double> rankProbabilities;
	
	/**
	 * Constructor for RankProbabilities
	 * @param piece the piece to calculate probabilities for
	 * @param rankFacts the RankFacts object to match the piece to
	 */
	public RankProbabilities(AIPiece piece, RankFacts rankFacts) {
		this.rankProbabilities = new HashMap<Rank, Double>();
		
		for (Rank rank : Rank.values()) {
			double probability = 0.0;
			if (piece.isRevealed()) {
				// a revealed piece is either a 1.0 or a 0.0
				if (rank.equals(piece.getRank())) {
					probability = 1.0;
				}
			} else {
			    // A moved piece must have a rank that can move; other ranks keep 0.0 for it.
			    if (piece.moved() && rank.canMove()) {
			        // For example, 3 unrevealed twos among 12 unrevealed moved pieces give 0.25; a
			        // zero total gives NaN or infinity.
			        probability = (double)rankFacts.getRankUnrevealedCount(rank) /
			                rankFacts.getTotalUnrevealedHasMovedCount();
			    } else if (!piece.moved() && !rank.canMove()) {
			        // An unmoved piece with an immobile rank is weighed only against unmoved
			        // pieces.
			        probability = (double)rankFacts.getRankUnrevealedCount(rank) /
                            rankFacts.getTotalUnrevealedHasntMovedCount();
			    } else if (!piece.moved()) {
			        // A movable rank on an unmoved piece is weighed against all unrevealed pieces,
			        // since it may still move.
			        probability = (double)rankFacts.getRankUnrevealedCount(rank) /
			                rankFacts.getTotalUnrevealedCount();
			    }
			}
			this.rankProbabilities.put(rank, probability);
		}
	}
	
	/**
	 * Get the probability of a piece for a particular rank.
	 * A value of 1 means we are sure the piece has the rank.
	 * @param rank the rank to get the probability for
	 * @return the probability that the piece has the specified rank
	 */
	public double getProbability(Rank rank) {
	    return this.rankProbabilities.get(rank).doubleValue();
	}
	
	/**
	 * Get the probabilities of an opponent being a rank such that the
	 * specified rank wins.
	 * @param attacker the attacking rank
	 * @return the probability that the attacking rank wins against this piece
	 */
	public double getWinProbability(Rank attacker) {
	    double probability = 0.0;
        for (Rank rank : Rank.values()) {
            // Only defender-only deaths count; a double death is not a win.
            if (ResultChecker.checkResult(attacker, rank).attackerLives()) {
                probability += this.rankProbabilities.get(rank);
            }
        }
        return probability;
	}
}
