// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/** Holds the input processor the backends hand events to. Stand-in member: isCatchBackKey(). */
public class StandInInput implements Input {
	private InputProcessor processor;
	private boolean catchBackKey;

	public void setCatchBackKey(boolean catchBack) {
		catchBackKey = catchBack;
	}

	/** Stand-in: whether Back goes only to the game (true) or also to the platform's default. */
	public boolean isCatchBackKey() {
		return catchBackKey;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}
}
