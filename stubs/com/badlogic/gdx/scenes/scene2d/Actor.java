// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Something on a stage: input hooks (stage coordinates, y up) all answer false by default. */
public abstract class Actor {
	public float x, y, width, height;

	public Actor(String name) {
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean touchMoved(float x, float y) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	/** This actor when (x, y), in its own coordinates, lies inside its bounds, else null. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);
}
