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
}
