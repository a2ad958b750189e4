// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Silent audio: a missing file fails as a real load would; music keeps its playing state.
 */
public class SilentAudio implements Audio {
	public Sound newSound(FileHandle file) {
		check(file);
		return new SilentSound();
	}

	public Music newMusic(FileHandle file) {
		check(file);
		return new SilentMusic();
	}

	private static void check(FileHandle file) {
		if (!file.exists())
			throw new GdxRuntimeException("Audio file not found: " + file.path());
	}

	public static class SilentSound implements Sound {
		public void play() {
		}

		public void play(float volume) {
		}
	}

	public static class SilentMusic implements Music {
		private boolean playing;

		public void play() {
			playing = true;
		}

		public void pause() {
			playing = false;
		}

		public void stop() {
			playing = false;
		}

		public void setLooping(boolean looping) {
		}

		public boolean isPlaying() {
			return playing;
		}
	}
}
