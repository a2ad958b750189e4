// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/** Internal files from the classpath, external files under the root the backend gives. */
public class StandInFiles implements Files {
	private final File externalRoot;

	public StandInFiles(File externalRoot) {
		this.externalRoot = externalRoot;
	}

	public FileHandle internal(String path) {
		return new FileHandle(path, null);
	}

	public FileHandle external(String path) {
		return new FileHandle(path, externalRoot);
	}
}
