package com.brivavan.physics.worldeditor.data;

/**
 * A rectangle in screen pixels, y down: (x, y) is the top-left corner.
 */
public class DataRect {
	public int x, y, width, height;

	public DataRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	public int bottom() {
		return y + height;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
