package com.brivavan.physics.worldeditor.data;

/**
 * One placed shape: a body of its own in the world. x, y is its centre in screen pixels (y down);
 * its size is the texture size times zoomX, zoomY.
 */
public class ShapeInBody {
	public static final int TYPE_STATIC = 0;
	public static final int TYPE_DYNAMIC = 1;
	/** moves between (x, y) and (toX, toY) at speed pixels per second */
	public static final int TYPE_KINEMATIC = 2;
	/** static and passed through, only reporting contacts (transporters) */
	public static final int TYPE_SENSOR = 3;
	/** static; the game makes a Bomb of it with radius (m), power and threshold (m/s) */
	public static final int TYPE_BOMB = 5;

	public ShapeData shapeData = new ShapeData();
	public int physicsType;
	public float radius, power, threshold;
	public float zoomX = 1, zoomY = 1;
	public float x, y;
	public float toX, toY, speed;
}
