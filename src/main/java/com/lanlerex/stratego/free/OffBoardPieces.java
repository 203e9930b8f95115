/*
 * Converts between piece ranks and the screen slots of the two off-board piece trays, and back
 * again. The red tray row sits at y = 107 and the blue row's y depends on the board size.
 * getPiecePosition picks a slot index from a per-size rank table and turns it into x = slot *
 * width + 2. getNumberPosition shifts that position to place a count label. getPiece inverts the
 * mapping: it takes the color from the y band and the rank from the x slot through getPieceType.
 * The rank tables in getPiecePosition and getPieceType must stay mirror images, or a drawn slot
 * would pick up a different rank.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Rank;

public class OffBoardPieces {
    /**
     * Returns the position of the off-board slot for the given rank and color.
     * The slot index of each rank depends on the board size, since smaller
     * boards use fewer ranks.
     */
    public static Vector2 getPiecePosition(BoardSize boardSize, Rank rank, Color color) {

        // Holds a slot index here, not pixels. It becomes pixels only in the return statement.
        int x;
        // The large board has twelve slots, FLAG through TEN in order, 0 to 11.
        if (boardSize.isLarge()) {
            switch (rank) {
                case FLAG:
                    x = 0;
                    break;
                case BOMB:
                    x = 1;
                    break;
                case ONE:
                    x = 2;
                    break;
                case TWO:
                    x = 3;
                    break;
                case THREE:
                    x = 4;
                    break;
                case FOUR:
                    x = 5;
                    break;
                case FIVE:
                    x = 6;
                    break;
                case SIX:
                    x = 7;
                    break;
                case SEVEN:
                    x = 8;
                    break;
                case EIGHT:
                    x = 9;
                    break;
                case NINE:
                    x = 10;
                    break;
                case TEN:
                    x = 11;
                    break;
                default:
                    x = 0;
            }
        } else if (boardSize.isMedium())
            switch (rank) {
                // The medium board has nine slots: FLAG through SIX at 0 to 7 and TEN at 8. SEVEN,
                // EIGHT and NINE fall to the default and share FLAG's slot 0.
                case SIX:
                    x = 7;
                    break;
                case TEN:
                    x = 8;
                    break;
                case FLAG:
                    x = 0;
                    break;
                case BOMB:
                    x = 1;
                    break;
                case ONE:
                    x = 2;
                    break;
                case TWO:
                    x = 3;
                    break;
                case THREE:
                    x = 4;
                    break;
                case FOUR:
                    x = 5;
                    break;
                case FIVE:
                    x = 6;
                    break;
                default:
                    x = 0;
            }

        else { // boardSize is small

            // The small board has six slots: FLAG through THREE at 0 to 4 and TEN at 5. FOUR
            // through NINE are listed with default and all give slot 0.
            switch (rank) {
                case TEN:
                    x = 5;
                    break;
                case FLAG:
                    x = 0;
                    break;
                case BOMB:
                    x = 1;
                    break;
                case ONE:
                    x = 2;
                    break;
                case TWO:
                    x = 3;
                    break;
                case THREE:
                    x = 4;
                    break;
                case FOUR:
                case FIVE:
                case SIX:
                case SEVEN:
                case EIGHT:
                case NINE:
                default:
                    x = 0;

            }
        }

        int firstRedTop = 200 - 50 - 20 - 23;  // y = 107

        int y;
        // Every red piece shares one row. The blue row's y comes from choose, so it differs per
        // board size.
        if (color == Color.RED)
            y = firstRedTop;
        else
            y = boardSize.choose(1200, 1164, 1140);
        // The slot index becomes pixels with a 2-pixel left margin. For example, slot 3 with width
        // 88 gives x = 3 * 88 + 2 = 266.
        return new Vector2(x * boardSize.choose(64, 88, 128) + 2, y);
    }

    private static Rank getPieceType(BoardSize boardSize, float x) {
        Rank pieceType = null;

        // Removes the 2-pixel margin and divides by the slot width. For example, x = 270 with
        // width 88 gives (268) / 88 = 3. Java division truncates toward zero, so x slightly below
        // 2 still gives slot 0.
        int slot = (((int) x) - 2) / boardSize.choose(64, 88, 128);

        if (boardSize.isLarge())
            switch (slot) {
                case 0:
                    pieceType = Rank.FLAG;
                    break;
                case 1:
                    pieceType = Rank.BOMB;
                    break;
                case 2:
                    pieceType = Rank.ONE;
                    break;
                case 3:
                    pieceType = Rank.TWO;
                    break;
                case 4:
                    pieceType = Rank.THREE;
                    break;
                case 5:
                    pieceType = Rank.FOUR;
                    break;
                case 6:
                    pieceType = Rank.FIVE;
                    break;
                case 7:
                    pieceType = Rank.SIX;
                    break;
                case 8:
                    pieceType = Rank.SEVEN;
                    break;
                case 9:
                    pieceType = Rank.EIGHT;
                    break;
                case 10:
                    pieceType = Rank.NINE;
                    break;
                case 11:
                    pieceType = Rank.TEN;
                    break;

                default:
                    // Slots past the end of the table give null, so a tap beyond the last slot
                    // selects no piece.
                    return null;
            }
        else if (boardSize.isMedium())
            switch (slot) {
                case 0:
                    pieceType = Rank.FLAG;
                    break;
                case 1:
                    pieceType = Rank.BOMB;
                    break;
                case 2:
                    pieceType = Rank.ONE;
                    break;
                case 3:
                    pieceType = Rank.TWO;
                    break;
                case 4:
                    pieceType = Rank.THREE;
                    break;
                case 5:
                    pieceType = Rank.FOUR;
                    break;
                case 6:
                    pieceType = Rank.FIVE;
                    break;
                case 7:
                    pieceType = Rank.SIX;
                    break;
                case 8:
                    // Slot 8 maps to TEN, the mirror of getPiecePosition's medium table.
                    pieceType = Rank.TEN;
                    break;

                default:
                    return null;
            }
        else
            switch (slot) {
                case 0:
                    pieceType = Rank.FLAG;
                    break;
                case 1:
                    pieceType = Rank.BOMB;
                    break;
                case 2:
                    pieceType = Rank.ONE;
                    break;
                case 3:
                    pieceType = Rank.TWO;
                    break;
                case 4:
                    pieceType = Rank.THREE;
                    break;
                case 5:
                    // Slot 5 maps to TEN, the mirror of the small table that places TEN at x = 5.
                    pieceType = Rank.TEN;
                    break;

                default:
                    return null;
            }

        return pieceType;
    }

    public static Vector2 getNumberPosition(BoardSize boardSize, Rank rank, Color color) {

        // getPiecePosition returns a new Vector2, so changing it here affects no other caller.
        Vector2 position = getPiecePosition(boardSize, rank, color);
        // The label moves right by a per-size amount. It moves down in y for blue (row near
        // 1140–1200) and up for red (row at 107), so both labels shift toward the middle of the
        // 1280-high space.
        position.set(position.x + boardSize.choose(10, 25, 35), (color == Color.BLUE ? position.y - boardSize.choose(30, 40, 50) : position.y + boardSize.choose(74, 96, 112)));

        return position;
    }

    public static Piece getPiece(BoardSize boardSize, float x, float y) {
        Color color = null;
        // Red taps are y in [106, 230) and blue taps are y in [1140, 1280]. Any other y is not on
        // a tray. 106 is one below the red row's y of 107.
        if (y >= 106 && y < 230) {
            color = Color.RED;
        } else {
            if (y >= 1140 && y <= 1280) {
                color = Color.BLUE;
            } else
                return null;
        }

        Rank pieceType = getPieceType(boardSize, x);
        if (pieceType == null)
            return null;

        // A new Piece with only color and rank is built on each call.
        return new Piece(color, pieceType);
    }

}
