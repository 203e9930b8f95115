/*
 * Names the two sides. BLUE is fixed as the computer and RED as the human. Forward direction is +1
 * for BLUE and -1 for RED. Both sides serialize as their ordinal in a single byte.
 */
package com.lanlerex.stratego.free.obj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public enum Color {
    RED, BLUE;

    public Color opposite() {
        return this == RED ? BLUE : RED;
    }

    public int getForwardDirection() {
        switch (this) {
            case BLUE:
                return 1;
            // The default label falls through into RED's branch, so any other value also gets -1.
            default:
            case RED:
                return -1;
        }
    }

    public boolean isComputer() {
        return this == BLUE;
    }

    public boolean isHuman() {
        return this == RED;
    }

    public static Color computer() {
        return BLUE;
    }

    public static Color human() {
        return RED;
    }

    public void writeBytes(DataOutputStream output) throws IOException {
        output.writeByte(ordinal());
    }

    /**
     * Reverses writeBytes by indexing values() with the byte read. Any byte other than 0 or 1
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Color readBytes(DataInputStream input) throws IOException {
        return values()[input.readByte()];
    }
}
