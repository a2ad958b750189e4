// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/** A classpath resource. */
	FileHandle internal(String path);

	/** A file under the platform's external root. */
	FileHandle external(String path);
}
