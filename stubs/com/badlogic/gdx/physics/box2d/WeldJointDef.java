// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WeldJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2(), localAnchorB = new Vector2();
	public float referenceAngle;

	/** Fixes a and b together at a world point as they lie now. */
	public void initialize(Body a, Body b, Vector2 anchor) {
		bodyA = a;
		bodyB = b;
		localAnchorA.set(World.vec(a.body.getLocalPoint(World.vec(anchor))));
		localAnchorB.set(World.vec(b.body.getLocalPoint(World.vec(anchor))));
		referenceAngle = b.getAngle() - a.getAngle();
	}

	org.jbox2d.dynamics.joints.JointDef toJBox2D() {
		org.jbox2d.dynamics.joints.WeldJointDef def = new org.jbox2d.dynamics.joints.WeldJointDef();
		copyTo(def);
		def.localAnchorA.set(localAnchorA.x, localAnchorA.y);
		def.localAnchorB.set(localAnchorB.x, localAnchorB.y);
		def.referenceAngle = referenceAngle;
		return def;
	}
}
