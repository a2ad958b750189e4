// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();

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
}
