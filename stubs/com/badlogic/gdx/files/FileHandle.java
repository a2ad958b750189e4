// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file by path: a classpath resource when root is null (internal), else a file under root
 * (external).
 */
public class FileHandle {
	private final String path;
	private final File root;

	public FileHandle(String path, File root) {
		this.path = path;
		this.root = root;
	}

	public String path() {
		return path;
	}

	private String resourceName() {
		// Class loaders take resource names without a leading slash.
		String p = path.replace('\\', '/');
		while (p.startsWith("/"))
			p = p.substring(1);
		return p;
	}

	private File file() {
		return new File(root, path);
	}

	private static ClassLoader loader() {
		ClassLoader cl = FileHandle.class.getClassLoader();
		return cl != null ? cl : ClassLoader.getSystemClassLoader();
	}

	public boolean exists() {
		if (root == null)
			return loader().getResource(resourceName()) != null;
		return file().exists();
	}

	public InputStream read() {
		if (root == null) {
			InputStream in = loader().getResourceAsStream(resourceName());
			if (in == null)
				throw new GdxRuntimeException("Internal file not found: " + path);
			return in;
		}
		try {
			return new FileInputStream(file());
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read external file: " + file(), e);
		}
	}

	public OutputStream write(boolean append) {
		if (root == null)
			throw new GdxRuntimeException("Cannot write an internal file: " + path);
		File f = file();
		File parent = f.getParentFile();
		if (parent != null)
			parent.mkdirs();
		try {
			return new FileOutputStream(f, append);
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot write external file: " + f, e);
		}
	}

	public void mkdirs() {
		if (root == null)
			throw new GdxRuntimeException("Cannot create an internal directory: " + path);
		file().mkdirs();
	}

	public String toString() {
		return path;
	}
}
