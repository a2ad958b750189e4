package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Global;
import framework.Sys;

import java.awt.image.BufferedImage;

/**
 * J2ME-style drawing on the sprite batch. These calls take screen coordinates with y down (0 at
 * the top of Global.scrHeight) and flip them to the batch's y-up space. setColor2D colours only
 * fillRect and drawString; images and regions are drawn untinted.
 */
public class Graphics extends SpriteBatch {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int TOP = 16;

	private int color2D = 0xff000000;
	private Font font = Sys.font;
	/** 1x1 white pixel stretched by fillRect */
	private Texture white;

	// offset and scale applied to the y-down calls
	private float clipOffX, clipOffY;
	private float clipScaleX = 1, clipScaleY = 1;

	/** Resource names (without ".ttf") of the plain, bold and italic fonts. */
	public static void setFontName(String plain, String bold, String italic) {
		Font.names = new String[] { plain, bold, italic };
		Font.namesVersion++;
	}

	/** ARGB as given: alpha 0 draws nothing. */
	public void setColor2D(int argb) {
		color2D = argb;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void setClipScale(int offX, int offY, float scaleX, float scaleY) {
		clipOffX = offX;
		clipOffY = offY;
		clipScaleX = scaleX;
		clipScaleY = scaleY;
	}

	public void fillRect(int x, int y, int width, int height) {
		if ((color2D >>> 24) == 0 || width <= 0 || height <= 0) {
			return;
		}
		if (white == null) {
			BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, 0xffffffff);
			white = new Texture(image);
		}
		drawTinted(white, x, y, width, height, color2D);
	}

	public void drawString(String str, float x, float y, int anchor) {
		if ((color2D >>> 24) == 0 || str.length() == 0) {
			return;
		}
		x = anchorX(x, font.stringWidth(str), anchor);
		y = anchorY(y, font.getHeight(), anchor);
		Texture t = font.getTexture(str);
		drawTinted(t, x, y, t.getWidth(), t.getHeight(), color2D);
	}

	/** Character i is drawn in charColors[i % charColors.length] (ARGB). */
	public void drawString(String str, float x, float y, int anchor, int[] charColors) {
		x = anchorX(x, font.stringWidth(str), anchor);
		y = anchorY(y, font.getHeight(), anchor);
		for (int i = 0; i < str.length(); i++) {
			int argb = charColors[i % charColors.length];
			String ch = str.substring(i, i + 1);
			if ((argb >>> 24) != 0 && !ch.equals(" ")) {
				Texture t = font.getTexture(ch);
				drawTinted(t, x + font.stringWidth(str.substring(0, i)), y, t.getWidth(), t.getHeight(), argb);
			}
		}
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		if (!img.needRecycle()) {
			return;
		}
		TextureRegion r = img.region;
		x = anchorX(x, r.getRegionWidth(), anchor);
		y = anchorY(y, r.getRegionHeight(), anchor);
		draw(r, x, y, 0, 0, r.getRegionWidth(), r.getRegionHeight(), 1, 1, 0);
	}

	/**
	 * y-down: (x, y) is the top-left corner on screen and (originX, originY) is measured from it
	 * with y down. Rotation in degrees, clockwise on screen as y points down; batch space turns the
	 * other way, so it is negated there.
	 */
	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		x = clipOffX + x * clipScaleX;
		y = clipOffY + y * clipScaleY;
		width *= clipScaleX;
		height *= clipScaleY;
		originX *= clipScaleX;
		originY *= clipScaleY;
		super.draw(region, x, Global.scrHeight - y - height, originX, height - originY, width, height, scaleX, scaleY,
				-rotation);
	}

	/** Whole texture stretched over a y-down rectangle, tinted with argb. */
	private void drawTinted(Texture t, float x, float y, float width, float height, int argb) {
		x = clipOffX + x * clipScaleX;
		y = clipOffY + y * clipScaleY;
		width *= clipScaleX;
		height *= clipScaleY;
		Color c = getColor();
		float r = c.r, g = c.g, b = c.b, a = c.a;
		setColor(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f,
				((argb >>> 24) & 0xff) / 255f);
		super.draw(t, x, Global.scrHeight - y - height, 0, 0, width, height, 1, 1, 0, 0, 0, t.getWidth(), t.getHeight(),
				false, false);
		setColor(r, g, b, a);
	}

	private static float anchorX(float x, float width, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		return x;
	}

	private static float anchorY(float y, float height, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		return y;
	}
}
