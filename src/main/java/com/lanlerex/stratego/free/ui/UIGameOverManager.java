/*
 * Draws and handles input for the end-of-game screen: the whole board face-up with the off-board
 * pieces, then a dialog announcing the winner or that the opponent left. The dialogVisible flag
 * drives the screen. It starts true, the first touch anywhere clears it and notifies the listener,
 * and after that a new-game button replaces the dialog and its touch band calls exitGameOver.
 * setGameOverListener must be called before any touch, because touch dereferences the listener;
 * setWinningColor chooses which win banner renders.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.GameOverListener;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.render.NumberRenderer;
import com.lanlerex.stratego.free.render.OffBoardPieceRenderer;
import com.lanlerex.stratego.free.render.UIPieceRenderer;

public class UIGameOverManager {
    private final UIPieceRenderer uiPieceRenderer;
    private final BoardUtils boardUtils;
    private final BoardSize boardSize;
    private GameOverListener gameOverListener;
    private Color winningColor;
    private boolean opponentDisconnected;
    /**
     * Starting true means the first touch only dismisses the dialog and never reaches the button
     * band underneath.
     */
    private boolean dialogVisible = true;

    /**
     * The board size comes from boardUtils, and the computer flag is handed straight to the piece
     * renderer.
     */
    public UIGameOverManager(BoardUtils boardUtils, boolean hasComputer) {
        this.boardUtils = boardUtils;
        this.boardSize = boardUtils.getBoardSize();
        this.uiPieceRenderer = new UIPieceRenderer(this.boardSize, hasComputer);
    }

    public void setWinningColor(Color winningColor) {
        this.winningColor = winningColor;
    }

    public void setGameOverListener(GameOverListener gameOverListener) {
        this.gameOverListener = gameOverListener;
    }

    /**
     * This is a two-step flow: the first call hides the dialog and returns early, and only later
     * calls reach the button check. render reads the same flag, so the frame after the first touch
     * shows the new-game button instead of the dialog.
     */
    public void touch(float gameX, float gameY, Board board) {
        if (dialogVisible) {
            dialogVisible = false;
            gameOverListener.showGoogleAd();
            return;
        }
        checkTouchButton(gameX, gameY, board);
    }

    private boolean checkTouchButton(float gameX, float gameY, Board board) {

        // The bounds are exclusive. For example, (300, 50) exits the screen, while (270, 50) and
        // (300, 100) do not. The band surrounds the new-game button drawn from (276, 3).
        if (gameX > 270 && gameX < 520 && gameY > 0 && gameY < 100) {
            gameOverListener.exitGameOver();
            return true;
        }
        return false;
    }

    public void render(SpriteBatcher batcher, Board board, Turn playersTurn) {
        // The off-board counts and pieces are drawn first, then the board pieces in their own
        // batch on the pieces texture.
        NumberRenderer.renderOffBoardPieceNumbers(batcher, board, null, null, null);
        OffBoardPieceRenderer.renderOffBoardPieces(batcher, board);
        batcher.beginBatch(Assets.pieces);

        batcher.drawSprite(0,0,1,1,Assets.piecesBlank);
        for (PiecePosition piecePosition : board.getPiecePositions()) {
            // Every board piece is drawn face-up, whoever's turn it is.
            uiPieceRenderer.renderPiece(piecePosition.piece(), piecePosition.position(), playersTurn, batcher, true);
        }

        batcher.endBatch();

        // The dialog is drawn last so it sits over the board.
        renderGameOverDialog(batcher);
    }

    private void renderGameOverDialog(SpriteBatcher batcher) {
        batcher.beginBatch(Assets.dialog);


        batcher.drawSprite(0,0,1,1,Assets.dialogBlank);


        if(dialogVisible) {
            //window
            batcher.drawSprite(16, 308, (int) (Assets.dialogWindow.width * 1.33), (int) (Assets.dialogWindow.height * 1.33), Assets.dialogWindow);
            //text
            if (opponentDisconnected) {
                // The window and heading art are enlarged by 1.33 and truncated to whole units.
                // The other dialog sprites use their native size.
                batcher.drawSprite(80, 900, (int) (Assets.dialogOpponentLeftGame.width * 1.33), (int) (Assets.dialogOpponentLeftGame.height * 1.33), Assets.dialogOpponentLeftGame);
                batcher.drawSprite(330, 750, Assets.dialogFrownyFace.width, Assets.dialogFrownyFace.height, Assets.dialogFrownyFace);
                batcher.drawSprite(212, 690, Assets.dialogGameForfeited.width, Assets.dialogGameForfeited.height, Assets.dialogGameForfeited);
                batcher.drawSprite(240, 400, Assets.dialogPressAnywhere.width, Assets.dialogPressAnywhere.height, Assets.dialogPressAnywhere);
            } else {
                batcher.drawSprite(240, 440, Assets.dialogPressAnywhere.width, Assets.dialogPressAnywhere.height, Assets.dialogPressAnywhere);

                // Any colour other than RED, null included, shows the blue banner.
                if (winningColor == Color.RED) {
                    batcher.drawSprite(155, 700, Assets.dialogRedWon.width, Assets.dialogRedWon.height, Assets.dialogRedWon);
                } else {
                    batcher.drawSprite(155, 700, Assets.dialogBlueWon.width, Assets.dialogBlueWon.height, Assets.dialogBlueWon);
                }
            }
        }else{
            // Once the dialog is dismissed, only this button is drawn, at its native size.
            batcher.drawSprite(276,3,Assets.btnNewGame.width,Assets.btnNewGame.height,Assets.btnNewGame);
        }

        batcher.endBatch();
    }

}
