// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public float angle;
	public float linearDamping, angularDamping;
	public boolean fixedRotation, bullet, allowSleep = true, awake = true, active = true;

	static org.jbox2d.dynamics.BodyType toJBox2D(BodyType type) {
		switch (type) {
		case KinematicBody:
			return org.jbox2d.dynamics.BodyType.KINEMATIC;
		case DynamicBody:
			return org.jbox2d.dynamics.BodyType.DYNAMIC;
		default:
			return org.jbox2d.dynamics.BodyType.STATIC;
		}
	}

	static BodyType fromJBox2D(org.jbox2d.dynamics.BodyType type) {
		switch (type) {
		case KINEMATIC:
			return BodyType.KinematicBody;
		case DYNAMIC:
			return BodyType.DynamicBody;
		default:
			return BodyType.StaticBody;
		}
	}
}
