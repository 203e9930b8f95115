package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ResultChecker;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;

/**
 * Utility class to check the results of the attack depending on predicted rank probabilities.
 * 
 */
public class PredictedPieceResultChecker {
    /**
     * Checks the result for an opposing color's piece.  If the piece is revealed then the
     * result is well known.  If the piece is not known, then the probability that the piece
     * has a particular rank is used to predict the result.
     * 
     * @param opposingColor the color of the attacker
     * @param attacker attacking piece
     * @param defender defending piece
     * @return the result, based on probilities, or actual attacker and defender if they are revealed.
     */
    public static Result checkResult(Color opposingColor, AIPiece attacker, AIPiece defender) {
        // when the color is the computer's, the defender may be unknown,
        // so the result is predicted from the rank probabilities
        if (opposingColor == Color.computer()) {
            // if the defender is revealed then the attack result is certain
            if (defender.isRevealed()) {
                // A revealed defender has a single rank, so the lookup on the real ranks replaces
                // the probability sum.
                return ResultChecker.checkResult(attacker.getRank(), defender.getRank());
            }
            
            // the defender is not known to us, so check for all possible defender ranks
            double doubleDeathProbability = 0;
            // The three sums only cover results that kill someone; a result with no death adds to
            // none of them.
            double attackerDeathProbability = 0;
            double defenderDeathProbability = 0;
            // Ranks with zero probability add nothing, so looping over every rank is harmless.
            for (Rank defenderRank : Rank.values()) {
                // get the probability
                double probability = defender.getProbabilityOfRank(defenderRank);
                
                // get the result if the defender was defenderRank
                Result result = ResultChecker.checkResult(attacker.getRank(), defenderRank);
                
                // increment the probability depending on the result
                if (result.bothDie()) {
                    doubleDeathProbability += probability;
                } else if (result.attackerDies()) {
                    attackerDeathProbability += probability;
                } else if (result.defenderDies()) {
                    defenderDeathProbability += probability;
                }
            }
            
            // now find the result with the greatest probability
            if (doubleDeathProbability > attackerDeathProbability &&
                    doubleDeathProbability > defenderDeathProbability) {
                // Only a strict majority picks a double death; a tie with either other sum falls
                // through.
                return Result.BOTH_DIE;
            } else if (defenderDeathProbability > doubleDeathProbability &&
                    defenderDeathProbability > attackerDeathProbability) {
                // A tie between defender death and any other sum falls to the final branch.
                return Result.DEFENDER_DIES;
            } else {
                // Ties and the all-zero case are predicted as an attacker death, e.g. 0.4 defender
                // against 0.4 attacker.
                return Result.ATTACKER_DIES;
            }
        }
        
        // otherwise the actual ranks decide the result
        return ResultChecker.checkResult(attacker.getRank(), defender.getRank());
    }
}
