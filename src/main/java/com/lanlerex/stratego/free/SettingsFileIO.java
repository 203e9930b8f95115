/*
 * Copies every Settings field to and from the framework's key-value FileIO. loadSettings
 * overwrites all six fields, using defaults equal to the Settings initializers. saveSettings
 * writes all six, so one changed toggle still saves the full set.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.stratego.free.board.BoardSize;

public class SettingsFileIO {
    private FileIO fileIO;

    public SettingsFileIO(FileIO fileIO) {
        this.fileIO = fileIO;
    }

    public void loadSettings() {
        Settings.enableMusic = fileIO.getBoolean("enableMusic", true);
        Settings.enableSoundEffects = fileIO.getBoolean("enableSoundEffects", true);
        Settings.selectedBoardSize = fileIO.getInt("selectedBoardSize", 0);
        Settings.difficultyLevel = fileIO.getInt("difficultyLevel", 0);
        Settings.hideRevealedPieces = fileIO.getBoolean("hideRevealedPieces", false);
        // The board size is stored as its int size and turned back into the enum by
        // BoardSize.fromSize.
        Settings.multiplayerInviteBoardSize = BoardSize.fromSize(fileIO.getInt("multiplayerInviteBoardSize", BoardSize.SMALL.getSize()));
    }

    public void saveSettings() {
        // Every put sits between begin and end. Values written outside this pair may not reach
        // storage.
        fileIO.begin();
        fileIO.putBoolean("enableMusic", Settings.enableMusic);
        fileIO.putBoolean("enableSoundEffects", Settings.enableSoundEffects);
        fileIO.putInt("selectedBoardSize", Settings.selectedBoardSize);
        fileIO.putInt("difficultyLevel", Settings.difficultyLevel);
        fileIO.putBoolean("hideRevealedPieces", Settings.hideRevealedPieces);
        fileIO.putInt("multiplayerInviteBoardSize", Settings.multiplayerInviteBoardSize.getSize());
        fileIO.end();
    }


}
