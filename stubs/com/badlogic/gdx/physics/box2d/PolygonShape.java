// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	private final org.jbox2d.collision.shapes.PolygonShape polygon;

	public PolygonShape() {
		this(new org.jbox2d.collision.shapes.PolygonShape());
	}

	PolygonShape(org.jbox2d.collision.shapes.PolygonShape polygon) {
		super(polygon);
		this.polygon = polygon;
	}

	public void setAsBox(float hx, float hy) {
		polygon.setAsBox(hx, hy);
	}

	public void setAsBox(float hx, float hy, Vector2 center, float angle) {
		polygon.setAsBox(hx, hy, World.vec(center), angle);
	}

	public void set(Vector2[] vertices) {
		Vec2[] v = new Vec2[vertices.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = World.vec(vertices[i]);
		}
		polygon.set(v, v.length);
	}
}
