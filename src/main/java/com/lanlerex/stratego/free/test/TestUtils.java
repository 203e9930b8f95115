/*
 * Supplies fixtures and checks for the AI tests. Pieces are shared static AIPiece instances placed
 * into AIPiece[][] literals, createBoard wraps such a literal, and each check returns a TestResult
 * that callers can chain with and. Because the fields are static and final, one instance stands
 * for every square and every board that names it. The move checks compare against a move parsed
 * from a string for the blue side.
 */
package com.lanlerex.stratego.free.test;

import com.lanlerex.stratego.free.ai.AIBoard;
import com.lanlerex.stratego.free.ai.AIMove;
import com.lanlerex.stratego.free.ai.AIPiece;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;

/**
 * Piece fixtures: uppercase marks a known piece and lowercase an unknown one (third argument). The
 * B/b prefix is blue and R/r red. T is rank TEN, B is BOMB, F is FLAG. The m suffix marks a
 * piece that has moved. __ is an empty square.
 */
public class TestUtils {
  /**
   * Every rank from ONE to TEN, plus BOMB and FLAG, appears once per colour and knowledge state,
   * giving twelve pieces per group.
   */
  public final static AIPiece B1 = new AIPiece(Rank.ONE, Color.BLUE, true);
  public final static AIPiece B2 = new AIPiece(Rank.TWO, Color.BLUE, true);
  public final static AIPiece B3 = new AIPiece(Rank.THREE, Color.BLUE, true);
  public final static AIPiece B4 = new AIPiece(Rank.FOUR, Color.BLUE, true);
  public final static AIPiece B5 = new AIPiece(Rank.FIVE, Color.BLUE, true);
  public final static AIPiece B6 = new AIPiece(Rank.SIX, Color.BLUE, true);
  public final static AIPiece B7 = new AIPiece(Rank.SEVEN, Color.BLUE, true);
  public final static AIPiece B8 = new AIPiece(Rank.EIGHT, Color.BLUE, true);
  public final static AIPiece B9 = new AIPiece(Rank.NINE, Color.BLUE, true);
  public final static AIPiece BT = new AIPiece(Rank.TEN, Color.BLUE, true);
  public final static AIPiece BB = new AIPiece(Rank.BOMB, Color.BLUE, true);
  public final static AIPiece BF = new AIPiece(Rank.FLAG, Color.BLUE, true);
  public final static AIPiece b1 = new AIPiece(Rank.ONE, Color.BLUE, false);
  public final static AIPiece b2 = new AIPiece(Rank.TWO, Color.BLUE, false);
  public final static AIPiece b3 = new AIPiece(Rank.THREE, Color.BLUE, false);
  public final static AIPiece b4 = new AIPiece(Rank.FOUR, Color.BLUE, false);
  public final static AIPiece b5 = new AIPiece(Rank.FIVE, Color.BLUE, false);
  public final static AIPiece b6 = new AIPiece(Rank.SIX, Color.BLUE, false);
  public final static AIPiece b7 = new AIPiece(Rank.SEVEN, Color.BLUE, false);
  public final static AIPiece b8 = new AIPiece(Rank.EIGHT, Color.BLUE, false);
  public final static AIPiece b9 = new AIPiece(Rank.NINE, Color.BLUE, false);
  public final static AIPiece bT = new AIPiece(Rank.TEN, Color.BLUE, false);
  public final static AIPiece bB = new AIPiece(Rank.BOMB, Color.BLUE, false);
  public final static AIPiece bF = new AIPiece(Rank.FLAG, Color.BLUE, false);
  public final static AIPiece R1 = new AIPiece(Rank.ONE, Color.RED, true);
  public final static AIPiece R2 = new AIPiece(Rank.TWO, Color.RED, true);
  public final static AIPiece R3 = new AIPiece(Rank.THREE, Color.RED, true);
  public final static AIPiece R4 = new AIPiece(Rank.FOUR, Color.RED, true);
  public final static AIPiece R5 = new AIPiece(Rank.FIVE, Color.RED, true);
  public final static AIPiece R6 = new AIPiece(Rank.SIX, Color.RED, true);
  public final static AIPiece R7 = new AIPiece(Rank.SEVEN, Color.RED, true);
  public final static AIPiece R8 = new AIPiece(Rank.EIGHT, Color.RED, true);
  public final static AIPiece R9 = new AIPiece(Rank.NINE, Color.RED, true);
  public final static AIPiece RT = new AIPiece(Rank.TEN, Color.RED, true);
  public final static AIPiece RB = new AIPiece(Rank.BOMB, Color.RED, true);
  public final static AIPiece RF = new AIPiece(Rank.FLAG, Color.RED, true);
  public final static AIPiece r1 = new AIPiece(Rank.ONE, Color.RED, false);
  public final static AIPiece r2 = new AIPiece(Rank.TWO, Color.RED, false);
  public final static AIPiece r3 = new AIPiece(Rank.THREE, Color.RED, false);
  public final static AIPiece r4 = new AIPiece(Rank.FOUR, Color.RED, false);
  public final static AIPiece r5 = new AIPiece(Rank.FIVE, Color.RED, false);
  public final static AIPiece r6 = new AIPiece(Rank.SIX, Color.RED, false);
  public final static AIPiece r7 = new AIPiece(Rank.SEVEN, Color.RED, false);
  public final static AIPiece r8 = new AIPiece(Rank.EIGHT, Color.RED, false);
  public final static AIPiece r9 = new AIPiece(Rank.NINE, Color.RED, false);
  public final static AIPiece rT = new AIPiece(Rank.TEN, Color.RED, false);
  public final static AIPiece rB = new AIPiece(Rank.BOMB, Color.RED, false);
  public final static AIPiece rF = new AIPiece(Rank.FLAG, Color.RED, false);
  /**
   * Only unknown red pieces have moved variants, made with the four-argument constructor whose
   * last argument is true. Blue fixtures have none.
   */
  public final static AIPiece r1m = new AIPiece(Rank.ONE, Color.RED, false, true);
  public final static AIPiece r2m = new AIPiece(Rank.TWO, Color.RED, false, true);
  public final static AIPiece r3m = new AIPiece(Rank.THREE, Color.RED, false, true);
  public final static AIPiece r4m = new AIPiece(Rank.FOUR, Color.RED, false, true);
  public final static AIPiece r5m = new AIPiece(Rank.FIVE, Color.RED, false, true);
  public final static AIPiece r6m = new AIPiece(Rank.SIX, Color.RED, false, true);
  public final static AIPiece r7m = new AIPiece(Rank.SEVEN, Color.RED, false, true);
  public final static AIPiece r8m = new AIPiece(Rank.EIGHT, Color.RED, false, true);
  public final static AIPiece r9m = new AIPiece(Rank.NINE, Color.RED, false, true);
  public final static AIPiece rTm = new AIPiece(Rank.TEN, Color.RED, false, true);
  public final static AIPiece rBm = new AIPiece(Rank.BOMB, Color.RED, false, true);
  public final static AIPiece rFm = new AIPiece(Rank.FLAG, Color.RED, false, true);
  /**
   * Empty squares are null entries in the arrays given to createBoard. The two-character name
   * keeps literal rows lined up with the piece names.
   */
  public final static AIPiece __ = null;

