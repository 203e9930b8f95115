/*
 * Wraps a MediaPlayer over one asset region, prepared synchronously in the constructor so play can
 * start at once. play and pause check isPlaying first, so repeated calls do nothing.
 */
package com.lanlerex.game.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A streamed music track. play after pause resumes where the track was paused.
 */
public class Music {
	private final MediaPlayer mediaPlayer = new MediaPlayer();

	public Music(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
				assetDescriptor.getLength());
		// Closed once setDataSource has returned, because the player holds its own reference to
		// the data.
		assetDescriptor.close();
		mediaPlayer.prepare();
	}

	public void play() {
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
