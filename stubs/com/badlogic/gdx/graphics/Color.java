// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics;

/** RGBA, each channel 0..1. */
public class Color {
	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}
}
