/*
 * Buffers sprites as four vertices each in a Java array, then copies them to a direct buffer and
 * draws them as indexed triangles in endBatch. Calls go beginBatch, any number of drawSprite, then
 * endBatch, all on the GL thread. maxSprites bounds how many drawSprite calls one batch may hold.
 */
package com.lanlerex.game.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured rectangles of one texture and draws them with a single call.
 */
public class SpriteBatcher {
	/**
	 * Four vertices, each x, y, u, v.
	 */
	private static final int FLOATS_PER_SPRITE = 16;

	private final GLGraphics glGraphics;
	private final float[] verticesBuffer;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int bufferIndex;
	private int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.verticesBuffer = new float[maxSprites * FLOATS_PER_SPRITE];
		this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		// Six indices of two bytes each per sprite.
		this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		// Each sprite's quad j..j+3 becomes triangles (j, j+1, j+2) and (j+2, j+3, j). For sprite
		// 1, j is 4, giving 4,5,6 and 6,7,4. The indices never change, so they are built once.
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
			indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2),
					(short) (j + 3), (short) j });
		}
		// Sets the limit to the written indices and the position back to 0.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	/**
	 * (x, y) is the sprite's lower-left corner in world units; the region's top row is drawn at the
	 * top.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float x2 = x + width;
		float y2 = y + height;
		// Bottom corners take v2 and top corners v1, since v grows downward in the image while
		// world y grows upward.
		put(x, y, region.u1, region.v2);
		put(x2, y, region.u2, region.v2);
		put(x2, y2, region.u2, region.v1);
		put(x, y2, region.u1, region.v1);
		numSprites++;
	}

	private void put(float x, float y, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// A stride of 16 bytes is one vertex of four floats. Position 0 starts at x, y and
		// position 2 at u, v.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		// Six indices per sprite drawn since beginBatch.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
