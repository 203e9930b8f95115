/*
 * Builds a StrategoActivity with a computer on a board of 7, puts two pieces down and sets PLAYING
 * and blue's turn on its Game, then saves through a StrategoFileIO wrapped around the activity's
 * FileIO and loads the game back. The load must restore the size, each piece's rank, color and
 * known and moved flags, the turn, the state and the computer. Saving again once the game is over
 * must remove the saved game.
 */
package com.lanlerex.stratego.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game saved through GLGame's store comes back whole, and a game not being played leaves no
 * saved game.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {

    @Test
    public void savedGameLoadsBackAndUnplayedGameClearsIt() {
        Intent intent = new Intent().putExtra("hasComputer", true).putExtra("boardSize", 7);
        StrategoActivity activity = Robolectric.buildActivity(StrategoActivity.class, intent).setup().get();
        new Device(activity);
        GameScreen screen = (GameScreen) activity.getCurrentScreen();
        Game game = screen.getGame();
        Board board = game.getBoard();
        // The scout has both flags set and the flag neither, so the load shows each flag is kept
        // per piece.
        Piece scout = new Piece(Color.RED, Rank.TWO);
        scout.setKnown(true);
        scout.setMoved(true);
        board.putPiece(5, 1, scout);
        board.putPiece(1, 4, new Piece(Color.BLUE, Rank.FLAG));
        game.setState(GameState.PLAYING);
        game.setTurn(Color.BLUE);

        StrategoFileIO fileIO = new StrategoFileIO(activity.getFileIO());
        fileIO.saveGame(game);
        assertTrue(fileIO.hasSavedGame());

        Game loaded = fileIO.loadGame(activity);
        assertEquals(7, loaded.getBoard().getSize());
        Piece loadedScout = loaded.getBoard().getPiece(5, 1);
        assertEquals(Rank.TWO, loadedScout.getRank());
        assertEquals(Color.RED, loadedScout.getColor());
        assertTrue(loadedScout.isKnown() && loadedScout.isMoved());
        Piece flag = loaded.getBoard().getPiece(1, 4);
        assertEquals(Rank.FLAG, flag.getRank());
        assertFalse(flag.isKnown() || flag.isMoved());
        // A total of 2 shows the board held no other pieces when saved and none were added on
        // load.
        assertEquals(2, loaded.getBoard().getTotalCount(Color.RED) + loaded.getBoard().getTotalCount(Color.BLUE));
        assertEquals(Color.BLUE, loaded.getTurn().getColor());
        assertEquals(GameState.PLAYING, loaded.getState());
        assertTrue(loaded.hasComputer());

        // A save in GAME_OVER leaves hasSavedGame false and removes the entry stored under the
        // flag's key 1,4.
        game.setState(GameState.GAME_OVER);
        fileIO.saveGame(game);
        assertFalse(fileIO.hasSavedGame());
        assertNull(activity.getFileIO().getString("1,4", null));
    }
}
