/*
 * Lists every piece rank with its numeric strength and its starting count for each of three board
 * sizes. BoardSize.choose picks the large, medium or small count. FLAG and BOMB have a number
 * value of -1, and they are the only ranks that cannot move.
 */
package com.lanlerex.stratego.free.obj;

import com.lanlerex.stratego.free.board.BoardSize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public enum Rank {
    // @formatter:off
    FLAG(-1, 1, 1, 1),
    /**
     * Counts are given as large, medium, small. For example, BOMB starts with 6, 4 or 2 pieces.
     */
    BOMB(-1, 6, 4, 2),
    ONE(1, 1, 1, 1),
    TWO(2, 8, 5, 3),
    THREE(3, 5, 3, 2),
    FOUR(4, 4, 3, 0),
    FIVE(5, 4, 2, 0),
    SIX(6, 4, 1, 0),
    SEVEN(7, 3, 0, 0),
    EIGHT(8, 2, 0, 0),
    NINE(9, 1, 0, 0),
    TEN(10, 1, 1, 1);
    // @formatter:on

    private int numberValue, largeCount, mediumCount, smallCount;

    Rank(int numberValue, int largeCount, int mediumCount, int smallCount) {
        this.numberValue = numberValue;
        this.largeCount = largeCount;
        this.mediumCount = mediumCount;
        this.smallCount = smallCount;
    }

    public int getInitialCount(BoardSize size) {
        return size.choose(largeCount, mediumCount, smallCount);
    }

    /**
     * Sums the starting count of every rank. This gives 40 when the large count is chosen, 21 for
     * medium and 10 for small.
     */
    public static int getTotalInitialCount(BoardSize size) {
        int count = 0;
        for (Rank r : values()) {
            count += r.getInitialCount(size);
        }
        return count;
    }

    public boolean canMove() {
        return this != BOMB && this != FLAG;
    }

    public int getNumberValue() {
        return numberValue;
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        output.writeByte(ordinal());
    }

    /**
     * Indexes values() with the ordinal that writeBytes stored. A byte outside the enum's range
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Rank readBytes(DataInputStream input) throws IOException {
        return Rank.values()[input.readByte()];
    }
}
