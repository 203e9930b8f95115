/*
 * Records one move of a piece from a source square to a destination square, together with the
 * defender found there, if any. The battle outcome is computed once at construction through
 * ResultChecker and cached in result. writeBytes emits the attacker, the source, the destination,
 * a presence flag, then the defender. readBytes reads the same fields in the same order and
 * rebuilds the move through the constructor, so the result is recomputed rather than stored on the
 * wire.
 */
package com.lanlerex.stratego.free.obj;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ResultChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Move {
    private Piece attacker;
    private Position sourcePosition;
    private Position destPosition;
    private Piece defender;
    private Result result;

    public Move(Piece attacker, Position sourcePosition, Position destPosition, Piece defender) {
        this.attacker = attacker;
        this.sourcePosition = sourcePosition;
        this.destPosition = destPosition;
        this.defender = defender;

        // A plain move with no defender is checked against a null rank, so result is set even when
        // no battle happens.
        this.result = ResultChecker.checkResult(attacker.getRank(),
                defender == null ? null : defender.getRank());
    }

    public Piece getAttacker() {
        return attacker;
    }

    public Position getSourcePosition() {
        return sourcePosition;
    }

    public Position getDestPosition() {
        return destPosition;
    }

    public Piece getDefender() {
        return defender;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return attacker.getRank().toString() + " from " + sourcePosition + " to " + destPosition;
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        attacker.writeBytes(output);
        sourcePosition.writeBytes(output);
        destPosition.writeBytes(output);
        // This flag tells readBytes whether defender bytes follow. Without it, a move with no
        // defender could not be told apart from one with a defender.
        output.writeBoolean(defender != null);
        if (defender != null) {
            defender.writeBytes(output);
        }
    }

    public static Move readBytes(DataInputStream input) throws IOException {
        Piece attacker = Piece.readBytes(input);
        Position sourcePosition = Position.readBytes(input);
        Position destPosition = Position.readBytes(input);
        Piece defender = null;
        if (input.readBoolean()) {
            defender = Piece.readBytes(input);
        }
        // Going through the constructor recomputes result from the two ranks just read.
        return new Move(attacker, sourcePosition, destPosition, defender);
    }
}
