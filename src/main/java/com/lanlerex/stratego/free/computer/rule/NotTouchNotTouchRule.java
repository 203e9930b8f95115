/*
 * Gives a fixed score, looked up by the moving piece's rank alone, for a move that neither starts
 * nor ends next to an opponent.
 */
package com.lanlerex.stratego.free.computer.rule;

import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Rank;

public class NotTouchNotTouchRule {
    private final Computer computer;

    public NotTouchNotTouchRule(Computer computer) {
        this.computer = computer;
    }

    public double runRule(Move move) {
        // Ranks with no branch below, such as BOMB and FLAG, keep this 0. For example, a TWO
        // returns .55 and a ONE returns .38.
        double prob = 0;
        Rank rank = move.getAttacker().getRank();

        if (rank == Rank.ONE) {
            prob = .38;
        }
        else if (rank == Rank.TWO) {
            prob = .55;
        }
        else if (rank == Rank.THREE) {
            prob = .44;
        }
        else if (rank == Rank.FOUR) {
            prob = .54;
        }
        else if (rank == Rank.FIVE) {
            prob = .53;
        }
        else if (rank == Rank.SIX) {
            prob = .51;
        }
        else if (rank == Rank.SEVEN) {
            prob = .48;
        }
        else if (rank == Rank.EIGHT) {
            prob = .45;
        }
        else if (rank == Rank.NINE) {
            prob = .46;
        }
        else if (rank == Rank.TEN) {
            prob = .48;
        }

        return prob;
    }
}
