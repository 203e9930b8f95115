/*
 * Implements Iterator over destination positions for a piece on a board, keeping the piece, its
 * source square and the board as final fields set by the constructor; as written, hasNext returns
 * false and next returns null, so iterating yields no positions.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.obj.Position;

import java.util.Iterator;

public class AIPieceDestinationPositionIterator implements Iterator<Position> {
    private final AIPiece piece;
    private final Position sourcePosition;
    private final AIBoard board;

    public AIPieceDestinationPositionIterator(AIPiece piece, Position sourcePosition, AIBoard board) {
        this.piece = piece;
        this.sourcePosition = sourcePosition;
        this.board = board;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Position next() {
        return null;
    }

    @Override
    public void remove() {

    }
}
