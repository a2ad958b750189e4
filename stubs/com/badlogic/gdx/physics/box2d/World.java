// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;

import org.jbox2d.common.Vec2;

/**
 * A physics world handing on to JBox2D. Each JBox2D body, fixture and joint carries its wrapper
 * as JBox2D user data, so the same wrapper objects come back from every query.
 */
public class World {
	final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(vec(gravity));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
		bd.type = BodyDef.toJBox2D(def.type);
		bd.position.set(def.position.x, def.position.y);
		return new Body(world.createBody(bd));
	}

	public void destroyBody(Body body) {
		if (body.destroyed) {
			return;
		}
		// JBox2D destroys the body's joints with it; their wrappers are marked first.
		for (org.jbox2d.dynamics.joints.JointEdge e = body.body.getJointList(); e != null; e = e.next) {
			((Joint) e.joint.getUserData()).destroyed = true;
		}
		world.destroyBody(body.body);
		body.destroyed = true;
	}

	public Joint createJoint(JointDef def) {
		return new Joint(world.createJoint(def.toJBox2D()));
	}

	public void destroyJoint(Joint joint) {
		if (joint.destroyed) {
			return;
		}
		world.destroyJoint(joint.joint);
		joint.destroyed = true;
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	/** Iterates a snapshot, so bodies may be destroyed while iterating. */
	public Iterator<Body> getBodies() {
		ArrayList<Body> list = new ArrayList<Body>();
		for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext()) {
			list.add((Body) b.getUserData());
		}
		return list.iterator();
	}

	/** Iterates a snapshot, so joints may be destroyed while iterating. */
	public Iterator<Joint> getJoints() {
		ArrayList<Joint> list = new ArrayList<Joint>();
		for (org.jbox2d.dynamics.joints.Joint j = world.getJointList(); j != null; j = j.getNext()) {
			list.add((Joint) j.getUserData());
		}
		return list.iterator();
	}

	public int getBodyCount() {
		return world.getBodyCount();
	}

	public void setContactListener(final ContactListener listener) {
		if (listener == null) {
			world.setContactListener(null);
			return;
		}
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.beginContact(new Contact(c));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.endContact(new Contact(c));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
				listener.preSolve(new Contact(c), new Manifold());
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
				listener.postSolve(new Contact(c), new ContactImpulse());
			}
		});
	}

	public void setWarmStarting(boolean flag) {
		world.setWarmStarting(flag);
	}

	public void setAutoClearForces(boolean flag) {
		world.setAutoClearForces(flag);
	}

	public void clearForces() {
		world.clearForces();
	}

	/** Nothing native to free. */
	public void dispose() {
		world.setContactListener(null);
	}

	static Vec2 vec(Vector2 v) {
		return new Vec2(v.x, v.y);
	}

	static Vector2 vec(Vec2 v) {
		return new Vector2(v.x, v.y);
	}
}
