// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

/** Coordinates are window/view pixels, y down, origin top-left. */
public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	boolean keyTyped(char character);

	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchUp(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchMoved(int x, int y);
}
