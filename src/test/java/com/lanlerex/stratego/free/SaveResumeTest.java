/*
 * Uses Play to reach a game, then checks the options menu's save item, its toast and what
 * StrategoFileIO holds afterwards, and that an activity started with only resumeGame rebuilds the
 * paused game, including the computer's possibleFlagPositions, and lets the computer take its
 * pending turn.
 */
package com.lanlerex.stratego.free;

import static com.lanlerex.stratego.free.Play.blue;
import static com.lanlerex.stratego.free.Play.red;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Save from the options menu and on leaving, and resuming the saved game from its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {

    /** The options menu as the host builds it when the user opens it. */
    private static MenuItem saveItem(Play play) {
        // A PopupMenu supplies an empty Menu; calling create and then prepare on it gives the save
        // item the visibility it would have at this moment.
        Menu menu = new PopupMenu(play.activity, play.device.view()).getMenu();
        play.activity.onCreateOptionsMenu(menu);
        play.activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.save);
    }

    @Test
    public void saveShowsOnlyWhilePlayingAndSaves() {
        Play play = new Play(true, 7);
        // During placing the save item is hidden.
        assertFalse(saveItem(play).isVisible());

        // Once setUp switches to PLAYING the item shows, and clicking it saves the game and shows
        // the Game saved toast.
        play.setUp(6, 0, red(Rank.FLAG), 5, 3, red(Rank.TWO), 0, 6, blue(Rank.FLAG), 1, 1, blue(Rank.SIX));
        assertTrue(saveItem(play).isVisible());
        shadowOf(play.activity).clickMenuItem(R.id.save);
        assertEquals("Game saved", ShadowToast.getTextOfLatestToast());
        StrategoFileIO store = new StrategoFileIO(play.activity.getFileIO());
        assertTrue(store.hasSavedGame());
        // The stored board still has the red two at (5, 3).
        assertEquals(Rank.TWO, store.loadGame(play.activity).getBoard().getPiece(5, 3).getRank());
    }

    @Test
    public void leavingSavesAndResumeGoesOnWithTheComputersMove() {
        Play play = new Play(true, 5);
        play.setUp(3, 0, red(Rank.TEN), 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.FLAG), 0, 0, blue(Rank.TWO));
        // After 1.5 seconds the ten's move is done and blue, the computer, is to move; its reply
        // comes only after the resume.
        play.square(3, 0);
        play.square(2, 0);
        play.run(1.5f);
        assertEquals(Color.BLUE, play.game.getTurn().getColor());
        // A flag guess added now must come back after the resume, showing the computer's list is
        // saved with the game.
        play.game.getComputer().possibleFlagPositions.add(new Position(4, 4));
        // Pausing saves the game.
        play.controller.pause();

        // The intent carries only resumeGame, so the computer, size and pieces all come from the
        // save.
        Play resumed = new Play(new Intent().putExtra("resumeGame", true));
        assertTrue(resumed.game.hasComputer());
        assertEquals(GameState.PLAYING, resumed.game.getState());
        assertEquals(Rank.TEN, resumed.board.getPiece(2, 0).getRank());
        assertTrue(resumed.board.getPiece(2, 0).isMoved());
        assertEquals(List.of(new Position(4, 4)), resumed.game.getComputer().possibleFlagPositions);
        assertEquals(Color.BLUE, resumed.game.getTurn().getColor());
        // Running time lets the computer take its saved turn: its two leaves (0, 0) and red is to
        // move.
        resumed.run(4);
        assertNull("the computer moved", resumed.board.getPiece(0, 0));
        assertEquals(Color.RED, resumed.game.getTurn().getColor());
    }
}
