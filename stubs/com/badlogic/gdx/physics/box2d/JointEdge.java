// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** One joint of a body and the body at its other end. */
public class JointEdge {
	public final Body other;
	public final Joint joint;

	JointEdge(Body other, Joint joint) {
		this.other = other;
		this.joint = joint;
	}
}
