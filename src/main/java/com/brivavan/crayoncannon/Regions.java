package com.brivavan.crayoncannon;

/**
 * Real sizes of the padded images (power-of-two files with the picture in their top-left part),
 * for ImageRegion.set. Paths are the ones Image.createImage gets.
 */
public class Regions {
	public static String[] paths = { "cc/rpg/sprite/logo.png", "cc/rpg/sprite/bg.png", "cc/rpg/sprite/getfull.png" };
	public static int[] widths = { 400, 800, 112 };
	public static int[] heights = { 200, 480, 56 };
}
