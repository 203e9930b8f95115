/*
 * Geometry helpers for one BoardSize: converting grid cells to and from screen pixels, locating
 * lakes and the cells just behind them, measuring rows relative to each color's front and back,
 * and scanning a Board for flags, neighbours and opponents. BLUE's side is the low row numbers,
 * with row 0 as its back row, and the other color's side is the high ones, so most methods branch
 * on both color and size. The placement rules and the generator rely on these distances and lake
 * checks to score starting cells.
 */
package com.lanlerex.stratego.free.board;

import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.ui.UIPiece;

import java.util.ArrayList;
import java.util.List;

public class BoardUtils {

    private final BoardSize boardSize;
    public BoardUtils(BoardSize boardSize) { this.boardSize = boardSize; }

    public BoardSize getBoardSize() { return boardSize; }

    /* Board pixel positions (frame) */
    // Converts a board grid Position object to an XY Vector2
    public Vector2 toXY(Position position) { return new Vector2(toX(position.col), toY(position.row)); }
    // Converts a board grid column coordinate to a screen X coordinate
    public int toX(int col) { return boardSize.choose(22, 67, 110) + (int) (col * UIPiece.getWidth(boardSize)); }
    // Converts a board grid row coordinate to a screen Y coordinate
    public int toY(int row) { return boardSize.choose(1000, 938, 871) - (int) (row * UIPiece.getHeight(boardSize)); }
    // Converts a screen X coordinate to a board grid column coordinate
    public int toCol(float x) { return (int) Math.floor((double) (x - boardSize.choose(22, 67, 110)) / UIPiece.getWidth(boardSize)); }
    // Converts a screen Y coordinate to a board grid row coordinate
    public int toRow(float y) { return (int) Math.floor((double) (boardSize.choose(1076, 1034, 983) - y) / UIPiece.getHeight(boardSize)); }

    /* Water positions */
    public boolean isLake(Position position) {
        // Lake cells by size: SMALL has one centre cell, MEDIUM two cells on row 3, and LARGE two
        // 2x2 blocks on rows 4-5; the int overload below repeats the same cells, so both must
        // change together.
        if (boardSize.isSmall()) {   // 5x5
            return position.row == 2 && position.col == 2;
        }
        if (boardSize.isMedium()) {      // 7x7
            return position.row == 3 && (position.col == 1 || position.col == 5);
        }
        // 10x10
        return (position.row == 4 || position.row == 5) && (position.col == 2 || position.col == 3 || position.col == 6 || position.col == 7);
    }

    public boolean isLake(int row, int col) {
        if (boardSize.isSmall()) {   // 5x5
            return row == 2 && col == 2;
        }
        if (boardSize.isMedium()) {      // 7x7
            return row == 3 && (col == 1 || col == 5);
        }
        // 10x10
        return (row == 4 || row == 5) && (col == 2 || col == 3 || col == 6 || col == 7);
    }

    /**
     * These are cells on the color's own side that directly touch a lake: for BLUE the row just
     * below the lakes, for other colors the row just above. Example: LARGE BLUE gives row 3 at
     * columns 2, 3, 6 and 7, and LARGE RED gives row 6.
     */
    public boolean isBehindLake(Position position, Color pieceColor) {
        if (pieceColor == Color.BLUE) {
            if (boardSize.isSmall()) {   // 5x5
                return position.row == 1 && position.col == 2;
            }
            if (boardSize.isMedium()) {      // 7x7
                return position.row == 2 && (position.col == 1 || position.col == 5);
            }
            // 10x10
            return position.row == 3 && (position.col == 2 || position.col == 3 || position.col == 6 || position.col == 7);
        }
        if (boardSize.isSmall()) {   // 5x5
            return position.row == 3 && position.col == 2;
        }
        if (boardSize.isMedium()) {      // 7x7
            return position.row == 4 && (position.col == 1 || position.col == 5);
        }
        // 10x10
        return position.row == 6 && (position.col == 2 || position.col == 3 || position.col == 6 || position.col == 7);
    }

