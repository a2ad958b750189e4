package com.brivavan.physics.worldeditor.data;

/**
 * What a shape is: its name (the game looks for "target" and "trans-..." names), the image it is
 * drawn with and the kind of collision outline fitted to that image.
 */
public class ShapeData {
	public static final int KIND_CIRCLE = 1;

	public String name;
	public String textureName;
	public int kind;
}
