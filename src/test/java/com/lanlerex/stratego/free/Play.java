/*
 * Starts StrategoActivity from an intent like the menu's and keeps handles to its Device, Game,
 * Board and BoardUtils, so tests can tap by board square or tray slot instead of by raw world
 * position. run lets time pass so moves, dialogs and the computer's turn play out. The win, lose,
 * cheer and trombone sounds on Assets are replaced by recorders that append their names to sounds
 * in the order they play.
 */
package com.lanlerex.stratego.free;

import android.content.Intent;

import com.lanlerex.game.framework.Sound;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.ui.UIPiece;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A StrategoActivity started the way MainMenuScreen starts it, played by taps on squares, the
 * trays and the button band, with frames in between.
 */
final class Play {
    final ActivityController<StrategoActivity> controller;
    final StrategoActivity activity;
    final Device device;
    final Game game;
    final Board board;
    final BoardUtils utils;
    /**
     * Width of one piece in world units for this board size, used to aim taps at the middle of a
     * square or slot.
     */
    final int side;
    final List<String> sounds = new ArrayList<>();

    Play(boolean hasComputer, int size) {
        this(new Intent().putExtra("hasComputer", hasComputer).putExtra("boardSize", size));
    }

    Play(Intent intent) {
        controller = Robolectric.buildActivity(StrategoActivity.class, intent).setup();
        activity = controller.get();
        // The settings as the menu loads them at the app's start, whatever an earlier test left.
        new SettingsFileIO(activity.getFileIO()).loadSettings();
        device = new Device(activity);
        // After setup the current screen is a GameScreen; its Game and Board are the ones the taps
        // change.
        game = ((GameScreen) activity.getCurrentScreen()).getGame();
        board = game.getBoard();
        utils = board.getUtils();
        side = UIPiece.getWidth(utils.getBoardSize());
        // Replaced once the activity exists, so only sounds caused by the test's taps are
        // recorded.
        Assets.cheerSound = recording("cheer");
        Assets.tromboneSound = recording("trombone");
        Assets.winPieceSound = recording("win");
        Assets.losePieceSound = recording("lose");
    }

    private Sound recording(String name) {
        return new Sound(null, 0) {
            @Override
            public void play(float volume) {
                sounds.add(name);
            }
        };
    }

    void square(int row, int col) {
        // Offset by half a piece width from toX and toY so the tap lands in the middle of the
        // square.
        device.tap(utils.toX(col) + side / 2f, utils.toY(row) + side / 2f);
    }

    void tray(Rank rank, Color color) {
        // The same offset from the slot position, which depends on the board size, rank and color.
        Vector2 slot = OffBoardPieces.getPiecePosition(utils.getBoardSize(), rank, color);
        device.tap(slot.x + side / 2f, slot.y + side / 2f);
    }

    /** The Place remaining / Done button. */
    void mainButton() {
        device.tap(390, 50);
    }

    /**
     * Sits to the right of the main button in the same band at y 50.
     */
    void presetButton() {
        device.tap(580, 50);
    }

    void run(float seconds) {
        device.run(seconds);
    }

    /** Puts the given pieces on the board and starts play with red to move. */
    void setUp(Object... rowColPieces) {
        // Arguments come in triples of row, column and piece; a length that is not a multiple of 3
        // fails with an index error, and wrong types fail with a cast error.
        for (int i = 0; i < rowColPieces.length; i += 3) {
            board.putPiece((Integer) rowColPieces[i], (Integer) rowColPieces[i + 1], (Piece) rowColPieces[i + 2]);
        }
        // Switching straight to PLAYING skips placing; one frame then draws the board as set.
        game.setState(GameState.PLAYING);
        device.frame();
    }

    static Piece red(Rank rank) {
        // Gives a new piece on each call, so a test can keep it and check identity with
        // assertSame.
        return new Piece(Color.RED, rank);
    }

    static Piece blue(Rank rank) {
        return new Piece(Color.BLUE, rank);
    }
}
