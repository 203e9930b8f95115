/*
 * Generates a GL texture name, decodes the asset into a bitmap, uploads it with linear filtering
 * and records its pixel size for TextureRegion. load runs in the constructor and again from
 * reload, so both need the GL thread with a current context.
 */
package com.lanlerex.game.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG from the assets uploaded as a GL texture. reload uploads it again once the GL context, and
 * with it every texture, was lost.
 */
public class Texture {
	private final GLGraphics glGraphics;
	private final GLGame glGame;
	private final String fileName;
	private int textureId;
	int width;
	int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGlGraphics();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		// reload asks for a fresh name, as names from a lost context no longer exist.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		Bitmap bitmap;
		try (InputStream in = glGame.getAssets().open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Unbinds so later texture calls don't change this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// The pixels now live in GL, so the bitmap's memory is freed; its size was read just
		// before.
		bitmap.recycle();
	}

	public void reload() {
		load();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
