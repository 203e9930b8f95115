/*
 * The phases a game passes through: placing pieces, playing and game over.
 */
package com.lanlerex.stratego.free.obj;

public enum GameState {
    PLACING_PIECES,
    PLAYING,
    GAME_OVER
}
