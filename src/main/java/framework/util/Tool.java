package framework.util;

import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Small helpers: random numbers, image and data loading, string split.
 */
public class Tool {
	private static Random random = new Random();

	/** 0 <= result < n */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** null when the image cannot be loaded; the error is logged. */
	public static Image getImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			CatLog.printError(e);
			return null;
		}
	}

	/** An internal (classpath) file; a missing one throws FileNotFoundException. */
	public static DataInputStream getDataInputStream(String path) throws IOException {
		try {
			return new DataInputStream(Gdx.files.internal(path).read());
		} catch (RuntimeException e) {
			throw new FileNotFoundException(path);
		}
	}

	/**
	 * Splits at every separator, keeping empty parts: "a,,b" gives {"a", "", "b"}.
	 */
	public static String[] split(String str, String separator) {
		Vector<String> parts = new Vector<String>();
		if (separator.length() == 0) {
			return new String[] { str };
		}
		int start = 0;
		int index;
		while ((index = str.indexOf(separator, start)) != -1) {
			parts.add(str.substring(start, index));
			start = index + separator.length();
		}
		parts.add(str.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
