/*
 * Pairs a piece with its row and column. The known, color and rank accessors all delegate to the
 * piece.
 */
package com.lanlerex.stratego.free.obj;

public class PiecePosition {
    private final Piece piece;
    private final int row;
    private final int col;

    public PiecePosition(Piece piece, int row, int col) {
        this.piece = piece;
        this.row = row;
        this.col = col;
    }

    public PiecePosition(Piece piece, Position position) {
        this(piece, position.row, position.col);
    }

    public Piece piece() {
        return piece;
    }

    public int row() {
        return row;
    }

    public int column() {
        return col;
    }

    /**
     * A new Position is built on each call from the stored row and column.
     */
    public Position position() {
        return new Position(row, col);
    }

    public boolean known() {
        return piece.isKnown();
    }

    public Color color() {
        return piece.getColor();
    }

    public Rank rank() {
        return piece.getRank();
    }

    @Override
    public String toString() {
        return piece.toString() + ": (" + row + ", " + col + ")";
    }
}
