/*
 * A mutable 2D float vector whose set, norm and mult change it in place and return it, so calls
 * chain: v.set(3, 4).norm().mult(2) gives (1.2, 1.6).
 */
package com.lanlerex.game.framework.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Scales this vector to length 1; a zero vector stays zero.
	 */
	public Vector2 norm() {
		float len = (float) Math.sqrt(x * x + y * y);
		if (len != 0) {
			x /= len;
			y /= len;
		}
		return this;
	}

	public Vector2 mult(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}
}
