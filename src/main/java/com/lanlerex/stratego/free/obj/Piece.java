/*
 * Holds a piece's fixed colour and rank plus two mutable flags, and saves and restores them in a
 * fixed binary order: colour, rank, known, moved. readBytes must read the same order that
 * writeBytes writes, so changing one means changing the other.
 */
package com.lanlerex.stratego.free.obj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A piece of one colour and rank. Known means revealed to the opponent. Pieces are told apart by
 * identity.
 */
public class Piece {
    private final Color color;
    private final Rank rank;
    private boolean known = false;
    private boolean moved = false;

    public Piece(Color color, Rank rank) {
        this.color = color;
        this.rank = rank;
    }

    public Color getColor() {
        return color;
    }

    public Rank getRank() {
        return rank;
    }

    public boolean isKnown() {
        return known;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        color.writeBytes(output);
        rank.writeBytes(output);
        output.writeBoolean(known);
        output.writeBoolean(moved);
    }

    public static Piece readBytes(DataInputStream input) throws IOException {
        // Java evaluates arguments left to right, so colour is read before rank, matching
        // writeBytes.
        Piece piece = new Piece(Color.readBytes(input), Rank.readBytes(input));
        piece.setKnown(input.readBoolean());
        piece.setMoved(input.readBoolean());
        return piece;
    }

    /**
     * The short names of Pieces, e.g. B5 or RF.
     */
    @Override
    public String toString() {
        String rankName;
        // TEN, BOMB and FLAG get letters so every name is two characters. Other ranks use their
        // number, so a blue piece whose number value is 5 gives B5.
        switch (rank) {
            case TEN: rankName = "T"; break;
            case BOMB: rankName = "B"; break;
            case FLAG: rankName = "F"; break;
            default: rankName = String.valueOf(rank.getNumberValue()); break;
        }
        // Any colour other than BLUE prints as R.
        return (color == Color.BLUE ? "B" : "R") + rankName;
    }
}
