package com.brivavan.physics.worldeditor.data;

/**
 * A joint between shapes bodyA and bodyB of the same BodyData. Anchors are in the BodyData's
 * pixels; a distance joint uses both, the others only (ax, ay). Limits are in radians.
 */
public class JointData {
	public static final int REVOLUTE = 0;
	public static final int DISTANCE = 1;
	public static final int WELD = 2;

	public int type;
	public int bodyA, bodyB;
	public float ax, ay, bx, by;
	public boolean enableLimit;
	public float lowerAngle, upperAngle;
}
