/*
 * Outcome of one attack, stated from the attacker's and defender's side. The color helpers turn it
 * into red and blue terms, given the attacker's color.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.stratego.free.obj.Color;

public enum Result {
    NO_ONE_DIES,
    ATTACKER_DIES,
    DEFENDER_DIES,
    BOTH_DIE;

    public boolean noOneDies() {
        return this == NO_ONE_DIES;
    }

    public boolean bothDie() {
        return this == BOTH_DIE;
    }

    /**
     * Lives means the opponent died and this side survived. With NO_ONE_DIES, all four lives/dies
     * checks return false.
     */
    public boolean attackerLives() {
        return this == DEFENDER_DIES;
    }

    public boolean defenderLives() {
        return this == ATTACKER_DIES;
    }

    public boolean attackerDies() {
        return this == ATTACKER_DIES || this == BOTH_DIE;
    }

    public boolean defenderDies() {
        return this == DEFENDER_DIES || this == BOTH_DIE;
    }

    /**
     * Any attacker color other than RED is treated as the blue side attacking.
     */
    public boolean redLives(Color attackerColor) {
        if (attackerColor == Color.RED) {
            return attackerLives();
        } else {
            return defenderLives();
        }
    }

    public boolean blueLives(Color attackerColor) {
        if (attackerColor == Color.BLUE) {
            return attackerLives();
        } else {
            return defenderLives();
        }
    }

    public boolean redDies(Color attackerColor) {
        if (attackerColor == Color.RED) {
            return attackerDies();
        } else {
            return defenderDies();
        }
    }

    public boolean blueDies(Color attackerColor) {
        if (attackerColor == Color.BLUE) {
            return attackerDies();
        } else {
            return defenderDies();
        }
    }
}
