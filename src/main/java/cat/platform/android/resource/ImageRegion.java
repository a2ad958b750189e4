package cat.platform.android.resource;

/**
 * Real sizes of images whose files are larger (padded): the picture is the top-left
 * width x height of the file.
 */
public class ImageRegion {
	private static String[] paths = new String[0];
	private static int[] widths = new int[0];
	private static int[] heights = new int[0];

	/** paths as given to Image.createImage; the three arrays are index-aligned */
	public static void set(String[] paths, int[] widths, int[] heights) {
		ImageRegion.paths = paths;
		ImageRegion.widths = widths;
		ImageRegion.heights = heights;
	}

	/** -1 when the path has no entry */
	public static int indexOf(String path) {
		for (int i = 0; i < paths.length; i++) {
			if (paths[i].equals(path)) {
				return i;
			}
		}
		return -1;
	}

	public static int getWidth(int index) {
		return widths[index];
	}

	public static int getHeight(int index) {
		return heights[index];
	}
}
