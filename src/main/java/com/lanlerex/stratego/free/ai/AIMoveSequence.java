/*
 * Holds an ordered list of AIMove objects with an integer score and an end-of-game result, forming
 * a line of play whose score is set after it is built. cloneAndAdd copies the list and appends one
 * move, leaving the original untouched, while addMove, setScore and withScore change the sequence
 * in place.
 */
package com.lanlerex.stratego.free.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of moves with a score. Can determine if the sequence ends the game.
 */
public class AIMoveSequence {
    public enum EndGameResult {
        COMPUTER_WINS,
        HUMAN_WINS,
        NONE;
        public boolean isGameOver() {
            return this != NONE;
        }
    }

    private List<AIMove> moves;
    public int score;
    public EndGameResult gameResult = EndGameResult.NONE;

    public AIMoveSequence() {
        score = 0;
        moves = new ArrayList<AIMove>();
    }

    public AIMoveSequence(int score) {
        this.score = score;
        moves = new ArrayList<AIMove>();
    }

    /**
     * A single-move sequence starts with score 0 and gameResult NONE.
     */
    public AIMoveSequence(AIMove move) {
        moves = new ArrayList<AIMove>();
        moves.add(move);
    }

    private AIMoveSequence(List<AIMove> moves, int score) {
        this.moves = moves;
        this.score = score;
    }

    /**
     * Sets the score on this instance and returns it for chaining; no copy is made.
     */
    public AIMoveSequence withScore(int score) {
        this.score = score;
        return this;
    }

    public void setEndGameResult(EndGameResult result) {
        this.gameResult = result;
    }

    @Override
    public AIMoveSequence clone() {
        // The list is copied, so adding to the clone does not affect this sequence, but the AIMove
        // objects themselves are shared; gameResult is not passed, so the clone starts at NONE.
        return new AIMoveSequence(new ArrayList<AIMove>(moves), score);
    }

    public AIMoveSequence cloneAndAdd(AIMove move) {
        AIMoveSequence aiMoveSequence = this.clone();
        aiMoveSequence.addMove(move);
        return aiMoveSequence;
    }

    public void addMove(AIMove move) {
        moves.add(move);
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter this sequence.
     */
    public List<AIMove> getMoves() {
        return moves;
    }

    public int getMoveCount() {
        return moves.size();
    }

    public EndGameResult getEndGameResult() {
        return gameResult;
    }

    public boolean isEmpty() {
        return moves.isEmpty();
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isGameOver() {
        return gameResult.isGameOver();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Score: ");
        builder.append(score);
        builder.append("\n");
        for (AIMove move : moves) {
            builder.append(move);
            builder.append("\n");
        }
        return builder.toString();
    }
}