  /**
   * The size argument is the number of rows, and row lengths are not checked here. The colour
   * passed is whatever Color.computer() returns.
   */
  public static AIBoard createBoard(AIPiece[][] board) {
    return new AIBoard(board.length, Color.computer(), board);
  }

  /**
   * The expected text is parsed as a BLUE move by AIMove.fromString and compared with equals. The
   * failure message shows both moves through toString.
   */
  public static TestResult isExpectedMove(AIMove move, String expected) {
    AIMove expectedMove = AIMove.fromString(Color.BLUE, expected);
    if (!move.equals(expectedMove)) {
      return TestResult.fail("Expected: " + expectedMove.toString() + ", got: " + move.toString());
    }
    return TestResult.success();
  }
  
  public static TestResult assertTrue(boolean bool, String message) {
    if (!bool) {
      return TestResult.fail(message);
    }
    return TestResult.success();
  }
  
  /**
   * Passes when the difference is at most 0.01: got 0.334 against 0.33 passes (0.004), 0.345 fails
   * (0.015), and a difference of exactly 0.01 passes because the test is strictly greater-than.
   * Primitive numeric arguments select this overload.
   */
  public static TestResult assertEquals(double got, double expected) {
    if (Math.abs(got - expected) > 0.01) {
      return TestResult.fail("Expected: " + expected + ", got: " + got);
    }
    return TestResult.success();
  }
  
  /**
   * Equality is decided by expected.equals(got), so the expected object's equals rules. Boxed
   * Double or Integer arguments select this overload and compare exactly, with no tolerance.
   */
  public static TestResult assertEquals(Object got, Object expected) {
    if (!expected.equals(got)) {
      return TestResult.fail("Expected: " + expected.toString() + ", got: " + got.toString());
    }
    return TestResult.success();
  }

  /**
   * Passes for any move other than the parsed blue one, so it rules a single move out instead of
   * requiring one.
   */
  public static TestResult isntExpectedMove(AIMove move, String expected) {
    AIMove expectedMove = AIMove.fromString(Color.BLUE, expected);
    if (move.equals(expectedMove)) {
      return TestResult.fail("Didn't expect: " + expectedMove.toString() + ", got: " + move.toString());
    }
    return TestResult.success();
  }

}
