// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.audio;

public interface Music {
	void play();

	void pause();

	void stop();

	void setLooping(boolean looping);

	boolean isPlaying();
}
