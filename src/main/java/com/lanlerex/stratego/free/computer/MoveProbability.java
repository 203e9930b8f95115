package com.lanlerex.stratego.free.computer;

import com.lanlerex.stratego.free.obj.Move;

/**
 * Pairs a candidate Move with the score a rule gave it and the name of that rule. The score can be
 * overwritten after construction while the move stays fixed, and toString prints all three for
 * debug output.
 */
public class MoveProbability {

    private final Move move;
    private double probability;
    private String rule;

    public MoveProbability(Move move, double probability, String rule) {
        this.move = move;
        this.probability = probability;
        this.rule = rule;
    }

    public Move getMove() {
        return move;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    @Override
    public String toString() {
        return move+": "+probability+" ("+rule+")";
    }

}
