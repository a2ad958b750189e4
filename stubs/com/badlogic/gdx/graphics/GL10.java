// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 0x4000;
	int GL_BLEND = 0x0BE2;

	/** With GL_COLOR_BUFFER_BIT, fills the back buffer with black. */
	void glClear(int mask);

	void glEnable(int cap);
}
