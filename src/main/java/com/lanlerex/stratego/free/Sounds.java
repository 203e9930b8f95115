/*
 * Plays game sound effects at fixed volumes, each one silent when Settings.enableSoundEffects is
 * off.
 */
package com.lanlerex.stratego.free;

public class Sounds {
    public static void click() {
        if (Settings.enableSoundEffects)
            Assets.clickSound.play(.15f);
    }

    public static void winPiece() {
        if (Settings.enableSoundEffects)
            Assets.winPieceSound.play(0.45f);
    }

    public static void losePiece() {
        if (Settings.enableSoundEffects)
            Assets.losePieceSound.play(0.45f);
    }

    /**
     * Winner values other than LOCAL_PLAYER and OPPONENT play no sound.
     */
    public static void gameOverSound(GameOverResult.Winner winner) {
        if (winner ==  GameOverResult.Winner.LOCAL_PLAYER) {
            cheer();
        } else if (winner == GameOverResult.Winner.OPPONENT) {
            trombone();
        }
    }

    public static void cheer() {
        if (Settings.enableSoundEffects)
            Assets.cheerSound.play(0.8f);
    }

    public static void trombone() {
        if (Settings.enableSoundEffects)
            Assets.tromboneSound.play(0.8f);
    }
}
