// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class RevoluteJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2(), localAnchorB = new Vector2();
	public float referenceAngle;
	public boolean enableLimit;
	public float lowerAngle, upperAngle;

	/** Joins a and b at a world point, keeping their present angle apart. */
	public void initialize(Body a, Body b, Vector2 anchor) {
		bodyA = a;
		bodyB = b;
		localAnchorA.set(World.vec(a.body.getLocalPoint(World.vec(anchor))));
		localAnchorB.set(World.vec(b.body.getLocalPoint(World.vec(anchor))));
		referenceAngle = b.getAngle() - a.getAngle();
	}

	org.jbox2d.dynamics.joints.JointDef toJBox2D() {
		org.jbox2d.dynamics.joints.RevoluteJointDef def = new org.jbox2d.dynamics.joints.RevoluteJointDef();
		copyTo(def);
		def.localAnchorA.set(localAnchorA.x, localAnchorA.y);
		def.localAnchorB.set(localAnchorB.x, localAnchorB.y);
		def.referenceAngle = referenceAngle;
		def.enableLimit = enableLimit;
		def.lowerAngle = lowerAngle;
		def.upperAngle = upperAngle;
		return def;
	}
}
