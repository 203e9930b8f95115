package com.lanlerex.game.framework.gl;

/**
 * A rectangle of a texture in pixels, origin at the image's top-left, with its texture
 * coordinates.
 */
public class TextureRegion {
	public final Texture texture;
	public int width, height;
	final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		// The texture must be loaded first so its size is known. Example: x 64 and width 32 in a
		// 256 pixel wide texture give u1 0.25 and u2 0.375.
		this.u1 = x / (float) texture.width;
		this.v1 = y / (float) texture.height;
		this.u2 = this.u1 + width / (float) texture.width;
		this.v2 = this.v1 + height / (float) texture.height;
	}
}
