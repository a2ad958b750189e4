// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** Wraps one JBox2D fixture. */
public class Fixture {
	final org.jbox2d.dynamics.Fixture fixture;
	private final Body body;
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public Body getBody() {
		return body;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public float getFriction() {
		return fixture.getFriction();
	}

	public void setFriction(float friction) {
		fixture.setFriction(friction);
	}

	public float getRestitution() {
		return fixture.getRestitution();
	}

	public void setRestitution(float restitution) {
		fixture.setRestitution(restitution);
	}

	public boolean isSensor() {
		return fixture.isSensor();
	}

	/** A wrapper of the fixture's own shape. */
	public Shape getShape() {
		org.jbox2d.collision.shapes.Shape s = fixture.getShape();
		if (s instanceof org.jbox2d.collision.shapes.CircleShape) {
			return new CircleShape((org.jbox2d.collision.shapes.CircleShape) s);
		}
		return new PolygonShape((org.jbox2d.collision.shapes.PolygonShape) s);
	}
}
