// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

public interface Application {
	/** Asks the backend to end the application; the backend then pauses and disposes the listener. */
	void exit();
}
