// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	GL10 getGL10();

	/** Seconds since the previous frame. */
	float getDeltaTime();

	int getFramesPerSecond();

	int getWidth();

	int getHeight();

	/** Stand-in: the Graphics2D of the back buffer (getWidth() x getHeight() pixels), or null before it exists. */
	java.awt.Graphics2D getCanvas();
}
