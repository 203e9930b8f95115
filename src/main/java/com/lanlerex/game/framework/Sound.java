package com.lanlerex.game.framework;

import android.media.SoundPool;

/**
 * A short sound effect held by a SoundPool.
 */
public class Sound {
	private final SoundPool soundPool;
	private final int soundId;

	public Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/**
	 * @param volume from 0 to 1
	 */
	public void play(float volume) {
		// Both channels play at the given volume, with priority 0, no loop and normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
