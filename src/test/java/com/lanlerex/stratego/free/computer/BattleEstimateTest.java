/*
 * Checks the Computer's battle estimate two ways: which neighbouring square it moves to when a
 * known red piece stands beside its mover, and the probabilities generateMoveProbabilities gives
 * for given destinations, including attacks on unrevealed pieces.
 */
package com.lanlerex.stratego.free.computer;

import static com.lanlerex.stratego.free.obj.Pieces.__;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardFactory;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Pieces;
import com.lanlerex.stratego.free.obj.Position;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The computer's battle estimate as the computer player uses it: in its choice of move and in the
 * move probabilities of a touched piece.
 */
public class BattleEstimateTest {

    /** Blue's mover at (2,0) beside a known red piece at (3,0); flags far apart. */
    private static Board besideKnown(Piece mover, Piece redNeighbour) {
        // A new piece of the neighbour's rank is marked known instead of the piece passed in, so
        // setKnown never touches the shared Pieces constant.
        Piece known = new Piece(Color.RED, redNeighbour.getRank());
        known.setKnown(true);
        return BoardFactory.createBoardFromPieces(new Piece[][] {
                { __, __, __, __, Pieces.BF },
                { __, __, __, __, __ },
                { mover, __, __, __, __ },
                { known, __, __, __, __ },
                { __, __, __, __, Pieces.RF } }, BoardSize.SMALL);
    }

    private static Position chosenDestination(Board board) {
        // Only the destination of the chosen move is compared, so the move may start from any
        // square.
        return new Computer(board, true).chooseMove().getDestPosition();
    }

    @Test
    public void computerAttacksWeakerKnownPiecesOnly() {
        assertEquals(new Position(3, 0), chosenDestination(besideKnown(Pieces.B8, Pieces.R5)));
        // Refusals are checked five times, so a choice that attacks on any of the repeats fails
        // the test.
        for (int i = 0; i < 5; i++) {
            assertNotEquals(new Position(3, 0), chosenDestination(besideKnown(Pieces.B5, Pieces.R8)));
            assertNotEquals(new Position(3, 0), chosenDestination(besideKnown(Pieces.B5, Pieces.RB)));
        }
        // The same known neighbour as in the loop's second check is attacked here by a different
        // mover, so the choice rests on both ranks, not on the neighbour alone.
        assertEquals(new Position(3, 0), chosenDestination(besideKnown(Pieces.B3, Pieces.RB)));
    }

    @Test
    public void unknownDefenderIsWeighedByWhatIsLeft() {
        Board board = BoardFactory.createBoardFromPieces(new Piece[][] {
                { __, __, __, __, Pieces.BF },
                { __, __, __, __, __ },
                { Pieces.B2, Pieces.B3, __, __, __ },
                { Pieces.RB, Pieces.RB, __, __, __ },
                { Pieces.RF, Pieces.RB, __, __, __ } }, BoardSize.SMALL);
        Computer computer = new Computer(board, true);
        // Each call gets one destination, and the map's value at that square is the estimate for
        // that attack.
        double two = computer.generateMoveProbabilities(new Position(2, 0), List.of(new Position(3, 0)), board)
                .get(new Position(3, 0));
        double three = computer.generateMoveProbabilities(new Position(2, 1), List.of(new Position(3, 1)), board)
                .get(new Position(3, 1));
        // Both unrevealed targets are judged on the same board, so only the movers differ; the
        // bounds 0.4 and 0.7 leave room for the exact weighting.
        assertTrue("a two mostly meets a bomb: " + two, two < 0.4);
        assertTrue("a three clears any of them: " + three, three > 0.7);
    }

    @Test
    public void redPieceMoveProbabilitiesStayInRange() {
        Board board = BoardFactory.createBoardFromPieces(new Piece[][] {
                { __, __, __, __, Pieces.BF },
                { __, Pieces.B6, __, __, __ },
                { Pieces.B4, __, __, __, __ },
                { __, Pieces.R5, __, __, __ },
                { __, __, __, __, Pieces.RF } }, BoardSize.SMALL);
        Map<Position, Double> probabilities = new Computer(board, false).generateMoveProbabilities(
                new Position(3, 1), List.of(new Position(2, 1), new Position(3, 0), new Position(4, 1)), board);
        // One entry per destination given, three here, each between 0 and 1 inclusive.
        assertEquals(3, probabilities.size());
        for (double probability : probabilities.values()) {
            assertTrue(String.valueOf(probability), probability >= 0 && probability <= 1);
        }
    }
}
