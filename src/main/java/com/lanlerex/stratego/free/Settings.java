/*
 * Process-wide static settings shared by the menu and the game. SettingsFileIO loads and saves
 * them. selectedBoardSize holds 0, 1 or 2 for the small, medium and large menu rows.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.stratego.free.board.BoardSize;

public class Settings {
    public static boolean enableMusic = true;
    public static boolean enableSoundEffects = true;
    public static boolean hideRevealedPieces = false;
    public static int selectedBoardSize = 0;
    public static int difficultyLevel = 0;
    public static BoardSize multiplayerInviteBoardSize = BoardSize.SMALL;
}
