// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.math;

/** z is taken and dropped: nothing reads it. */
public class Vector3 {
	public float x, y;

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector3 add(float x, float y, float z) {
		return set(this.x + x, this.y + y, 0);
	}
}
