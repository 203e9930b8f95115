/*
 * Scores one candidate move for the computer as a single value by collecting several partial
 * MoveProbability entries and blending them into a weighted average. The entries cover the attack
 * itself, stepping away from each opponent beside the source square, and stepping next to each
 * opponent beside the destination. When neither square touches an opponent, a rank-based fallback
 * from NotTouchNotTouchRule is used instead. Every entry has the same distance penalty subtracted,
 * which is built from computer.averagePosition and computer.previousMoves. Entries far from .5
 * carry more weight, so confident estimates dominate the final value.
 */
package com.lanlerex.stratego.free.computer.rule;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.computer.MoveProbability;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;

import java.util.ArrayList;
import java.util.List;

public class MoveRule {
    private final Computer computer;
    private final NotTouchNotTouchRule notTouchNotTouchRule;

    public MoveRule(Computer computer) {
        this.computer = computer;
        notTouchNotTouchRule = new NotTouchNotTouchRule(computer);
    }

    public MoveProbability runRule(Move move, Board board) {
        // One AdjacentProbability is built per call and reused for every neighbour estimated
        // below.
        AdjacentProbability adjacentProbability = new AdjacentProbability(board.getUtils());
        List<MoveProbability> probabilities = new ArrayList<>();

        // The penalty is computed once and subtracted from every entry, so it lowers the final
        // weighted average by about the same amount.
        double distancePenalty = board.getUtils().getDistancePenalty(move.getSourcePosition(),
                move.getDestPosition(), computer.averagePosition);
        // Repeating a move already in previousMoves costs an extra .1.
        distancePenalty += board.getUtils().isSameMove(move, computer.previousMoves) ? .1 : 0;

        if (move.getDefender() != null) {
            double attackProbability = adjacentProbability.getProbability(move.getAttacker(),
                    move.getDefender(), move.getDestPosition(), computer, board, true);

            // Confident attacks get a small bonus: .65 becomes .70 and .55 becomes .57. Values
            // below .5 are left unchanged.
            if (attackProbability > .6) {
                attackProbability += .05;
            }
            else if (attackProbability >= .5) {
                attackProbability += .02;
            }

            probabilities.add(new MoveProbability(move, attackProbability - distancePenalty,
                    "Attack " + move.getDefender().toString()));
        }

        // When the attacker is certain to die against a known defender, all positional entries are
        // skipped, and only the attack entry feeds the average.
        if (!attackerKilledByKnownPiece(move)) {
            List<Position> adjacentOpponentPositions = board.getUtils().getAdjacentOpponentPositions(
                    move.getSourcePosition(), move.getAttacker().getColor(), board);

            for (Position p : adjacentOpponentPositions) {
                // The destination square is skipped here, so an attacked defender is not also
                // counted as a neighbour being left behind.
                if (p.equals(move.getDestPosition())) // The attacked piece is scored separately above
                    continue;

                Piece defender = board.getPiece(p);
                // The complement of the neighbour's estimate is used, so a neighbour whose
                // estimate is high makes leaving it score low.
                double noBattleProbability = 1 - adjacentProbability.getProbability(move.getAttacker(),
                        defender, p, computer, board, false);

                probabilities.add(new MoveProbability(move, noBattleProbability - distancePenalty,
                        "Move away from " + defender));
            }

            List<Position> destAdjacentOpponentPositions = board.getUtils().getAdjacentOpponentPositions(
                    move.getDestPosition(), move.getAttacker().getColor(), board);

            for (Position p : destAdjacentOpponentPositions) {
                Piece defender = board.getPiece(p);
                double moveNextToProbability = adjacentProbability.getProbability(move.getAttacker(),
                        defender, p, computer, board, false);

                probabilities.add(new MoveProbability(move, moveNextToProbability - distancePenalty,
                        "Move next to " + defender.toString()));
            }

            // The rank-only fallback applies only when no opponent is beside either the source or
            // the destination square.
            if (adjacentOpponentPositions.isEmpty() && destAdjacentOpponentPositions.isEmpty()) {
                double noTouchProbability = notTouchNotTouchRule.runRule(move);
                probabilities.add(new MoveProbability(move, noTouchProbability - distancePenalty, "No touch to no touch"));
            }
        }

        double totalProbability = 0;
        double totalImportance = 0;

        for (MoveProbability mp : probabilities) {
            double prob = mp.getProbability();
            // The weight depends on the distance from .5. For example, .55 gives a distance of .05
            // and weight 1, while .95 gives a distance of .45 and weight 5.
            double dif = Math.abs(prob - .5);
            double importance;

            if (dif < .1) {
                importance = 1;
            }
            else if (dif < .2) {
                importance = 1.2;
            }
            else if (dif < .3) {
                importance = 1.8;
            }
            else if (dif < .4) {
                importance = 3;
            }
            else {
                importance = 5;
            }

            // All entries share the same move, so for an attacking move every entry gets the extra
            // .4, not just the attack entry.
            if (mp.getMove().getDefender() != null) {
                importance += .4;
            }

            totalImportance += importance;
            totalProbability += importance * prob;
        }

        // Each entry adds at least 1 to the total weight, so the total is zero only when no entry
        // was added.
        if (totalImportance == 0) {
            return new MoveProbability(move, 0, "total prob");
        }
        else {
            // As an example, entries .95 (weight 5) and .5 (weight 1) give (4.75 + .5) / 6 = .875.
            return new MoveProbability(move, totalProbability / totalImportance, "total prob");
        }
    }

    /**
     * True only when the result computed at construction kills the attacker and the defender's
     * identity is known.
     */
    private boolean attackerKilledByKnownPiece(Move move) {
        return move.getResult().attackerDies() && move.getDefender().isKnown();
    }

}
