// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** A body's position when it was asked for. */
public class Transform {
	private final Vector2 position;

	Transform(Vector2 position) {
		this.position = position;
	}

	public Vector2 getPosition() {
		return position.cpy();
	}
}
