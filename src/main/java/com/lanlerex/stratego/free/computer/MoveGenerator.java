/*
 * Lists the legal moves of one color by building candidate squares for each piece and filtering
 * them. getAllPossibleMoves scans every square, and for each piece of the requested color asks
 * getPiecePossibleMoves for its destinations, wrapping each in a Move along with whatever piece
 * sits on the destination square. getPiecePossibleMoves proposes the four neighbors plus, for
 * Rank.TWO, every square in the same row and column, then drops squares that are off the board or
 * rejected by ValidMoveChecker.
 */
package com.lanlerex.stratego.free.computer;

import com.lanlerex.stratego.free.ValidMoveChecker;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoveGenerator {

    private ValidMoveChecker validMoveChecker = new ValidMoveChecker();

    /**
     * Scanning is row by row from row 0, so each piece's moves sit together in the list; an empty
     * list means the color has no legal move.
     */
    public List<Move> getAllPossibleMoves(Board board, Color color) {
        List<Move> moves = new ArrayList<>();
        Piece piece;
        for (int r = 0; r < board.getBoardSize().getSize(); r++) {
            for (int c = 0; c < board.getBoardSize().getSize(); c++) {
                piece = board.getPiece(r, c);
                if (piece != null && piece.getColor() == color) {
                    // We have found a piece that can possibly make a move
                    Position pos = new Position(r, c);
                    List<Position> destinations =
                            getPiecePossibleMoves(board, piece, pos);
                    for (Position dest : destinations) {
                        Piece destPiece =
                                board.getPiece(dest.row, dest.col);
                        // destPiece is null when the destination is empty, so the Move carries no
                        // defender in that case.
                        moves.add(new Move(piece, pos, dest, destPiece));
                    }
                }

            }
        }
        return moves;
    }

    /**
     * Ranks that cannot move get an empty list. The TWO scan lines run to the board edge
     * regardless of pieces in between, so only the isValidMove check can drop squares beyond a
     * blocker.
     */
    public List<Position> getPiecePossibleMoves(Board board, Piece piece,
                                                Position location) {
        List<Position> possibleMoves = new ArrayList<>();
        if (!piece.getRank().canMove()) {
            // no possible moves
            return possibleMoves;
        }

        // Add the four adjacent squares
        possibleMoves.add(new Position(location.row - 1, location.col));
        possibleMoves.add(new Position(location.row + 1, location.col));
        possibleMoves.add(new Position(location.row, location.col + 1));
        possibleMoves.add(new Position(location.row, location.col - 1));

        // The loops start two squares away because the neighbor step already added the adjacent
        // ones; e.g. a TWO at row 3 on a 10-square board gains rows 1, 0 and 5 through 9 in its
        // column.
        if (piece.getRank() == Rank.TWO) {
            // add line of motion toward lower rows
            for (int i = location.row - 2; i >= 0; i--) {
                possibleMoves.add(new Position(i, location.col));
            }
            // add line of motion toward higher rows
            for (int i = location.row + 2; i < board.getSize(); i++) {
                possibleMoves.add(new Position(i, location.col));
            }
            // add line of motion left
            for (int i = location.col - 2; i >= 0; i--) {
                possibleMoves.add(new Position(location.row, i));
            }
            // add line of motion right
            for (int i = location.col + 2; i < board.getSize(); i++) {
                possibleMoves.add(new Position(location.row, i));
            }
        }

        // now remove invalid moves
        Iterator<Position> iter = possibleMoves.iterator();
        // Removing through the Iterator allows dropping entries while walking the list. The bounds
        // test comes first, so isValidMove only sees on-board squares; a piece at (0,0) loses
        // (-1,0) and (0,-1) here.
        while (iter.hasNext()) {
            Position destLoc = iter.next();
            if (destLoc.row < 0 || destLoc.row >= board.getSize()
                    || destLoc.col < 0 || destLoc.col >= board.getSize()) {
                // remove the location; it is off the board
                iter.remove();
            } else if (!validMoveChecker.isValidMove(board, location, destLoc)) {
                // remove the location; move is invalid
                iter.remove();
            }
        }
        return possibleMoves;
    }

}
