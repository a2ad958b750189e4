// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** Wraps one JBox2D joint. */
public class Joint {
	final org.jbox2d.dynamics.joints.Joint joint;
	boolean destroyed;

	Joint(org.jbox2d.dynamics.joints.Joint joint) {
		this.joint = joint;
		joint.setUserData(this);
	}
}
