// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

public interface Input {
	void setCatchBackKey(boolean catchBack);

	void setInputProcessor(InputProcessor processor);

	static class Keys {
		public static final int BACK = 4, DEL = 67, MENU = 82, HOME = 3, SEARCH = 84;
	}
}
