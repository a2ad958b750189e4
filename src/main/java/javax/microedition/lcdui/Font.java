package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Texture;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A TrueType font measured and drawn with AWT. The font files are classpath resources named by
 * Graphics.setFontName (name + ".ttf"); nothing here needs the game framework, so Sys can make
 * its fonts in its static initialiser.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_LARGE = 16;

	/** plain, bold, italic resource names (without ".ttf") */
	static String[] names = { "font", "font_bold", "font_italic" };
	/** goes up on every setFontName so fonts pick up the new files */
	static int namesVersion;

	private static Map<String, java.awt.Font> baseFonts = new HashMap<String, java.awt.Font>();
	private static Graphics2D measurer = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	/** Rendered strings (white glyphs), least recently used dropped first. */
	private static final int CACHE_SIZE = 512;
	private static LinkedHashMap<String, Texture> textCache = new LinkedHashMap<String, Texture>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Texture> eldest) {
			if (size() > CACHE_SIZE) {
				eldest.getValue().dispose();
				return true;
			}
			return false;
		}
	};

	private int style;
	private int pixelSize;
	private int version = -1;
	private java.awt.Font awtFont;
	private FontMetrics metrics;

	private Font(int style, int pixelSize) {
		this.style = style;
		this.pixelSize = pixelSize;
	}

	/**
	 * The size is SIZE_SMALL, SIZE_MEDIUM, SIZE_LARGE or any other value as a line height in pixels
	 * (of the 800x480 screen space).
	 */
	public static Font getFont(int face, int style, int size) {
		int pixelSize;
		if (size == SIZE_SMALL) {
			pixelSize = 24;
		} else if (size == SIZE_MEDIUM) {
			pixelSize = 32;
		} else if (size == SIZE_LARGE) {
			pixelSize = 52;
		} else {
			pixelSize = size;
		}
		return new Font(style, pixelSize);
	}

	public void setTrueTypeSize(int size) {
		if (size != pixelSize) {
			pixelSize = size;
			version = -1;
		}
	}

	public int getHeight() {
		return metrics().getHeight();
	}

	public int charWidth(char ch) {
		return metrics().charWidth(ch);
	}

	int stringWidth(String str) {
		return metrics().stringWidth(str);
	}

	private FontMetrics metrics() {
		if (version != namesVersion) {
			// the size is the line height: scale the em so getHeight() comes out as pixelSize
			java.awt.Font base = baseFont(style);
			float em = pixelSize * pixelSize / (float) measurer.getFontMetrics(base.deriveFont((float) pixelSize)).getHeight();
			awtFont = base.deriveFont(em);
			metrics = measurer.getFontMetrics(awtFont);
			version = namesVersion;
		}
		return metrics;
	}

	/** bit 1 bold, bit 2 italic (J2ME style values) */
	private static java.awt.Font baseFont(int style) {
		String name = (style & 1) != 0 ? names[1] : (style & 2) != 0 ? names[2] : names[0];
		java.awt.Font font = baseFonts.get(name);
		if (font == null) {
			try {
				InputStream in = Font.class.getClassLoader().getResourceAsStream(name + ".ttf");
				font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
				in.close();
			} catch (Exception e) {
				throw new RuntimeException(name + ".ttf", e);
			}
			baseFonts.put(name, font);
		}
		return font;
	}

	/** The string drawn in white, getHeight() tall, as a texture (cached). */
	Texture getTexture(String str) {
		FontMetrics fm = metrics();
		String key = awtFont.getFontName() + "|" + pixelSize + "|" + str;
		Texture texture = textCache.get(key);
		if (texture == null) {
			BufferedImage image = new BufferedImage(fm.stringWidth(str) + 2, Math.max(1, fm.getHeight()),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(awtFont);
			g.setColor(java.awt.Color.WHITE);
			g.drawString(str, 0, fm.getAscent());
			g.dispose();
			texture = new Texture(image);
			textCache.put(key, texture);
		}
		return texture;
	}
}
