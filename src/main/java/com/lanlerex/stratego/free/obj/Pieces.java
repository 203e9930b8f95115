/*
 * Holds one shared Piece constant for every color and rank, with blue and red sets built the same
 * way. The formatter-off markers keep the aligned block from being reflowed.
 */
package com.lanlerex.stratego.free.obj;

public class Pieces {
    // @formatter:off
    public static final Piece B1 = new Piece(Color.BLUE, Rank.ONE);
    public static final Piece B2 = new Piece(Color.BLUE, Rank.TWO);
    public static final Piece B3 = new Piece(Color.BLUE, Rank.THREE);
    public static final Piece B4 = new Piece(Color.BLUE, Rank.FOUR);
    public static final Piece B5 = new Piece(Color.BLUE, Rank.FIVE);
    public static final Piece B6 = new Piece(Color.BLUE, Rank.SIX);
    public static final Piece B7 = new Piece(Color.BLUE, Rank.SEVEN);
    public static final Piece B8 = new Piece(Color.BLUE, Rank.EIGHT);
    public static final Piece B9 = new Piece(Color.BLUE, Rank.NINE);
    public static final Piece BT = new Piece(Color.BLUE, Rank.TEN);
    public static final Piece BB = new Piece(Color.BLUE, Rank.BOMB);
    public static final Piece BF = new Piece(Color.BLUE, Rank.FLAG);

    /**
     * The red constants mirror the blue ones rank for rank.
     */
    public static final Piece R1 = new Piece(Color.RED, Rank.ONE);
    public static final Piece R2 = new Piece(Color.RED, Rank.TWO);
    public static final Piece R3 = new Piece(Color.RED, Rank.THREE);
    public static final Piece R4 = new Piece(Color.RED, Rank.FOUR);
    public static final Piece R5 = new Piece(Color.RED, Rank.FIVE);
    public static final Piece R6 = new Piece(Color.RED, Rank.SIX);
    public static final Piece R7 = new Piece(Color.RED, Rank.SEVEN);
    public static final Piece R8 = new Piece(Color.RED, Rank.EIGHT);
    public static final Piece R9 = new Piece(Color.RED, Rank.NINE);
    public static final Piece RT = new Piece(Color.RED, Rank.TEN);
    public static final Piece RB = new Piece(Color.RED, Rank.BOMB);
    public static final Piece RF = new Piece(Color.RED, Rank.FLAG);

    /**
     * __ is null and stands for an empty square. Calling any method on it throws
     * NullPointerException.
     */
    public static final Piece __ = null;
    // @formatter:on
}
