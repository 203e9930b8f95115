/*
 * Runs every declared method of Tests whose name starts with "test" by reflection, all on one
 * shared Tests instance, and logs each failing TestResult and a final summary under the
 * TestResults tag. Methods run in getDeclaredMethods order, which Java leaves unspecified, and
 * they all share that instance's state. A return value that is not a TestResult counts as neither
 * passed nor failed. An exception thrown inside a test arrives as InvocationTargetException and
 * ends the whole run as an IllegalArgumentException.
 */
package com.lanlerex.stratego.free.test;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TestDriver {
  private final static String LOG_NAME = "TestResults";
  
  public static void runTests() {
    Method[] methods;
    try {
      Tests tests = Tests.class.newInstance();
      methods = Tests.class.getDeclaredMethods();
      List<Method> methodsToRun = new ArrayList<Method>();
      for (Method method : methods) {
        if (method.getName().startsWith("test")) {
          methodsToRun.add(method);
        }
      }
      Log.d(LOG_NAME, "Running " + methodsToRun.size() + " tests.");
      boolean anyFailures = false;
      int passed = 0;
      int failed = 0;
      
      for (Method method : methods) {
        String methodName = method.getName();
        if (methodName.startsWith("test")) {
          // setAccessible lets private test methods run too.
          method.setAccessible(true);
          Object ret = method.invoke(tests);
          if (ret instanceof TestResult) {
            TestResult result = (TestResult)ret;
            if (!result.isSuccess()) {
              Log.e(LOG_NAME, "Test method " + methodName + " failed: " + result.getMessage());
              failed++;
              anyFailures = true;
            } else {
              passed++;
            }
          }
        }
      }
      if (!anyFailures) {
        Log.d(LOG_NAME, "All tests passed!");
      } else {
        Log.e(LOG_NAME, passed + " tests passed, " + failed + " tests failed");
      }
    } catch (InvocationTargetException e) {
      throw new IllegalArgumentException(e);
    } catch (InstantiationException e) {
      throw new IllegalArgumentException(e);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
