/*
 * Draws the turn banner or the waiting banner for a color at the image's own pixel size, with the
 * row taken from the board size. Red and blue each use one set of y values for both kinds of
 * banner, red's smaller than blue's, so a waiting banner sits on the same row as that color's turn
 * banner.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;

public class TurnRenderer {

    /**
     * Any color other than RED, null included, draws blue's banner.
     */
    public static void renderTurn(SpriteBatcher batcher, Color turnColor, BoardSize boardSize) {
        if (turnColor == Color.RED) {
            renderRedTurn(batcher, boardSize);
        } else {
            renderBlueTurn(batcher, boardSize);
        }
    }

    public static void renderWaitingOnColor(SpriteBatcher batcher, Color color, BoardSize boardSize) {
        if (color == Color.RED) {
            int width = Assets.waitingOnRed.width;
            int height = Assets.waitingOnRed.height;
            // Waiting banners start at x 256, 20 to the left of the turn banners at 276.
            float x = 256;
            // choose picks one of three values by board size; these red rows 222, 256 and 302 are
            // the same ones renderRedTurn uses.
            int y = boardSize.choose(222, 256, 302);
            batcher.drawSprite(x, y, width, height, Assets.waitingOnRed);
        } else {
            int width = Assets.waitingOnBlue.width;
            int height = Assets.waitingOnBlue.height;
            float x = 256;
            int y = boardSize.choose(1092, 1056, 1012);
            batcher.drawSprite(x, y, width, height, Assets.waitingOnBlue);
        }
    }

    public static void renderRedTurn(SpriteBatcher batcher, BoardSize boardSize) {
        int width = Assets.redsTurn.width;
        int height = Assets.redsTurn.height;
        float x = 276;
        int y = boardSize.choose(222, 256, 302);
        batcher.drawSprite(x, y, width, height, Assets.redsTurn);
    }

    public static void renderBlueTurn(SpriteBatcher batcher, BoardSize boardSize) {
        int width = Assets.bluesTurn.width;
        int height = Assets.bluesTurn.height;
        float x = 276;
        int y = boardSize.choose(1092, 1056, 1012);
        batcher.drawSprite(x, y, width, height, Assets.bluesTurn);
    }

}
