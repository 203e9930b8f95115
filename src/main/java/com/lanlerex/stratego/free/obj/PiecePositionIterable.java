/*
 * Walks the board row by row, left to right, yielding only occupied squares as PiecePosition
 * values. The object is its own Iterator, and iterator() returns this, so the cursor is shared. A
 * second for-each over the same instance yields nothing once the first has run to the end.
 */
package com.lanlerex.stratego.free.obj;

import com.lanlerex.stratego.free.board.Board;

import java.util.Iterator;

public class PiecePositionIterable implements Iterable<PiecePosition>, Iterator<PiecePosition> {
    private int row = 0, col = 0;
    private final Board board;

    public PiecePositionIterable(Board board) {
        this.board = board;
    }

    @Override
    public boolean hasNext() {
        // Moves the cursor past empty squares before testing it, so calling hasNext repeatedly
        // does not skip anything. Once no piece remains, row equals the board size.
        skipEmptyPositions();
        return row < board.getSize();
    }

    @Override
    public PiecePosition next() {
        skipEmptyPositions();
        PiecePosition piecePosition = new PiecePosition(board.getPiece(row, col), row, col);

        // Steps past the square just returned and wraps to the next row. For example, on a size-10
        // board, column 9 of row 3 moves the cursor to row 4, column 0.
        col++;
        if (col >= board.getSize()) {
            col = 0;
            row++;
        }

        return piecePosition;
    }

    private void skipEmptyPositions() {
        // Stops at the first occupied square at or after the cursor. If none is found, it leaves
        // row at the board size and col at 0.
        outer: while (row < board.getSize()) {
            while (col < board.getSize()) {
                if (board.hasPiece(row, col))
                    break outer;
                col++;
            }
            col = 0;
            row++;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Removing from this iterator is not supported");
    }

    @Override
    public Iterator<PiecePosition> iterator() {
        return this;
    }
}
