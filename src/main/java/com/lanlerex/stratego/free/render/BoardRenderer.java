/*
 * Draws the board background as one 800 by 1280 sprite, picking the texture and region that match
 * the board's size. Each call opens and closes its own batch bound to that texture.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;

public class BoardRenderer {

    public static void renderBoard(Board board, SpriteBatcher batcher) {
        if (board.getBoardSize() == BoardSize.SMALL) {
            batcher.beginBatch(Assets.board5x5);
            batcher.drawSprite(0, 0, 800, 1280, Assets.board5x5Region);
            batcher.endBatch();
        } else if (board.getBoardSize() == BoardSize.MEDIUM) {
            batcher.beginBatch(Assets.board7x7);
            batcher.drawSprite(0, 0, 800, 1280, Assets.board7x7Region);
            batcher.endBatch();
        } else {
            // Any size other than SMALL or MEDIUM falls back to the 10x10 image.
            batcher.beginBatch(Assets.board10x10);
            batcher.drawSprite(0, 0, 800, 1280, Assets.board10x10Region);
            batcher.endBatch();
        }
    }
}
