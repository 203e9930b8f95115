/*
 * Models one piece as shown on screen: colour, rank, board position, whether its face is known,
 * screen x and y, and a lift height z. raise and lower only flip the selected flag.
 * update(deltaTime) then moves z toward 20 or 0 at 100 units per unit of deltaTime, and counts
 * raisedTime while the piece is fully lifted. Static helpers map colour and rank to texture
 * regions and give the piece's pixel size for each board size.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

public class UIPiece {
    private final Color color;
    private final Rank rank;
    private Position position;
    private boolean known;
    private boolean selected = false;
    private float x;
    private float y;
    private float z;
    private float raisedTime = 0;

    private UIPiece(Position position, Color color, Rank rank, boolean known) {
        this.position = position;
        this.color = color;
        this.rank = rank;
        this.known = known;
    }

    /**
     * The screen x and y come from boardUtils.toXY for the board square, and the known flag is
     * copied from the piece.
     */
    public static UIPiece onBoard(Position p, Piece piece, BoardUtils boardUtils) {
        UIPiece uiPiece = new UIPiece(p, piece.getColor(), piece.getRank(), piece.isKnown());
        uiPiece.setXY(boardUtils.toXY(p));
        return uiPiece;
    }


    /**
     * Off-board pieces get a null Position and start unknown. Their screen spot is looked up by
     * board size, rank and colour.
     */
    public static UIPiece offBoard(Color color, Rank rank, BoardSize boardSize) {
        UIPiece uiPiece = new UIPiece(null, color, rank, false);
        uiPiece.setXY(OffBoardPieces.getPiecePosition(boardSize, rank, color));
        return uiPiece;

    }

    public Color getColor() {
        return color;
    }

    public Rank getRank() {
        return rank;
    }

    public boolean isKnown() {
        return known;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * The thresholds match the clamps in update. While z is between 0 and 20, isRaised and
     * isLowered both return false.
     */
    public boolean isRaised() {
        return z >= 20;
    }

    public boolean isLowered() {
        return z <= 0;
    }

    /**
     * Resetting raisedTime makes it count only from this raise, and only once z reaches 20. z
     * itself is left for update to change.
     */
    public void raise() {
        raisedTime = 0;
        selected = true;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * raisedTime is not reset here, so it keeps its last value until the next raise.
     */
    public void lower() {
        selected = false;
    }

    public float getRaisedTime() {
        return raisedTime;
    }

    /**
     * Worked example: selected, z = 0, deltaTime 0.05 adds 5 per call, so z reaches 20 after four
     * calls. The fifth call clamps to 20 and adds 0.05 to raisedTime. A step can overshoot, for
     * example 18 + 5 = 23, and the next call clamps it back. Lowering likewise can dip below 0 for
     * one call before it is set to 0.
     */
    public void update(float deltaTime) {
        if (selected) {
            if (z < 20) {
                z += (deltaTime * 100);
            } else {
                z = 20;
                raisedTime += deltaTime;
            }
        } else {
            if (z > 0) {
                z -= (deltaTime * 100);
            } else {
                z = 0;
            }
        }
    }

    /**
     * Any colour other than BLUE, null included, gets the red blank.
     */
    public static TextureRegion getUnrevealedTextureRegion(Color color) {
        return (color == Color.BLUE ? Assets.blueBlank : Assets.redBlank);
    }

    /**
     * Returns the face texture for blue or red. A null or other colour, or a rank missing from the
     * switch, falls through to the exception. A null rank throws NullPointerException at the
     * switch instead.
     */
    public static TextureRegion getRevealedTextureRegion(Color color, Rank rank) {

        if (color == Color.BLUE) {
            switch (rank) {
                case TEN:
                    return Assets.blueTen;
                case NINE:
                    return Assets.blueNine;
                case EIGHT:
                    return Assets.blueEight;
                case SEVEN:
                    return Assets.blueSeven;
                case SIX:
                    return Assets.blueSix;
                case FIVE:
                    return Assets.blueFive;
                case FOUR:
                    return Assets.blueFour;
                case THREE:
                    return Assets.blueThree;
                case TWO:
                    return Assets.blueTwo;
                case ONE:
                    return Assets.blueOne;
                case BOMB:
                    return Assets.blueBomb;
                case FLAG:
                    return Assets.blueFlag;
            }
        } else if (color == Color.RED) {
            switch (rank) {
                case TEN:
                    return Assets.redTen;
                case NINE:
                    return Assets.redNine;
                case EIGHT:
                    return Assets.redEight;
                case SEVEN:
                    return Assets.redSeven;
                case SIX:
                    return Assets.redSix;
                case FIVE:
                    return Assets.redFive;
                case FOUR:
                    return Assets.redFour;
                case THREE:
                    return Assets.redThree;
                case TWO:
                    return Assets.redTwo;
                case ONE:
                    return Assets.redOne;
                case BOMB:
                    return Assets.redBomb;
                case FLAG:
                    return Assets.redFlag;
            }

        }

        throw new IllegalArgumentException("Can't find a Texture Region for " + rank);
    }

    /**
     * LARGE gives 76, MEDIUM gives 96, and any other value, null included, gives 117, so bigger
     * boards get smaller pieces.
     */
    public static int getWidth(BoardSize boardSize) {
        return boardSize == BoardSize.LARGE ? 76
                : (boardSize == BoardSize.MEDIUM ? 96 : 117);
    }

    /**
     * Returns the same values as getWidth, so pieces are square.
     */
    public static int getHeight(BoardSize boardSize) {
        return boardSize == BoardSize.LARGE ? 76
                : (boardSize == BoardSize.MEDIUM ? 96 : 117);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    /**
     * Only the components are copied, so later changes to the vector do not move the piece.
     */
    public void setXY(Vector2 vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

}
