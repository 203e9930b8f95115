package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.ui.UIPiece;
import com.lanlerex.stratego.free.ui.UIPlacingMove;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UIPlacingRenderer {

    private final BoardSize boardSize;
    private final boolean hasComputer;
    private final UIPieceRenderer uiPieceRenderer;

    public UIPlacingRenderer(BoardSize boardSize, boolean hasComputer) {
        uiPieceRenderer = new UIPieceRenderer(boardSize, hasComputer);
        this.boardSize = boardSize;
        this.hasComputer = hasComputer;
    }

    /**
     * Debug mode shows every piece face-up; otherwise only pieces of the viewer's color.
     */
    private boolean shouldRevealPiece(Color pieceColor, Turn turn) {
        return Game.GAME_MODE.isDebug()
                ? true // debug shows everything face-up
                : (turn.getMyColor() == pieceColor); // normal behavior based on color
    }

    public void renderTurn(SpriteBatcher batcher, boolean showingPassDialog, Color turnColor) {
        // See if the "red's (or blue's) turn" should be rendered first (if we aren't showing a pass dialog)
        if (!showingPassDialog) {
            TurnRenderer.renderTurn(batcher, turnColor, boardSize);
        }
    }

    // Render the UI Pieces (and any Board Pieces that should know through knowledge) based on the underlying Board and possibly a raised or lowering piece
    // Only show red or blue piece based automatically on current players color
    public void renderPieces(SpriteBatcher batcher, Board board, List<UIPlacingMove> uiPlacingPlays, UIPiece raisedPiece, UIPiece loweringPiece, Turn turn) {
        // Get all of the positions that are already occupied by UIPlacingMoves / raised or lowering pieces
        Set<Position> occupiedPositions = new HashSet<Position>();
        // Only the raised piece is checked against the moves; the lowering one is always drawn
        // separately below.
        boolean raisedPieceInPlacingMoves = false;
        for(UIPlacingMove placingPlay : uiPlacingPlays) {
            // A move with no source position is a piece coming from off the board, so it hides
            // nothing.
            if(placingPlay.getSourcePosition() != null)
                occupiedPositions.add(placingPlay.getSourcePosition());
            if(placingPlay.getPiece() == raisedPiece)
                raisedPieceInPlacingMoves = true;
        }
        if(raisedPiece != null)
            occupiedPositions.add(raisedPiece.getPosition());
        if(loweringPiece != null)
            occupiedPositions.add(loweringPiece.getPosition());

        // Iterate through all red and blue pieces (from the existing board).. For each kind: if there is an underlying
        // UIPlacingPlay that will take care of rendering the piece, we won't render that actual piece. Otherwise, we will render it
        for(PiecePosition pp : board.getPiecePositions()) {
            // Position is a HashSet key here, so this relies on its equals and hashCode.
            if(!occupiedPositions.contains(pp.position())) {
                boolean revealIt = shouldRevealPiece(pp.piece().getColor(), turn);
                uiPieceRenderer.renderPiece(pp.piece(), pp.position(), turn, batcher, revealIt);
            }
        }

        // Render all of the UI Placing Plays
        for(UIPlacingMove placingPlay : uiPlacingPlays) {
            boolean revealIt = shouldRevealPiece(placingPlay.getPiece().getColor(), turn);
            uiPieceRenderer.renderUIPiece(placingPlay.getPiece(), turn, batcher, revealIt);
        }

        // Render the raised and/or lowering pieces (unless already rendered as a placing play)
        if(raisedPiece != null && !raisedPieceInPlacingMoves) {
            boolean revealIt = shouldRevealPiece(raisedPiece.getColor(), turn);
            uiPieceRenderer.renderUIPiece(raisedPiece, turn, batcher, revealIt);
        }
        if(loweringPiece != null) {
            boolean revealIt = shouldRevealPiece(loweringPiece.getColor(), turn);
            uiPieceRenderer.renderUIPiece(loweringPiece, turn, batcher, revealIt);
        }
    }

    // Render pieces that have not been placed yet (this will show blue pieces if we are waiting on blue or red pieces waiting on red)
    public void renderOffBoardPieces(SpriteBatcher batcher, Board board, Turn turn) {
        for (Rank rank : Rank.values()) {
            // Only the viewer on their own turn sees off-board pieces, and only ranks with pieces
            // left to place.
            if (turn.isMyTurn() && rank.getInitialCount(boardSize) - board.getRankCount(turn.getColor(), rank) > 0) {
                Vector2 position = OffBoardPieces.getPiecePosition(boardSize, rank, turn.getColor());
                batcher.drawSprite(position.x, position.y, UIPiece.getWidth(boardSize), UIPiece.getHeight(boardSize), RankRenderer.getPieceTextureRegion(rank, turn.getColor()));
            }
        }
    }

    /**
     * Draws inside whatever batch is already open; the caller must begin it.
     */
    public void renderPassAndPlayDialog(SpriteBatcher batcher, boolean showingPassDialog, Color turnColor) {
        // Draw the Pass & Play dialog at the end so everything else looks like its covered
        if (showingPassDialog) {
            // Window is scaled to 1.33 and other parts to 1.3 or 1.5; the casts truncate, e.g. 300
            // times 1.33 gives 399.
            double dialogScale = 1.33;
            batcher.drawSprite(16, 308,
                    (int) (Assets.dialogWindow.width * dialogScale),
                    (int) (Assets.dialogWindow.height * dialogScale),
                    Assets.dialogWindow);
            dialogScale = 1.3;
            batcher.drawSprite(92, 880,
                    (int) (Assets.dialogPlacePieces.width * dialogScale),
                    (int) (Assets.dialogPlacePieces.height * dialogScale),
                    Assets.dialogPlacePieces);
            batcher.drawSprite(125, 440,
                    Assets.dialogPressAnywhereToStart.width,
                    Assets.dialogPressAnywhereToStart.height,
                    Assets.dialogPressAnywhereToStart);
            dialogScale = 1.5;
            // The red rectangle's size is used for either color, so both rectangles should share
            // dimensions.
            batcher.drawSprite(200, 620,
                    (int) (Assets.dialogRedRectangle.width * dialogScale),
                    (int) (Assets.dialogRedRectangle.height * dialogScale),
                    turnColor == Color.RED ? Assets.dialogRedRectangle : Assets.dialogBlueRectangle);
            dialogScale = 1.5;
            batcher.drawSprite(260, 670,
                    (int) (Assets.dialogRedsTurn.width * dialogScale),
                    (int) (Assets.dialogRedsTurn.height * dialogScale),
                    turnColor == Color.RED ? Assets.dialogRedsTurn : Assets.dialogBluesTurn);
        }
    }

    /**
     * Done replaces Random Place once every piece is placed; both are hidden under the pass
     * dialog.
     */
    public void renderButtons(SpriteBatcher batcher, boolean showingPassDialog, boolean areAllPlaced) {
        // Render the Random Place / Done buttons
        if (!showingPassDialog) {
            if (areAllPlaced) {
                batcher.drawSprite(276, 3,
                        Assets.btnDone.width,
                        Assets.btnDone.height,
                        Assets.btnDone);
            } else {
                batcher.drawSprite(276, 3,
                        Assets.btnRandomPlace.width,
                        Assets.btnRandomPlace.height,
                        Assets.btnRandomPlace);
            }
        }
    }

    /**
     * Also closes the batch whether or not the dialog is shown, so it must be the last placing
     * draw of the frame.
     */
    public void renderMultiplayerColorDialog(SpriteBatcher batcher, boolean showingColorDialog, Color myColor) {
        // Show the color dialog if it's multiplayer
        if (showingColorDialog) {
            double dialogScale = 1.33;
            batcher.drawSprite(16, 308,
                    (int) (Assets.dialogWindow.width * dialogScale),
                    (int) (Assets.dialogWindow.height * dialogScale),
                    Assets.dialogWindow);
            dialogScale = 1.5;
            batcher.drawSprite(90, 880,
                    (int) (Assets.dialogYouAreColor.width * dialogScale),
                    (int) (Assets.dialogYouAreColor.height * dialogScale),
                    Assets.dialogYouAreColor);
            batcher.drawSprite(200, 620,
                    (int) (Assets.dialogRedRectangle.width * dialogScale),
                    (int) (Assets.dialogRedRectangle.height * dialogScale),
                    myColor == Color.RED ? Assets.dialogRedRectangle : Assets.dialogBlueRectangle);
            // The red label's size is used for either color's label.
            batcher.drawSprite(326, 670,
                    (int) (Assets.dialogRed.width * dialogScale),
                    (int) (Assets.dialogRed.height * dialogScale),
                    myColor == Color.RED ? Assets.dialogRed : Assets.dialogBlue);
            batcher.drawSprite(125, 440,
                    Assets.dialogPressAnywhereToStart.width,
                    Assets.dialogPressAnywhereToStart.height,
                    Assets.dialogPressAnywhereToStart);
        }
        batcher.endBatch();
    }

    // Render numbers next to the off-board pieces... the number of which indicates how
    // many pieces of that type are available to be placed (initial count minus board.getRankCount(currentColor, rank))
    public void renderNumbers(SpriteBatcher batcher, Board board, Turn turn) {
        for (Rank rank : Rank.values()) {
            if (turn.isMyTurn()) {
                int pieceCount = rank.getInitialCount(boardSize) - board.getRankCount(turn.getColor(), rank);
                TextureRegion textureRegion = NumberRenderer.getNumberTexture(pieceCount, false);
                if (pieceCount > 0) {
                    Vector2 position = OffBoardPieces.getNumberPosition(boardSize, rank, turn.getColor());
                    batcher.drawSprite(position.x, position.y,
                            boardSize.choose(37, 42, 56),
                            boardSize.choose(30, 34, 45),
                            textureRegion);
                }
            }
        }
    }
}
