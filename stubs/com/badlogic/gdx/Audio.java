// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	Sound newSound(FileHandle file);

	Music newMusic(FileHandle file);
}
