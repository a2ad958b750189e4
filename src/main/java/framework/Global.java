package framework;

import javax.microedition.lcdui.Font;

/**
 * Screen space, device size and shared fonts. The game draws in scrWidth x scrHeight; DEV_* is
 * the real window size.
 */
public class Global {
	public static int scrWidth = 800;
	public static int scrHeight = 480;
	public static int DEV_WIDTH = 800;
	public static int DEV_HEIGHT = 480;

	// the same objects as Sys's fonts
	public static Font fontLarge = Sys.fontLarge;
	public static Font fontMedium = Sys.fontMedium;
	public static Font fontSmall = Sys.fontSmall;
	public static Font fontFree = Sys.fontFree;

	/** 设置资源根目录, 以斜杠结尾 */
	public static void setRootSuffix(String rootSuffix) {
		Sys.setRootSuffix(rootSuffix);
	}

	public static void setScreenResolution(int width, int height) {
		scrWidth = width;
		scrHeight = height;
	}

	public static void setDevSize(int width, int height) {
		DEV_WIDTH = width;
		DEV_HEIGHT = height;
	}
}
