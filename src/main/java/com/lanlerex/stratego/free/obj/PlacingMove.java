/*
 * Describes one placement step during setup. A piece either comes from off the board, with a null
 * source, or moves between two squares on the board. The constructor is private, so the static
 * factories are the only way to build one. writeBytes emits the piece, then, for each position, a
 * presence flag followed by the position if present. readBytes reads in the same order.
 */
package com.lanlerex.stratego.free.obj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PlacingMove {
    private final Piece piece;
    private final Position sourcePosition;
    private final Position destPosition;

    private PlacingMove(Piece piece, Position sourcePosition, Position destPosition) {
        this.piece = piece;
        this.sourcePosition = sourcePosition;
        this.destPosition = destPosition;
    }

    /**
     * A null source is what marks the piece as coming from off the board.
     */
    public static PlacingMove fromOffBoard(Piece piece, Position destPosition) {
        return new PlacingMove(piece, null, destPosition);
    }

    /**
     * Takes both the piece and its destination square from a PiecePosition.
     */
    public static PlacingMove fromOffBoard(PiecePosition destPiece) {
        return fromOffBoard(destPiece.piece(), destPiece.position());
    }

    public static PlacingMove fromOnBoard(Piece piece, Position sourcePosition, Position destPosition) {
        return new PlacingMove(piece, sourcePosition, destPosition);
    }

    public Rank getRank() {
        return piece.getRank();
    }

    public Color getColor() {
        return piece.getColor();
    }

    public Piece getPiece() {
        return piece;
    }

    public Position getSourcePosition() {
        return sourcePosition;
    }

    public Position getDestPosition() {
        return destPosition;
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        piece.writeBytes(output);
        // Each position is preceded by a flag so that a null one can round-trip. readBytes relies
        // on exactly this order of flags and positions.
        output.writeBoolean(sourcePosition != null);
        if (sourcePosition != null) {
            sourcePosition.writeBytes(output);
        }
        output.writeBoolean(destPosition != null);
        if (destPosition != null) {
            destPosition.writeBytes(output);
        }
    }

    public static PlacingMove readBytes(DataInputStream input) throws IOException {
        Piece piece = Piece.readBytes(input);
        Position sourcePosition = null;
        Position destPosition = null;
        if (input.readBoolean()) {
            sourcePosition = Position.readBytes(input);
        }
        if (input.readBoolean()) {
            destPosition = Position.readBytes(input);
        }
        return new PlacingMove(piece, sourcePosition, destPosition);
    }
}
