package com.brivavan.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A kinematic body going back and forth between two points (meters) at a steady speed (m/s).
 * The world integrates the velocity; move() only turns the body round at each end.
 */
public class BackForwordBody {
	public Body body;
	private Vector2 from, to;
	private float speed;

	public BackForwordBody(Body body, Vector2 from, Vector2 to, float speed) {
		this.body = body;
		this.from = from.cpy();
		this.to = to.cpy();
		this.speed = speed;
		headFor(this.to);
	}

	/** Called after each world step. */
	public void move() {
		Vector2 pos = body.getPosition();
		Vector2 v = body.getLinearVelocity();
		// past the end it is heading for: turn round
		float dx = to.x - pos.x, dy = to.y - pos.y;
		if (dx * v.x + dy * v.y <= 0) {
			Vector2 t = from;
			from = to;
			to = t;
			headFor(to);
		}
	}

	private void headFor(Vector2 target) {
		Vector2 pos = body.getPosition();
		float dx = target.x - pos.x, dy = target.y - pos.y;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		if (len == 0) {
			body.setLinearVelocity(0, 0);
			return;
		}
		body.setLinearVelocity(dx / len * speed, dy / len * speed);
	}
}
