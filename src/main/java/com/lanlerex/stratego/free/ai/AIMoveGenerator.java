/*
 * Lists the moves one color can make on an AIBoard, tags each move with a predicted combat result,
 * and orders the list by score. generateMoves scans the board row by row. For each of the mover's
 * pieces, createValidDestPositions gathers candidate squares: one step for every movable rank
 * except TWO, and a slide for TWO. isValidMove then drops squares held by the mover's own pieces
 * and lakes. Occupied destinations get a result from PredictedPieceResultChecker and empty ones
 * get NO_ONE_DIES, before the list is sorted in place.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Generate valid moves from a particular position.
 */
public class AIMoveGenerator {

    public List<AIMove> generateMoves(AIBoard aiBoard, Color movingPlayerColor) {
        List<AIMove> availableMoves = new ArrayList<AIMove>();
        AIPiece[][] pieces2dArray = aiBoard.getPieces2dArray();
        for (int row=0; row < aiBoard.getBoardSize(); row++) {
            for (int col=0; col < aiBoard.getBoardSize(); col++) {
                // Only the moving color's pieces produce moves; empty squares and opposing pieces
                // are skipped.
                if (pieces2dArray[row][col] != null && pieces2dArray[row][col].getColor()==movingPlayerColor) {
                    Position from = new Position(row, col);
                    List<Position> validDestPositions = createValidDestPositions(pieces2dArray[row][col], new Position(row, col), aiBoard);
                    for (Position dest : validDestPositions) {
                        Result pieceResult = Result.NO_ONE_DIES;
                        // After filtering, an occupied destination can only hold an opposing
                        // piece, so this is an attack; moves onto empty squares keep NO_ONE_DIES.
                        if (pieces2dArray[dest.row][dest.col]!=null) {
                            //predict result - assume we know a lot
                            pieceResult = PredictedPieceResultChecker.checkResult(
                                    movingPlayerColor,
                                    pieces2dArray[from.row][from.col],
                                    pieces2dArray[dest.row][dest.col]);
                        }
                        availableMoves.add(new AIMove(movingPlayerColor, from, dest, pieceResult));
                    }
                }
            }
        }
        // The sort works in place on availableMoves, so the list returned by sortCapturesFirst is
        // not needed here.
        sortCapturesFirst(availableMoves, aiBoard);
        return availableMoves;
    }

    private List<Position> createValidDestPositions(AIPiece movingPiece, Position from, AIBoard board) {
        // Ranks that cannot move get an empty list that is never added to, so generateMoves adds
        // no moves for them.
        if (!movingPiece.getRank().canMove()) {
            return Collections.emptyList();
        }
        List<Position> validDestPositions = new ArrayList<Position>();
        // Every other movable rank gets up to four orthogonal neighbours; the bounds checks drop
        // squares off the edge, so a piece on row 0 gets no up move.
        if (movingPiece.getRank() != Rank.TWO) {
            //check up - can move 1
            if (from.row>0) {
                validDestPositions.add(new Position(from.row-1, from.col));
            }
            //check down - can move 1
            if (from.row<board.getBoardSize()-1) {
                validDestPositions.add(new Position(from.row+1, from.col));
            }
            //check right - can move 1
            if (from.col<board.getBoardSize()-1) {
                validDestPositions.add(new Position(from.row, from.col+1));
            }
            //check left - can move 1
            if (from.col>0) {
                validDestPositions.add(new Position(from.row, from.col-1));
            }
        } else if (movingPiece.getRank()==Rank.TWO) {
            AIPiece [][] pieces = board.getPieces2dArray();
            //scouts
            //check up - can move multiple
            for (int row=from.row-1; row >= 0; row--) {
                validDestPositions.add(new Position(row, from.col));
                if (pieces[row][from.col]!=null
                        || board.getBoardUtils().isLake(row, from.col)) {
                    break;
                }
            }
            //check down - can move multiple
            for (int row=from.row+1; row < board.getBoardSize(); row++) {
                validDestPositions.add(new Position(row, from.col));
                if (pieces[row][from.col]!=null
                        || board.getBoardUtils().isLake(row, from.col)) {
                    break;
                }
            }
            //check left - can move multiple
            for (int col=from.col-1; col >= 0; col--) {
                validDestPositions.add(new Position(from.row, col));
                if (pieces[from.row][col]!=null
                        || board.getBoardUtils().isLake(from.row, col)) {
                    break;
                }
            }
            //check right - can move multiple
            for (int col=from.col+1; col < board.getBoardSize(); col++) {
                validDestPositions.add(new Position(from.row, col));
                if (pieces[from.row][col]!=null
                        || board.getBoardUtils().isLake(from.row, col)) {
                    break;
                }
            }
        }

        //remove invalid moves
        Iterator<Position> iterator = validDestPositions.iterator();
        while (iterator.hasNext()) {
            Position dest = iterator.next();
            if (!isValidMove(movingPiece, board, from, dest)) {
                iterator.remove();
            }
        }

        return validDestPositions;
    }

    /**
     * A destination is rejected if it holds a piece of the mover's color or is a lake; bounds are
     * not checked here because both candidate builders already stay on the board.
     */
    private boolean isValidMove(AIPiece movingPiece, AIBoard board, Position from, Position dest) {
        AIPiece [][] pieces = board.getPieces2dArray();
        if (pieces[dest.row][dest.col]!=null
                && pieces[dest.row][dest.col].getColor()==movingPiece.getColor()) {
            return false;
        }
        if (board.getBoardUtils().isLake(dest)) {
            return false;
        }
        return true;
    }

    private List<AIMove> sortCapturesFirst(List<AIMove> moves, AIBoard board) {
        // Orders by getRelativeScore, highest first; Collections.sort is stable, so moves with
        // equal scores keep the order in which they were generated.
        Collections.sort(moves, new Comparator<AIMove>() {
            @Override
            public int compare(AIMove move1, AIMove move2) {
                if (move1.getRelativeScore() == move2.getRelativeScore()) {
                    return 0;
                }

                if (move1.getRelativeScore() > move2.getRelativeScore()) {
                    return -1;
                }
                return 1;
            }
        });

        return moves;
    }


}
