// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

/** Wraps one JBox2D body; vectors handed out are fresh copies. */
public class Body {
	final org.jbox2d.dynamics.Body body;
	private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
	boolean destroyed;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
		fd.shape = def.shape.shape;
		fd.friction = def.friction;
		fd.restitution = def.restitution;
		fd.density = def.density;
		fd.isSensor = def.isSensor;
		Fixture f = new Fixture(this, body.createFixture(fd));
		fixtures.add(f);
		return f;
	}

	public List<Fixture> getFixtureList() {
		return fixtures;
	}

	/** A new list each call, holding the joints attached now. */
	public List<JointEdge> getJointList() {
		ArrayList<JointEdge> list = new ArrayList<JointEdge>();
		for (org.jbox2d.dynamics.joints.JointEdge e = body.getJointList(); e != null; e = e.next) {
			list.add(new JointEdge((Joint) e.joint.getUserData()));
		}
		return list;
	}

	/**
	 * Gives a new empty Transform on each call, unlike libGDX, whose getTransform gives the body's
	 * current position and rotation.
	 */
	public Transform getTransform() {
		return new Transform();
	}

	public Vector2 getPosition() {
		return World.vec(body.getPosition());
	}

	public float getAngle() {
		return body.getAngle();
	}

	public Vector2 getWorldCenter() {
		return World.vec(body.getWorldCenter());
	}

	public Vector2 getLinearVelocity() {
		return World.vec(body.getLinearVelocity());
	}

	public void setLinearVelocity(Vector2 v) {
		body.setLinearVelocity(World.vec(v));
	}

	public void setLinearVelocity(float vx, float vy) {
		body.setLinearVelocity(new Vec2(vx, vy));
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public void setTransform(Vector2 position, float angle) {
		body.setTransform(World.vec(position), angle);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}
}
