package com.brivavan.physics.worldeditor.data;

/**
 * One placed shape: a body of its own in the world. x, y is its centre in screen pixels (y down);
 * its size is the texture size times zoomX, zoomY.
 */
public class ShapeInBody {
	public static final int TYPE_DYNAMIC = 1;
	/** moves between (x, y) and (toX, toY) at speed pixels per second */
	public static final int TYPE_KINEMATIC = 2;
	/** static and passed through, only reporting contacts (transporters) */
	public static final int TYPE_SENSOR = 3;

	public ShapeData shapeData = new ShapeData();
	/** any other type is static; 5 is a bomb, which the game gives radius (m), power and threshold (m/s) */
	public int physicsType;
	public float radius, power, threshold;
	public float zoomX = 1, zoomY = 1;
	public float x, y;
	public float toX, toY, speed;
}
