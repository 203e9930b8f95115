/*
 * Represents a board square as an immutable row and column pair with value equality, so it works
 * as a key in hash maps and sets. It offers neighbour steps, Manhattan distance and two encodings:
 * the text form row,col and two signed bytes.
 */
package com.lanlerex.stratego.free.obj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A board square by row and column. Positions off the board may be made; callers filter them.
 */
public class Position {
    public final int row;
    public final int col;

    public Position(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public Position up() {
        return new Position(row - 1, col);
    }

    public Position down() {
        return new Position(row + 1, col);
    }

    public Position left() {
        return new Position(row, col - 1);
    }

    public Position right() {
        return new Position(row, col + 1);
    }

    /**
     * Manhattan distance; lakes are ignored.
     */
    public static int getDistance(Position from, Position to) {
        // From 1,2 to 4,0 is 3 + 2 = 5.
        return Math.abs(from.row - to.row) + Math.abs(from.col - to.col);
    }

    /**
     * Parses "row,col", the form toString writes.
     */
    public static Position fromString(String string) {
        // Spaces around the numbers are trimmed, so " 3 , 4" parses. A string without a comma
        // throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] parts = string.split(",");
        return new Position(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        // writeByte keeps the low eight bits and readByte sign-extends, so rows and columns
        // round-trip only from -128 to 127.
        output.writeByte(row);
        output.writeByte(col);
    }

    public static Position readBytes(DataInputStream input) throws IOException {
        // Row is read first, by left-to-right argument order.
        return new Position(input.readByte(), input.readByte());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Position)) {
            return false;
        }
        Position other = (Position) object;
        return row == other.row && col == other.col;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; 2,3 hashes to 65.
        return 31 * row + col;
    }

    @Override
    public String toString() {
        return row + "," + col;
    }
}
