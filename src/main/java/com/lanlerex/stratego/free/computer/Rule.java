package com.lanlerex.stratego.free.computer;

import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.obj.Move;

import java.util.List;

/**
 * Base type for rules that score a move in a game as a Probability, with helpers that pick the
 * lowest or highest likelihood from a list.
 */
public abstract class Rule {

    public abstract Probability runRule(Move move, Game game);

    /**
     * Returns null for a null or empty list, and the single element without checking its weight.
     * Otherwise it starts from the first element, whose weight is never tested, and a later
     * element replaces it only if its likelihood is strictly lower and its weight is positive, so
     * ties keep the earlier one. Example: likelihoods 0.5, 0.2 (weight 0), 0.3 yield 0.3.
     */
    public Probability chooseWorstProbability(List<Probability> probabilities) {
        if (probabilities == null || probabilities.isEmpty()) {
            // nothing to choose from
            return null;
        } else if (probabilities.size() == 1) {
            return probabilities.get(0);
        }

        Probability lowestProbability = probabilities.get(0);

        for (int i = 1; i < probabilities.size(); i++) {
            if (probabilities.get(i).getLikelihood()
                    < lowestProbability.getLikelihood()
                    && probabilities.get(i).getWeight() > 0.0) {
                // This probability is lower
                lowestProbability = probabilities.get(i);
            }
        }
        return lowestProbability;
    }

    /**
     * Mirror of chooseWorstProbability using a strict greater-than; likelihoods 0.4, 0.9 (weight
     * 0), 0.6 yield 0.6.
     */
    public Probability chooseBestProbability(List<Probability> probabilities) {
        if (probabilities == null || probabilities.isEmpty()) {
            // nothing to choose from
            return null;
        } else if (probabilities.size() == 1) {
            return probabilities.get(0);
        }

        Probability highestProbability = probabilities.get(0);

        for (int i = 1; i < probabilities.size(); i++) {
            if (probabilities.get(i).getLikelihood()
                    > highestProbability.getLikelihood()
                    && probabilities.get(i).getWeight() > 0.0) {
                // This probability is higher
                highestProbability = probabilities.get(i);
            }
        }
        return highestProbability;
    }
}
