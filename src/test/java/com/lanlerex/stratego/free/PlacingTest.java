/*
 * Plays the placing phase through Play, which starts StrategoActivity from an intent and taps
 * squares, tray slots and the two band buttons, running time after each step so dialogs and
 * animations finish. The asserts read the Board and Game after the taps: which square holds a
 * piece, each side's counts, the game state and whose turn it is. In these games a dialog takes
 * the first tap, so tests either open with a tap at (400, 600) or expect the first tray tap to
 * place nothing.
 */
package com.lanlerex.stratego.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Placing pieces by taps: from the tray, between squares, back to the tray, Place remaining,
 * Preset and Done, against the computer and in pass-and-play.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacingTest {

    @Test
    public void trayPieceGoesOnlyToAnEmptyStartingSquareOfItsSide() {
        // Size 5 against the computer: row 4 is a red starting row and row 1 is not.
        Play play = new Play(true, 5);
        play.tray(Rank.TEN, Color.RED);
        play.square(4, 0);
        play.run(2);
        assertNull("the first tap only closes the dialog", play.board.getPiece(4, 0));

        // Blue's tray slot does not feed red's placing, so nothing lands.
        play.tray(Rank.TEN, Color.BLUE);
        play.square(4, 0);
        play.run(2);
        assertNull("the other side's tray is not red's", play.board.getPiece(4, 0));

        play.tray(Rank.TEN, Color.RED);
        play.square(1, 0);
        play.run(2);
        assertNull("row 1 is not a red starting row", play.board.getPiece(1, 0));
        // The ten stays chosen after the refused square, so the next tap on row 4 places it and
        // the red ten count becomes 1.
        play.square(4, 0);
        play.run(2);
        assertEquals(Rank.TEN, play.board.getPiece(4, 0).getRank());
        assertEquals(1, play.board.getRankCount(Color.RED, Rank.TEN));

        // The tray held one ten, so after it is placed the slot is empty and this tap places
        // nothing.
        play.tray(Rank.TEN, Color.RED);
        play.square(4, 1);
        play.run(2);
        assertNull("no ten is left in the tray", play.board.getPiece(4, 1));
    }

    @Test
    public void placedPieceMovesToAnotherSquareOrBackToTheTray() {
        // Pass-and-play on a board of 7; tapping a placed piece and then another starting square
        // moves it there.
        Play play = new Play(false, 7);
        play.device.tap(400, 600);
        play.tray(Rank.ONE, Color.RED);
        play.square(6, 3);
        play.run(2);
        play.square(6, 3);
        play.square(5, 2);
        play.run(2);
        assertNull(play.board.getPiece(6, 3));
        assertEquals(Rank.ONE, play.board.getPiece(5, 2).getRank());

        // Choosing the piece and then tapping at (400, 1100), off the board, returns it, leaving
        // red with no pieces on the board.
        play.square(5, 2);
        play.device.tap(400, 1100);
        play.run(3);
        assertNull(play.board.getPiece(5, 2));
        assertEquals(0, play.board.getTotalCount(Color.RED));
    }

    @Test
    public void placeRemainingPresetAndDoneAgainstTheComputer() {
        Play play = new Play(true, 10);
        play.device.tap(400, 600);
        play.tray(Rank.FLAG, Color.RED);
        play.square(9, 0);
        play.run(2);
        // Place remaining fills red's 40 squares, rows 6 to 9 of the 10 board, and keeps the flag
        // already at (9, 0).
        play.mainButton();
        play.run(3);
        assertEquals(40, play.board.getTotalCount(Color.RED));
        assertEquals(Rank.FLAG, play.board.getPiece(9, 0).getRank());
        for (int row = 6; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                assertEquals(Color.RED, play.board.getPiece(row, col).getColor());
            }
        }

        // Preset keeps the 40 red pieces and does not end placing.
        play.presetButton();
        play.run(4);
        assertEquals(40, play.board.getTotalCount(Color.RED));
        assertEquals(GameState.PLACING_PIECES, play.game.getState());

        // The main button now acts as Done: the computer's 40 blue pieces appear and play begins
        // with red to move.
        play.mainButton();
        play.run(4);
        assertEquals(40, play.board.getTotalCount(Color.BLUE));
        assertEquals(GameState.PLAYING, play.game.getState());
        assertEquals(Color.RED, play.game.getTurn().getColor());
    }

    @Test
    public void passAndPlayPlacesRedThenBlue() {
        Play play = new Play(false, 5);
        play.device.tap(400, 600);
        // Red fills its side and presses Done, and the turn passes to blue for its own placing.
        play.mainButton();
        play.run(3);
        play.mainButton();
        play.run(1);
        assertEquals(Color.BLUE, play.game.getTurn().getColor());

        play.tray(Rank.FLAG, Color.BLUE);
        play.square(0, 0);
        play.run(2);
        assertNull("the pass-the-device dialog takes the first tap", play.board.getPiece(0, 0));

        // With the dialog gone, the same tray and square taps place the blue flag.
        play.tray(Rank.FLAG, Color.BLUE);
        play.square(0, 0);
        play.run(2);
        assertEquals(Rank.FLAG, play.board.getPiece(0, 0).getRank());
        // Blue's Place remaining leaves the game in placing, and its Done starts play with red to
        // move and 10 pieces a side.
        play.mainButton();
        play.run(3);
        assertEquals(GameState.PLACING_PIECES, play.game.getState());
        play.mainButton();
        play.run(1);
        assertEquals(GameState.PLAYING, play.game.getState());
        assertEquals(Color.RED, play.game.getTurn().getColor());
        assertEquals(10, play.board.getTotalCount(Color.BLUE));
        assertEquals(10, play.board.getTotalCount(Color.RED));
    }
}
