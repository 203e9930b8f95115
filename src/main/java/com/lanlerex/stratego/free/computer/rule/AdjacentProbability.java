package com.lanlerex.stratego.free.computer.rule;

import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ResultChecker;
import com.lanlerex.stratego.free.ai.PieceTypeProbabilities;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.EnumMap;
import java.util.Map;

/**
 * Estimates how a battle between a moving piece and an opponent's piece would go for the mover:
 * 1 when the opponent surely dies and the mover lives, 0 when the mover surely dies alone, 0.5 for
 * an even trade or for a neighbour that cannot start one. An unknown opponent's rank is weighed by the unknown pieces left of its colour,
 * so what the computer has deduced (revealed pieces, all red pieces deduced) narrows it.
 */
public class AdjacentProbability {
    private final BoardUtils boardUtils;

    public AdjacentProbability(BoardUtils boardUtils) {
        this.boardUtils = boardUtils;
    }

    /**
     * @param isAttack true when the mover attacks the opponent at defenderPos, false when the
     *                 opponent stands next to the mover and the battle would be its to start
     */
    public double getProbability(Piece attacker, Piece defender, Position defenderPos, Computer computer, Board board,
            boolean isAttack) {
        PieceTypeProbabilities opponentRank = new PieceTypeProbabilities(defender,
                countUnknownPieces(board, Color.BLUE), countUnknownPieces(board, Color.RED));

        double probability = 0;
        for (Rank rank : Rank.values()) {
            double rankProbability = opponentRank.getProbabilityOfPieceType(rank);
            if (rankProbability == 0) {
                continue;
            }
            if (!isAttack && !rank.canMove()) {
                // A bomb or flag never starts a battle.
                probability += rankProbability * .5;
                continue;
            }
            Result result = isAttack ? ResultChecker.checkResult(attacker.getRank(), rank)
                    : ResultChecker.checkResult(rank, attacker.getRank());
            boolean moverDies = isAttack ? result.attackerDies() : result.defenderDies();
            boolean opponentDies = isAttack ? result.defenderDies() : result.attackerDies();
            if (opponentDies) {
                probability += rankProbability * (moverDies ? .5 : 1);
            }
        }

        if (Game.GAME_MODE.isDebug()) {
            System.out.println((isAttack ? "Attack " : "Next to ") + defender + " at " + defenderPos + " by " + attacker
                    + ": " + probability + (computer.allPiecesDeduced ? " (all deduced)" : ""));
        }
        return probability;
    }

    private Map<Rank, Integer> countUnknownPieces(Board board, Color color) {
        Map<Rank, Integer> counts = new EnumMap<>(Rank.class);
        for (Rank rank : Rank.values()) {
            counts.put(rank, 0);
        }
        for (Piece piece : board.getPieces()) {
            if (piece.getColor() == color && !piece.isKnown()) {
                counts.put(piece.getRank(), counts.get(piece.getRank()) + 1);
            }
        }
        return counts;
    }
}