    /**
     * The front row is the last starting row: BLUE rows 3/2/1 and other colors rows 6/4/3 for
     * large/medium/small. Rows past it toward the opponent give negative values; for example,
     * LARGE BLUE row 5 gives -2.
     */
    public int getDistanceFromFrontRow(Position position, Color pieceColor) {
        // Returns 0 if in front row (closest to other player), and larger number when further from front row
        if (pieceColor == Color.BLUE) {
            if (boardSize.isLarge()) {
                return 3 - position.row;
            } else if (boardSize.isMedium()) {
                return 2 - position.row;
            } else {
                // SMALL
                return 1 - position.row;
            }
        } else {
            if (boardSize.isLarge()) {
                return position.row - 6;
            } else if (boardSize.isMedium()) {
                return position.row - 4;
            } else {
                // SMALL
                return position.row - 3;
            }
        }
    }

    /**
     * BLUE's back row is row 0 and the other colors' back row is the last row, so for them the
     * result is size-1-row. Example: MEDIUM RED row 4 gives 2.
     */
    public int getDistanceFromBackRow(Position position, Color pieceColor) {
        // Returns 0 if in back row (closest to player), and larger number when further from back row
        if (pieceColor == Color.BLUE) {
            return position.row;
        } else {
            if (boardSize.isLarge()) {
                return 9 - position.row;
            } else if (boardSize.isMedium()) {
                return 6 - position.row;
            } else {
                // SMALL
                return 4 - position.row;
            }
        }
    }

    public boolean isFrontRow(Position position, Color pieceColor) {
        return getDistanceFromFrontRow(position, pieceColor) == 0;
    }

    public boolean isBackRow(Position position, Color pieceColor) {
        return getDistanceFromBackRow(position, pieceColor) == 0;
    }

    public boolean touchesSide(Position position) { return position.col == 0 || position.col == boardSize.getSize() - 1; }

    /**
     * Number of columns to the nearer side edge, min(col, size-1-col). Example: MEDIUM column 5
     * gives min(5, 1) = 1, and the middle column gets the largest value.
     */
    public int getDistanceFromSide(Position position) {
        if (boardSize.isSmall()) {
            int side1 = position.col;
            int side2 = 4 - position.col;
            return Math.min(side1, side2);
        } else if (boardSize.isMedium()) {
            int side1 = position.col;
            int side2 = 6 - position.col;
            return Math.min(side1, side2);
        } else {
            int side1 = position.col;
            int side2 = 9 - position.col;
            return Math.min(side1, side2);
        }
    }

    /**
     * Returns null when that color has no flag on the board; the generator relies on this to
     * decide whether to place a flag.
     */
    public Position findFlag(Board board, Color pieceColor) {
        Position flagPosition = null;
        for (int j=0; j < board.getSize(); j++) {
            for (int k=0; k < board.getSize(); k++) {
                Piece piece = board.getPiece(j, k);
                if (piece != null && piece.getRank() == Rank.FLAG && piece.getColor() == pieceColor) {
                    flagPosition = new Position(j, k);
                    break;
                }
            }
        }
        return flagPosition;
    }

    // Returns true if the to position is in front of the from position
    public boolean isForwardMove(Position from, Position to, Color pieceColor) {
        // Compares rows only: for colors other than BLUE, forward means a decreasing row, and a
        // move within the same row is neither forward nor backward.
        if (pieceColor == Color.BLUE) {
            return to.row - from.row > 0;
        }
        return to.row - from.row < 0;
    }

    // Returns true if the to position is behind the from position
    public boolean isBackwardMove(Position from, Position to, Color pieceColor) {
        if (pieceColor == Color.BLUE) {
            return to.row - from.row < 0;
        }
        return to.row - from.row > 0;
    }

