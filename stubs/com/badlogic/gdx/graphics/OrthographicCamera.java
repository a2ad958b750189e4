// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/** Camera state only; the stand-in batch does not apply it (the lcdui Graphics does its own offsets). */
public class OrthographicCamera {
	public final Vector3 position;
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		position = new Vector3(viewportWidth / 2, viewportHeight / 2, 0);
	}
}
