/*
 * Draws the count digits shown beside the off-board piece icons during play. For each rank and
 * color it reads the board's count, lowers it by one when the move marks that rank as dying, and
 * maps the result to a digit texture. The digit is red when the dying rank passed in matches.
 * Digits exist only for counts 0 to 8.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.ui.UIPlayingMove;

public class NumberRenderer {

    /**
     * Returns the red variant when dying is true; any count outside 0 to 8, negatives included,
     * gives null.
     */
    public static TextureRegion getNumberTexture(int count, boolean dying) {
        switch (count) {
            case 0:
                return dying ? Assets.red_x0 : Assets.x0;
            case 1:
                return dying ? Assets.red_x1 : Assets.x1;
            case 2:
                return dying ? Assets.red_x2 : Assets.x2;
            case 3:
                return dying ? Assets.red_x3 : Assets.x3;
            case 4:
                return dying ? Assets.red_x4 : Assets.x4;
            case 5:
                return dying ? Assets.red_x5 : Assets.x5;
            case 6:
                return dying ? Assets.red_x6 : Assets.x6;
            case 7:
                return dying ? Assets.red_x7 : Assets.x7;
            case 8:
                return dying ? Assets.red_x8 : Assets.x8;
            default:
                return null;
        }
    }

    public static void renderOffBoardPieceNumbers(SpriteBatcher batcher, Board board, UIPlayingMove playingMove,
                                                  Rank dyingRedRank, Rank dyingBlueRank) {
        batcher.beginBatch(Assets.pieces);
        batcher.drawSprite(0, 0, 1, 1, Assets.piecesBlank);
        for (Rank rank : Rank.values()) {
            for (Color color : Color.values()) {
                // Example: a color has 1 piece of a rank, the move marks that rank dying and the
                // same dying rank is passed in; count becomes 0 while countReal stays 1, so the
                // check below passes and a red 0 is drawn.
                int count = getRankCountAsDying(color, rank, board, playingMove);
                int countReal = board.getRankCount(color, rank); // actual number
                BoardSize boardSize = board.getBoardSize();
                // Show the count with a dying piece already subtracted, drawn in red if this rank is the dying rank of its color
                TextureRegion textureRegion = getNumberTexture(count, color == Color.RED
                        ? (dyingRedRank != null && dyingRedRank == rank)
                        : (dyingBlueRank != null && dyingBlueRank == rank));
                // Only draw a count while the board still has pieces of this rank
                if (countReal > 0) {
                    Vector2 position = OffBoardPieces.getNumberPosition(board.getBoardSize(), rank, color);
                    // Width and height come from choose by board size, so the digit grows or
                    // shrinks with the board, e.g. 37 by 30 for the size picked by the first
                    // argument.
                    batcher.drawSprite(position.x, position.y, boardSize.choose(37, 42, 56),
                            boardSize.choose(30, 34, 45), textureRegion);
                }
            }
        }
        batcher.endBatch();
    }

    // This is used to subtract a pieces Rank count when one of its pieces is dying, which is a presentation concern
    private static int getRankCountAsDying(Color color, Rank rank, Board board, UIPlayingMove playingMove) {
        int count = board.getRankCount(color, rank);
        // A null move means nothing is dying, and only the dying rank of the matching color
        // counts, so a red dying rank never changes blue's numbers.
        boolean isDying = (playingMove != null) &&
                ((color == Color.RED && (playingMove.getDyingRedRank() != null) && playingMove.getDyingRedRank() == rank) ||
                        (color == Color.BLUE && (playingMove.getDyingBlueRank() != null) && playingMove.getDyingBlueRank() == rank));
        // With a count of 3 and the rank dying this returns 2.
        return isDying ? count - 1 : count;
    }
}
