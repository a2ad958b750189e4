// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
	}
}
