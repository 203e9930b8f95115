/*
 * Tracks which color moves now and whether a computer opponent is playing. next() flips the color.
 * With a computer in the game, the local player is always the human color and may move only on the
 * human's turn. Without one, every turn counts as the local player's.
 */
package com.lanlerex.stratego.free.obj;

public class Turn {
    private Color multiplayerColor;
    private Color color;
    private boolean hasComputer;

    public Turn(Color color, boolean hasComputer) {
        this.color = color;
        this.hasComputer = hasComputer;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setMultiplayerColor(Color color) {
        this.multiplayerColor = color;
    }

    public boolean hasComputer() {
        return hasComputer;
    }

    public void next() {
        color = color.opposite();
    }

    public boolean isComputer() {
        return color.isComputer();
    }

    public boolean isHuman() {
        return color.isHuman();
    }

    /**
     * With a computer in the game this is always the human color. Otherwise it follows whichever
     * color is to move.
     */
    public Color getMyColor() {
        return hasComputer ? Color.human() : color;
    }

    /**
     * Without a computer, both sides play locally, so every turn belongs to the local player.
     */
    public boolean isMyTurn() {
        if (hasComputer) {
            return color.isHuman();
        }
        else {
            return true;
        }
    }
}
