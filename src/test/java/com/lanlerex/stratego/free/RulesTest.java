/*
 * Checks the rules directly, without an activity: ResultChecker's battle outcome for an attacker
 * and defender rank, ValidMoveChecker on a board of 10 built from a piece grid, Board's rank and
 * total counts after movePiece battles, and BoardFactory's new boards for every BoardSize. Grids
 * list row 0 first with __ for an empty square, and positions are row then column.
 */
package com.lanlerex.stratego.free;

import static com.lanlerex.stratego.free.obj.Pieces.__;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardFactory;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Pieces;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;

/**
 * The battle and movement rules the game rests on, and the rank counts a battle leaves.
 */
public class RulesTest {

    @Test
    public void battleOutcomes() {
        // A null defender is a move onto an empty square, so no one dies; equal ranks take both
        // pieces off.
        assertEquals(Result.NO_ONE_DIES, ResultChecker.checkResult(Rank.FIVE, null));
        assertEquals(Result.BOTH_DIE, ResultChecker.checkResult(Rank.SEVEN, Rank.SEVEN));
        // A THREE removes a bomb while a TEN dies on one; the ONE wins when it attacks the TEN but
        // loses when the TEN attacks it; a FOUR attacking a SIX dies; a TWO takes the flag.
        assertEquals(Result.DEFENDER_DIES, ResultChecker.checkResult(Rank.THREE, Rank.BOMB));
        assertEquals(Result.ATTACKER_DIES, ResultChecker.checkResult(Rank.TEN, Rank.BOMB));
        assertEquals(Result.DEFENDER_DIES, ResultChecker.checkResult(Rank.ONE, Rank.TEN));
        assertEquals(Result.DEFENDER_DIES, ResultChecker.checkResult(Rank.TEN, Rank.ONE));
        assertEquals(Result.ATTACKER_DIES, ResultChecker.checkResult(Rank.FOUR, Rank.SIX));
        assertEquals(Result.DEFENDER_DIES, ResultChecker.checkResult(Rank.TWO, Rank.FLAG));
    }

    @Test
    public void movesStopAtLakesPiecesAndTheEdge() {
        // The red two at (3, 2) stands above the lake squares (4, 2) and (5, 2).
        Board board = BoardFactory.createBoardFromPieces(new Piece[][] {
                { __, __, __, __, __, __, __, __, __, __ },
                { __, __, __, __, __, __, __, __, __, __ },
                { __, __, __, __, __, __, __, __, __, __ },
                { __, __, Pieces.R2, __, __, __, __, __, __, __ },
                { __, __, __, __, __, __, __, __, __, __ },
                { __, __, __, __, __, __, __, __, __, __ },
                { __, __, __, __, __, __, __, __, __, __ },
                { Pieces.R2, __, Pieces.B4, __, Pieces.R5, __, __, __, __, Pieces.RB },
                { __, __, __, __, __, __, __, __, __, __ },
                { Pieces.R9, __, __, __, __, __, __, __, __, __ } }, BoardSize.LARGE);
        ValidMoveChecker checker = new ValidMoveChecker();
        Position scout = new Position(7, 0);
        // Column 0 from row 6 up to row 0 is empty, so the two at (7, 0) may run seven squares.
        assertTrue(checker.isValidMove(board, scout, new Position(0, 0)));
        // It may attack the blue four at (7, 2) across the empty (7, 1), but may not pass it to
        // reach (7, 3).
        assertTrue("attack at the end of a free line", checker.isValidMove(board, scout, new Position(7, 2)));
        assertFalse("not through a piece", checker.isValidMove(board, scout, new Position(7, 3)));
        assertFalse("not onto an own piece", checker.isValidMove(board, scout, new Position(9, 0)));
        assertFalse("not diagonally", checker.isValidMove(board, scout, new Position(6, 1)));
        assertFalse("not through a lake", checker.isValidMove(board, new Position(3, 2), new Position(6, 2)));
        assertFalse("not onto a lake", checker.isValidMove(board, new Position(3, 2), new Position(4, 2)));
        // The nine at (9, 0) may not move two squares, the five at (7, 4) may step up one, and the
        // bomb at (7, 9) may not move.
        assertFalse("one square for others", checker.isValidMove(board, new Position(9, 0), new Position(9, 2)));
        assertTrue(checker.isValidMove(board, new Position(7, 4), new Position(6, 4)));
        assertFalse("bombs stay", checker.isValidMove(board, new Position(7, 9), new Position(6, 9)));
    }

    @Test
    public void battlesTakeTheLosersOffTheCounts() {
        // SMALL is 5 by 5; each red piece in row 1 attacks the blue piece above it.
        Board board = BoardFactory.createBoardFromPieces(new Piece[][] {
                { Pieces.B5, Pieces.B5, __, Pieces.BB, __ },
                { Pieces.R5, Pieces.R4, __, Pieces.R3, __ },
                { __, __, __, __, __ },
                { __, __, __, __, __ },
                { __, __, __, __, __ } }, BoardSize.SMALL);
        // Five on five: both leave, so red has no five and blue keeps the one at (0, 1).
        board.movePiece(new Move(board.getPiece(1, 0), new Position(1, 0), new Position(0, 0), board.getPiece(0, 0)));
        assertEquals(0, board.getRankCount(Color.RED, Rank.FIVE));
        assertEquals(1, board.getRankCount(Color.BLUE, Rank.FIVE));
        // Four on five: the attacker dies and the five stays on its square.
        board.movePiece(new Move(board.getPiece(1, 1), new Position(1, 1), new Position(0, 1), board.getPiece(0, 1)));
        assertEquals(0, board.getRankCount(Color.RED, Rank.FOUR));
        assertEquals(Rank.FIVE, board.getPiece(0, 1).getRank());
        // Three on bomb: the bomb goes, the three moves in, and one piece is left for each side.
        board.movePiece(new Move(board.getPiece(1, 3), new Position(1, 3), new Position(0, 3), board.getPiece(0, 3)));
        assertEquals(0, board.getRankCount(Color.BLUE, Rank.BOMB));
        assertEquals(Rank.THREE, board.getPiece(0, 3).getRank());
        assertEquals(1, board.getTotalCount(Color.RED));
        assertEquals(1, board.getTotalCount(Color.BLUE));
    }

    @Test
    public void newBoardsFillEachSidesRowsAndKeepThePieceConstants() {
        // For each size and side, the side's pieces found on its initial rows must equal that
        // size's initial count; squares on other rows are not counted.
        for (BoardSize size : BoardSize.values()) {
            Board board = BoardFactory.createBoard(size);
            for (Color color : Color.values()) {
                int placed = 0;
                for (int row : size.getInitialRows(color)) {
                    for (int col = 0; col < size.getSize(); col++) {
                        if (board.getPiece(row, col) != null && board.getPiece(row, col).getColor() == color) {
                            placed++;
                        }
                    }
                }
                assertEquals(Rank.getTotalInitialCount(size), placed);
            }
        }
        // The sparse board only has to build without throwing; in the basic board the piece at (3,
        // 1) starts unknown.
        BoardFactory.createSparseSmallBoard();
        assertFalse(BoardFactory.createBasicSmallBoard().getPiece(3, 1).isKnown());
    }
}
