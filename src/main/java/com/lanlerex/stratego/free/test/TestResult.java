/*
 * Holds an immutable pass-or-fail outcome with an optional message, made only through fail or
 * success.
 */
package com.lanlerex.stratego.free.test;

public class TestResult {
  private final boolean success;
  private final String message;
  
  private TestResult(boolean success, String message) {
    this.success = success;
    this.message = message;
  }
  
  /**
   * Returns the first failure in a chain: success().and(fail("x")) gives fail("x"), and
   * fail("a").and(fail("b")) keeps "a".
   */
  public TestResult and(TestResult other) {
    return success ? other : this;
  }
  
  public static TestResult fail(String message) {
    return new TestResult(false, message);
  }
  
  public static TestResult success() {
    return new TestResult(true, null);
  }
  
  public boolean isSuccess() {
    return success;
  }
  
  public String getMessage() {
    return message;
  }
}
