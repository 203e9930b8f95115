/*
 * Estimates the chance that a Piece has a given rank from per-rank counts held in two maps, one
 * per color, picking the map by the piece's own color. A known piece gets certainty, a moved piece
 * is spread over movable ranks only, and an unmoved piece is spread over all ranks.
 * getWinProbability sums those chances across the defender ranks that a given attacker rank
 * defeats.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ResultChecker;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.Map;

/**
 * Calculates probability of a piece being a specific type/rank.
 */
public class PieceTypeProbabilities {
    private final Piece piece;
    private final Map<Rank, Integer> bluePieceMap;
    private final Map<Rank, Integer> redPieceMap;

    public PieceTypeProbabilities(Piece piece, Map<Rank, Integer> bluePieces, Map<Rank, Integer> redPieces) {
        this.piece = piece;
        this.bluePieceMap = bluePieces;
        this.redPieceMap = redPieces;
    }

    public double getProbabilityOfPieceType(Rank rankToCheck) {
        int movingPieceCount = getMovingPieceCount();
        int totalPieceCount = getTotalPieceCount();
        return getProbabilityOfPieceType(rankToCheck, movingPieceCount, totalPieceCount);
    }

    /**
     * Example: with 2 TWOs among 5 movable pieces plus one BOMB and one FLAG, a moved piece is a
     * TWO with probability 0.4 and an unmoved one with 2/7, while a moved piece has probability 0
     * of being a BOMB or FLAG.
     */
    public double getProbabilityOfPieceType(Rank rankToCheck, int movingPieceCount, int totalPieceCount) {
        if (piece.isKnown()) {
            return rankToCheck == piece.getRank() ? 1 : 0;
        }

        if (piece.isMoved()) {
            if (rankToCheck != Rank.BOMB && rankToCheck != Rank.FLAG) {
                Integer numPieces = getPieceMap().get(rankToCheck);
                return (double) numPieces / movingPieceCount;
            } else {
                return 0;
            }
        } else {
            Integer numPieces = getPieceMap().get(rankToCheck);
            return (double) numPieces / totalPieceCount;
        }
    }

    private int getMovingPieceCount() {
        int count = 0;
        for (Rank rank : Rank.values()) {
            if (rank.canMove()) {
                // Every Rank needs an entry in the map, since a missing key returns null and
                // unboxing it fails.
                count += getPieceMap().get(rank);
            }
        }
        return count;
    }

    private int getTotalPieceCount() {
        int count = 0;
        for (Rank rank : Rank.values()) {
            count += getPieceMap().get(rank);
        }
        return count;
    }

    private Map<Rank, Integer> getPieceMap() {
        return piece.getColor() == Color.BLUE ? bluePieceMap : redPieceMap;
    }

    public double getWinProbability(Rank attackerRank) {
        double probability = 0;
        // Both counts are computed once here and passed to every per-rank call instead of being
        // recomputed for each rank.
        int totalPieceCount = getTotalPieceCount();
        int movingPieceCount = getMovingPieceCount();
        for (Rank defenderRank : Rank.values()) {
            Result result = ResultChecker.checkResult(attackerRank, defenderRank);
            if (result.defenderDies()) {
                probability += getProbabilityOfPieceType(defenderRank, movingPieceCount, totalPieceCount);
            }
        }
        return probability;
    }
}
