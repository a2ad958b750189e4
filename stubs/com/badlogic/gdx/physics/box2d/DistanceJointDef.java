// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class DistanceJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2(), localAnchorB = new Vector2();
	public float length = 1, frequencyHz, dampingRatio;

	/** Keeps the two world points as far apart as they are now. */
	public void initialize(Body a, Body b, Vector2 anchorA, Vector2 anchorB) {
		bodyA = a;
		bodyB = b;
		localAnchorA.set(World.vec(a.body.getLocalPoint(World.vec(anchorA))));
		localAnchorB.set(World.vec(b.body.getLocalPoint(World.vec(anchorB))));
		length = anchorA.dst(anchorB);
	}

	org.jbox2d.dynamics.joints.JointDef toJBox2D() {
		org.jbox2d.dynamics.joints.DistanceJointDef def = new org.jbox2d.dynamics.joints.DistanceJointDef();
		copyTo(def);
		def.localAnchorA.set(localAnchorA.x, localAnchorA.y);
		def.localAnchorB.set(localAnchorB.x, localAnchorB.y);
		def.length = length;
		def.frequencyHz = frequencyHz;
		def.dampingRatio = dampingRatio;
		return def;
	}
}
