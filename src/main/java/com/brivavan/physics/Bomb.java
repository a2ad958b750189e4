package com.brivavan.physics;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A body that explodes when hit faster than threshold (m/s): bodies within radius (meters) are
 * thrown off with a speed set by power.
 */
public class Bomb {
	public Body body;
	public float radius;
	public float power;
	public float threshold;

	public Bomb(Body body, float radius, float power, float threshold) {
		this.body = body;
		this.radius = radius;
		this.power = power;
		this.threshold = threshold;
	}
}
