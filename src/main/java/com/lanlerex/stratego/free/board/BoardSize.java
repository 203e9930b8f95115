/*
 * Enumerates three square board sizes by side length and derives values that depend on size: how
 * many rows each color starts in, which row indices those are, and a lookup that picks one of
 * three values by size.
 */
package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.obj.Color;

import java.util.ArrayList;
import java.util.List;

public enum BoardSize {

    SMALL(5), MEDIUM(7), LARGE(10);

    private int size;

    BoardSize(int size) {
        this.size = size;
    }

    public int getSize() { return size; }

    public int getInitialRowCount() {
        switch (this) {
            case SMALL:
                return 2;
            case MEDIUM:
                return 3;
            case LARGE:
            default:
                return 4;
        }
    }

    /**
     * BLUE counts up from row 0 and other colors count down from the last row. Example: LARGE RED
     * gives 9, 8, 7, 6, and SMALL BLUE gives 0, 1.
     */
    public List<Integer> getInitialRows(Color pieceColor) {
        int initialRowCount = getInitialRowCount();
        List<Integer> initialRows = new ArrayList<>(initialRowCount);
        for (int i = 0; i < initialRowCount; i++) {
            if (pieceColor == Color.BLUE) {
                initialRows.add(i);
            } else {
                initialRows.add(this.size - 1 - i);
            }
        }
        return initialRows;
    }

    /**
     * Any side length other than 5 or 7 maps to LARGE.
     */
    public static BoardSize fromSize(int boardSize) {
        switch (boardSize) {
            case 5:
                return SMALL;
            case 7:
                return MEDIUM;
            case 10:
            default:
                return LARGE;
        }
    }

    public boolean isSmall() {
        return this == SMALL;
    }

    public boolean isMedium() {
        return this == MEDIUM;
    }

    public boolean isLarge() {
        return this == LARGE;
    }

    /**
     * Arguments go large, medium, small, the reverse of the constant order, and any size that is
     * neither LARGE nor MEDIUM gets the small value.
     */
    public int choose(int large, int medium, int small) {
        return this.isLarge() ? large : this.isMedium() ? medium : small;
    }

    public double choose(double large, double medium, double small) {
        return this.isLarge() ? large : this.isMedium() ? medium : small;
    }

}
