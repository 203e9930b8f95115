/*
 * Persists a game in progress as flat key-value entries in a FileIO and rebuilds it from them.
 * saveGame clears the store, then writes entries only while the state is PLAYING: board size,
 * state, turn, the computer flag, the computer's possible flag positions, and one "row,col" entry
 * per occupied square. hasSavedGame tests for the boardSize key. loadGame reads the same keys back
 * and falls back to LARGE, PLAYING and RED when one is absent; settings are saved after each game
 * save through a helper built on the same FileIO.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.List;

public class StrategoFileIO {
    
    private FileIO fileIO;
    private SettingsFileIO settingsFileIO;
    
    public StrategoFileIO(FileIO fileIO) {
        this.fileIO = fileIO;
        this.settingsFileIO = new SettingsFileIO(fileIO);
    }
    
    /**
     * A save made in any state other than PLAYING leaves no boardSize key after the clear, so this
     * returns false once a finished game has been saved.
     */
    public boolean hasSavedGame() {
        String boardSizeString = this.fileIO.getString("boardSize", null);
        if (boardSizeString != null) {
            return true;
        } else {
            return false;
        }
    }
    
    public Game loadGame(GLGame glGame) {
        BoardSize boardSize = BoardSize.valueOf(this.fileIO.getString("boardSize", BoardSize.LARGE.name()));
        Board board = new Board(boardSize);
        
        // Squares with no entry stay empty; an entry such as "BLUE:FLAG:false:true" gives a blue
        // flag that is not known and has moved. Boolean.valueOf turns any text other than "true"
        // (ignoring case) into false.
        for (int row = 0; row < board.getSize(); row++) {
            for (int col = 0; col < board.getSize(); col++) {
                String pieceString = this.fileIO.getString(row + "," + col, null);
                
                if (pieceString != null) {
                    String[] parts = pieceString.split(":");
                    Color color = Color.valueOf(parts[0]);
                    Rank rank = Rank.valueOf(parts[1]);
                    Piece piece = new Piece(color, rank);
                    piece.setKnown(Boolean.valueOf(parts[2]));
                    piece.setMoved(Boolean.valueOf(parts[3]));
                    board.putPiece(new Position(row, col), piece);
                }
            }
        }
        
        Game game = new Game(board, this.fileIO.getBoolean("hasComputer", false), glGame);
        game.setState(GameState.valueOf(this.fileIO.getString("gameState", GameState.PLAYING.name())));
        game.setTurn(Color.valueOf(this.fileIO.getString("turn", Color.RED.name())));
        
        // Load possible flag positions if available
        List<Position> possibleFlagPositions = new ArrayList<>();
        String possibleFlagPositionsString = this.fileIO.getString("possibleFlagPositions", null);
        // An empty saved list does no harm: "" splits into one empty entry whose comma split has
        // length 1, so it is skipped, as is any entry with a non-numeric coordinate.
        if (possibleFlagPositionsString != null) {
            String[] positions = possibleFlagPositionsString.split(":");
            for (String pos : positions) {
                String[] coords = pos.split(",");
                if (coords.length >= 2) {
                    try {
                        int pRow = Integer.parseInt(coords[0]);
                        int pCol = Integer.parseInt(coords[1]);
                        Position position = new Position(pRow, pCol);
                        possibleFlagPositions.add(position);
                        if (Game.GAME_MODE.isDebug()) {
                            System.out.println("Loading possible flag position at " + position.toString());
                        }
                    } catch (NumberFormatException e) {
                        // Invalid position format - skip
                        continue;
                    }
                }
            }
        }
        
        // The list is set before storeComputerFlagPosition runs, and it is set even when the game
        // has no computer.
        game.getComputer().possibleFlagPositions = possibleFlagPositions;

        if (game.hasComputer()) {
            game.getComputer().storeComputerFlagPosition();
        }
        
        return game;
    }

    public void saveGame(Game game) {
        // Clear old settings
        this.fileIO.begin();
        // Clearing first removes entries for squares emptied since the last save; without it,
        // captured pieces would come back on load, because loadGame reads every "row,col" key.
        this.fileIO.clear();
        
        // Save game state
        if (game.getState() == GameState.PLAYING) {
            BoardSize boardSize = game.getBoard().getBoardSize();
            this.fileIO.putString("boardSize", boardSize.name());
            this.fileIO.putString("gameState", game.getState().name());
            this.fileIO.putString("turn", game.getTurn().getColor().name());
            this.fileIO.putBoolean("hasComputer", game.hasComputer());
            StringBuilder possibleFlagPositions = new StringBuilder();
            for (Position position : game.getComputer().possibleFlagPositions) {
                // Positions are joined with ":" using Position's toString, which must give the
                // "row,col" form that loadGame splits apart.
                possibleFlagPositions.append(possibleFlagPositions.length() == 0 ? "" : ":").append(position);
            }
            this.fileIO.putString("possibleFlagPositions", possibleFlagPositions.toString());

            for (int row = 0; row < boardSize.getSize(); row++) {
                for (int col = 0; col < boardSize.getSize(); col++) {
                    Piece piece = game.getBoard().getPiece(row, col);
                    if (piece != null) {
                        // The field order here must match the parts[0] to parts[3] indices read in
                        // loadGame.
                        String pieceString = piece.getColor().name() + ":" + piece.getRank().name() + ":" + piece.isKnown() + ":" + piece.isMoved();
                        this.fileIO.putString(row + "," + col, pieceString);
                    }
                }
            }
        }
        // end() closes the batch opened by begin(); the settings are written after it, through the
        // helper that shares this FileIO.
        this.fileIO.end();
        
        // Save settings
        this.settingsFileIO.saveSettings();
    }
}
