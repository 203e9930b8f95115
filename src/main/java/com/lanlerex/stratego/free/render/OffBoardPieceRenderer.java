/*
 * Draws one piece icon for each color and rank that still has at least one piece on the board, at
 * the fixed off-board slot for that rank and color and at the board's piece size. Ranks with a
 * count of zero leave their slot empty. All drawing happens inside one batch on the pieces
 * texture.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.ui.UIPiece;

public class OffBoardPieceRenderer {

    public static void renderOffBoardPieces(SpriteBatcher batcher, Board board) {
        batcher.beginBatch(Assets.pieces);
        batcher.drawSprite(0, 0, 1, 1, Assets.piecesBlank);
        for (Color color : Color.values()) {
            for (Rank rank : Rank.values()) {
                if (board.getRankCount(color, rank) > 0) {
                    Vector2 position = OffBoardPieces.getPiecePosition(board.getBoardSize(), rank, color);
                    batcher.drawSprite(position.x, position.y, UIPiece.getWidth(board.getBoardSize()), UIPiece.getHeight(board.getBoardSize()), RankRenderer.getPieceTextureRegion(rank, color));
                }
            }
        }
        batcher.endBatch();
    }
}
