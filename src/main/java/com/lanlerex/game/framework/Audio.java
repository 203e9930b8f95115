/*
 * Turns asset file names into Sound and Music objects. Every Sound shares one SoundPool, each
 * Music gets its own asset descriptor, and an unreadable asset becomes a RuntimeException naming
 * the file.
 */
package com.lanlerex.game.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads sound effects and music from the application's assets.
 */
public class Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public Audio(Activity activity) {
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 effects play at once.
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	public Sound newSound(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			return new Sound(soundPool, soundPool.load(assetDescriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	public Music newMusic(String fileName) {
		try {
			return new Music(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}
}
