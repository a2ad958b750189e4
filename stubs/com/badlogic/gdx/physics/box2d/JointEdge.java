// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** One joint of a body. */
public class JointEdge {
	public final Joint joint;

	JointEdge(Joint joint) {
		this.joint = joint;
	}
}
