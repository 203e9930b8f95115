/*
 * Decides the outcome of an attack by ranks, checking the special cases in a fixed order where the
 * first match wins.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.stratego.free.obj.Rank;

public class ResultChecker {
    public static Result checkResult(Rank attacker, Rank defender) {

        // A null defender means no piece is there, so the move happens without combat.
        if (defender == null) {
            return Result.NO_ONE_DIES;
        }

        if (attacker == defender) {
            return Result.BOTH_DIE;
        }

        // This must come before the general bomb rule, or THREE would lose to bombs like every
        // other rank.
        if (attacker == Rank.THREE && defender == Rank.BOMB) {
            return Result.DEFENDER_DIES;
        }

        if (defender == Rank.BOMB) {
            return Result.ATTACKER_DIES;
        }

        // Only ONE attacking TEN wins this way. TEN attacking ONE falls to the number comparison.
        if (attacker == Rank.ONE && defender == Rank.TEN) {
            return Result.DEFENDER_DIES;
        }

        // Equal ranks were handled above, so the else branch means the defender is higher. For
        // example, a FOUR attacking a SIX loses.
        if (attacker.getNumberValue() > defender.getNumberValue()) {
            return Result.DEFENDER_DIES;
        } else {
            return Result.ATTACKER_DIES;
        }

    }
}
