// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.audio;

public interface Sound {
	void play();

	void play(float volume);
}
