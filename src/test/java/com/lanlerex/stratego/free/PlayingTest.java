/*
 * Puts chosen pieces down with Play.setUp, then plays by tapping a piece and a target square and
 * running time. It checks the board by piece identity, Game's pending uiMove and turn, the
 * recorded sounds, and GL index counts for the probability digits. In pass-and-play a move waits
 * as uiMove and is replayed for the next player before it lands; against the computer a red move
 * lands at once and the computer replies on its own turn.
 */
package com.lanlerex.stratego.free;

import static com.lanlerex.stratego.free.Play.blue;
import static com.lanlerex.stratego.free.Play.red;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Moves and attacks by taps, the computer's reply, pass-and-play's replay and the move
 * probabilities of a touched opponent piece.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Test
    public void legalMoveAndAttackChangeTheBoardIllegalOnesDoNothing() {
        // A board of 10 in pass-and-play; the tap at (400, 600) closes the opening dialog.
        Play play = new Play(false, 10);
        Piece scout = red(Rank.TWO);
        Piece eight = red(Rank.EIGHT);
        Piece bomb = red(Rank.BOMB);
        Piece five = blue(Rank.FIVE);
        Piece six = red(Rank.SIX);
        play.setUp(9, 0, scout, 8, 1, eight, 9, 9, bomb, 6, 1, five, 0, 0, red(Rank.FLAG), 0, 9, blue(Rank.FLAG),
                6, 2, six, 8, 8, blue(Rank.BOMB));
        play.device.tap(400, 600);

        // Twelve taps try the refused moves the message lists; none may leave a pending move or
        // move a piece.
        play.square(8, 1);
        play.square(7, 2);
        play.square(6, 1);
        play.square(8, 1);
        play.square(6, 2);
        play.square(5, 2);
        play.square(6, 2);
        play.square(9, 9);
        play.square(8, 9);
        play.square(9, 0);
        play.square(8, 1);
        play.square(8, 1);
        play.run(3);
        assertNull("diagonal, two squares, a lake, a bomb, an own piece: no move", play.game.getUiMove());
        assertSame(eight, play.board.getPiece(8, 1));
        assertSame(six, play.board.getPiece(6, 2));
        assertSame(bomb, play.board.getPiece(9, 9));

        // The two at (9, 0) runs three squares up the empty column. The next player's dialog takes
        // the tap at (400, 600), and the replay then puts the two on (6, 0) with blue to move.
        play.square(9, 0);
        play.square(6, 0);
        play.run(3);
        play.device.tap(400, 600);
        play.run(4);
        assertSame("a two runs along a free line", scout, play.board.getPiece(6, 0));
        assertNull(play.game.getUiMove());
        assertEquals(Color.BLUE, play.game.getTurn().getColor());
    }

    @Test
    public void attackAgainstTheComputerThenItsReply() {
        Play play = new Play(true, 5);
        Piece ten = red(Rank.TEN);
        Piece three = blue(Rank.THREE);
        play.setUp(3, 0, ten, 2, 0, three, 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.FLAG), 0, 0, blue(Rank.TWO),
                4, 3, red(Rank.TWO));

        // The ten beats the three: it takes the square, both become known, the ten is marked
        // moved, blue's three count drops to 0, the turn passes to blue and the win sound is the
        // first recorded.
        play.square(3, 0);
        play.square(2, 0);
        play.run(3);
        assertSame(ten, play.board.getPiece(2, 0));
        assertTrue(ten.isKnown() && three.isKnown() && ten.isMoved());
        assertEquals(0, play.board.getRankCount(Color.BLUE, Rank.THREE));
        assertEquals(Color.BLUE, play.game.getTurn().getColor());
        assertEquals("win", play.sounds.get(0));

        // These red taps come during the computer's turn and are ignored: after run the computer
        // has moved its two from (0, 0), red is to move again and red's two is still at (4, 3).
        play.square(4, 3);
        play.square(3, 3);
        play.run(4);
        assertNull("the computer moved its two", play.board.getPiece(0, 0));
        assertEquals(Color.RED, play.game.getTurn().getColor());
        assertNotNull("a tap during the computer's turn did nothing", play.board.getPiece(4, 3));
        assertNull(play.game.getUiMove());
    }

    @Test
    public void passAndPlayReplaysTheMoveForTheNextPlayer() {
        // four moves up one square; the board stays as it was and uiMove holds the move while blue
        // is to move.
        Play play = new Play(false, 5);
        Piece four = red(Rank.TEN);
        play.setUp(3, 1, four, 0, 4, blue(Rank.FLAG), 4, 4, red(Rank.FLAG), 0, 0, blue(Rank.TWO));
        play.device.tap(400, 600);

        play.square(3, 1);
        play.square(2, 1);
        play.run(3);
        assertEquals(Color.BLUE, play.game.getTurn().getColor());
        assertNotNull("the move waits for the next player", play.game.getUiMove());
        assertSame(four, play.board.getPiece(3, 1));

        // Blue's first tap starts the replay instead of choosing a piece; afterwards four is on
        // (2, 1) and no move waits.
        play.square(0, 0);
        play.run(4);
        assertSame(four, play.board.getPiece(2, 1));
        assertNull(play.game.getUiMove());
        // Now blue's two moves and waits as uiMove for red.
        play.square(0, 0);
        play.square(1, 0);
        play.run(3);
        assertNotNull("blue moves after the replay", play.game.getUiMove());
        assertEquals(Color.RED, play.game.getTurn().getColor());
    }

    @Test
    public void touchedOpponentPieceShowsItsMoveProbabilities() {
        Play play = new Play(true, 5);
        play.setUp(3, 0, red(Rank.TEN), 2, 1, blue(Rank.FIVE), 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.FLAG));
        // drawnIndices adds up over frames, so the difference across one frame with nothing
        // touched is the baseline.
        int drawnBefore = play.device.gl.drawnIndices;
        play.device.frame();
        int plainFrame = play.device.gl.drawnIndices - drawnBefore;

        // Touching the blue five at (2, 1) on a board of 5 gives one probability for each square
        // it could reach.
        play.square(2, 1);
        Map<Position, Double> probabilities = play.game.getMoveProbabilities();
        assertEquals("up, down and left; right is the lake", 3, probabilities.size());
        for (double probability : probabilities.values()) {
            assertTrue(probability >= 0 && probability <= 1);
        }
        drawnBefore = play.device.gl.drawnIndices;
        play.device.frame();
        // Each of the three squares adds two digits of six indices each, 3 * 2 * 6 = 36 above the
        // baseline; touching the opponent did not hand the turn to the computer.
        assertEquals("two digits a square", plainFrame + 3 * 2 * 6, play.device.gl.drawnIndices - drawnBefore);
        assertFalse(play.game.isComputersTurn());
    }
}
