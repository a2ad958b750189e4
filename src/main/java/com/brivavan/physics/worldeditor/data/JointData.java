package com.brivavan.physics.worldeditor.data;

/**
 * A revolute joint between shapes bodyA and bodyB of the same BodyData, at (ax, ay) in the
 * BodyData's pixels; limits are in radians. type and (bx, by) are read from the file but only
 * revolute joints (type 0) are written and built.
 */
public class JointData {
	public int type;
	public int bodyA, bodyB;
	public float ax, ay, bx, by;
	public boolean enableLimit;
	public float lowerAngle, upperAngle;
}
