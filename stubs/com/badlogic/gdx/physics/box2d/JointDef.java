// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

public abstract class JointDef {
	public Body bodyA, bodyB;

	/** The JBox2D definition with the same settings. */
	abstract org.jbox2d.dynamics.joints.JointDef toJBox2D();

	void copyTo(org.jbox2d.dynamics.joints.JointDef def) {
		def.bodyA = bodyA.body;
		def.bodyB = bodyB.body;
	}
}