    /**
     * Only rows size-1 and size-2 are read, whatever the color, and integer division truncates.
     * Example: pieces at (9,2) and (8,5) give (17/2, 7/2) = (8,3). When none are found, the result
     * falls back to the last row, column 0.
     */
    public Position getAveragePosition(Board board, Color pieceColor) {
        // Choose the average position of pieces in back row(s)
        int totalRow = 0;
        int totalCol = 0;
        int totalPositions = 0;
        for (int j=0; j < board.getSize(); j++) {
            for (int k=0; k < board.getSize(); k++) {
                Piece piece = board.getPiece(j, k);
                if (piece != null && piece.getColor() == pieceColor && (j == boardSize.getSize() - 1 || j == boardSize.getSize() - 2)) {
                    totalRow += j;
                    totalCol += k;
                    totalPositions += 1;
                }
            }
        }
        if (totalPositions == 0) {
            return new Position(boardSize.getSize() - 1, 0);
        } else {
            return new Position(totalRow / totalPositions, totalCol / totalPositions);
        }
    }

    /**
     * Compares the Manhattan distance to the flag before and after the move: moving closer returns
     * -0.08, moving away +0.07, and no change 0, so a lower value marks a move toward the flag.
     */
    public double getDistancePenalty(Position fromPosition, Position toPosition, Position flagPosition) {
        // Help the AI to tend towards capturing the flag
        int originalDistance = getDistance(fromPosition, flagPosition);
        int newDistance = getDistance(toPosition, flagPosition);
        if (newDistance < originalDistance) {
            return -0.08;
        } else if (newDistance > originalDistance) {
            return 0.07;
        }
        return 0;
    }

    public int getDistance(Position fromPosition, Position toPosition) {
        return Math.abs(fromPosition.row - toPosition.row) + Math.abs(fromPosition.col - toPosition.col);
    }

    /**
     * Orthogonal neighbours inside the board, in the order row-1, row+1, col-1, col+1; lakes are
     * not excluded. A corner yields 2 positions, an edge 3, and an inner cell 4.
     */
    public List<Position> getAdjacentPositions(Position position) {
        List<Position> adjacentPositions = new ArrayList<>();
        if (position.row > 0) {
            adjacentPositions.add(new Position(position.row - 1, position.col));
        }
        if (position.row < boardSize.getSize() - 1) {
            adjacentPositions.add(new Position(position.row + 1, position.col));
        }
        if (position.col > 0) {
            adjacentPositions.add(new Position(position.row, position.col - 1));
        }
        if (position.col < boardSize.getSize() - 1) {
            adjacentPositions.add(new Position(position.row, position.col + 1));
        }
        return adjacentPositions;
    }

    /**
     * Any occupied neighbour of a different color counts as an opponent, and empty cells are
     * skipped.
     */
    public List<Position> getAdjacentOpponentPositions(Position position, Color pieceColor, Board board) {
        List<Position> adjacentPositions = getAdjacentPositions(position);
        List<Position> opponentPositions = new ArrayList<>();
        for (Position adjacentPosition : adjacentPositions) {
            Piece adjacentPiece = board.getPiece(adjacentPosition.row, adjacentPosition.col);
            if (adjacentPiece != null && adjacentPiece.getColor() != pieceColor) {
                opponentPositions.add(adjacentPosition);
            }
        }
        return opponentPositions;
    }

    public List<Piece> getAdjacentOpponents(Position position, Color pieceColor, Board board) {
        List<Position> adjacentOpponentPositions = getAdjacentOpponentPositions(position, pieceColor, board);
        List<Piece> adjacentOpponents = new ArrayList<>();
        for (Position adjacentOpponentPosition : adjacentOpponentPositions) {
            adjacentOpponents.add(board.getPiece(adjacentOpponentPosition));
        }
        return adjacentOpponents;
    }

    /**
     * Matches on source and destination only, using Position.equals, so any other Move data is
     * ignored.
     */
    public boolean isSameMove(Move move, List<Move> moves) {
        for (Move m : moves) {
            if (move.getSourcePosition().equals(m.getSourcePosition()) && move.getDestPosition().equals(m.getDestPosition())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same row bounds as getAvailablePositions: RED from row 6/4/3 upward, BLUE up to row
     * 3/2/1, and any other color gets false.
     */
    public boolean isValidStartingRow(Color pieceColor, int row) {
        return (pieceColor == Color.RED && row >= boardSize.choose(6, 4, 3)) || (pieceColor == Color.BLUE && row <= boardSize.choose(3, 2, 1));
    }

}
