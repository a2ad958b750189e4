// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

/** Global access to the running backend's parts; a backend sets these before create(). */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static Audio audio;
}
