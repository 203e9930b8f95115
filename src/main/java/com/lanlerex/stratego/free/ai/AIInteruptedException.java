/*
 * An unchecked exception type with no members of its own.
 */
package com.lanlerex.stratego.free.ai;

public class AIInteruptedException extends RuntimeException {
	
}
