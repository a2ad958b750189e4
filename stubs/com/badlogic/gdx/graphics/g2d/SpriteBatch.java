// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Draws textures into the back buffer (Gdx.graphics.getCanvas()) at once, with Java2D. Batch space
 * is y up, (x, y) the lower-left corner of a draw; the viewport maps it onto the whole buffer.
 * Draws work inside or outside begin()/end(). The tint multiplies: its alpha through an
 * AlphaComposite, its colour through a tinted copy of the source pixels. Stand-in member:
 * setViewport(width, height).
 */
public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);
	private float viewportWidth, viewportHeight;
	private final AffineTransform transform = new AffineTransform();
	/** Scratch pixels for colour-tinted draws, grown as needed. */
	private BufferedImage tintImage;
	private int[] tintPixels = new int[0];

	public SpriteBatch() {
		if (Gdx.graphics != null)
			setViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/** Stand-in: the size of batch space stretched over the back buffer (0 = the buffer's own size). */
	public void setViewport(float width, float height) {
		viewportWidth = width;
		viewportHeight = height;
	}

	/** Draws go straight to the buffer, so there is nothing to start. */
	public void begin() {
	}

	/** Draws go straight to the buffer, so there is nothing to flush. */
	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		draw(region.getTexture(), x, y, originX, originY, width, height, scaleX, scaleY, rotation,
				region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight(), false,
				false);
	}

	/**
	 * The core draw: the source rectangle (srcX, srcY top-left in the image) fills the quad at (x, y)
	 * of width x height, scaled and then rotated (degrees, counter-clockwise) about (x + originX,
	 * y + originY).
	 */
	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
		Graphics2D g = Gdx.graphics == null ? null : Gdx.graphics.getCanvas();
		if (g == null || texture == null || srcWidth <= 0 || srcHeight <= 0 || color.a <= 0)
			return;
		int bufW = Gdx.graphics.getWidth(), bufH = Gdx.graphics.getHeight();
		float vw = viewportWidth > 0 ? viewportWidth : bufW;
		float vh = viewportHeight > 0 ? viewportHeight : bufH;

		AffineTransform t = transform;
		t.setToIdentity();
		// batch space (y up) -> buffer pixels (y down)
		t.translate(0, bufH);
		t.scale(bufW / vw, -bufH / vh);
		// quad space -> batch space: scale and rotate about the origin
		t.translate(x + originX, y + originY);
		if (rotation != 0)
			t.rotate(Math.toRadians(rotation));
		t.scale(scaleX, scaleY);
		t.translate(-originX, -originY);
		// source pixels (y down) -> quad space (y up), flips mirror the quad
		t.translate(flipX ? width : 0, flipY ? 0 : height);
		t.scale((flipX ? -width : width) / srcWidth, (flipY ? height : -height) / srcHeight);
		if (t.getDeterminant() == 0)
			return;

		BufferedImage image = texture.getImage();
		if (color.r < 1 || color.g < 1 || color.b < 1) {
			image = tint(image, srcX, srcY, srcWidth, srcHeight);
			srcX = 0;
			srcY = 0;
		}
		AffineTransform savedTransform = g.getTransform();
		Composite savedComposite = g.getComposite();
		g.setTransform(t);
		if (color.a < 1)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, color.a));
		g.drawImage(image, 0, 0, srcWidth, srcHeight, srcX, srcY, srcX + srcWidth, srcY + srcHeight, null);
		g.setTransform(savedTransform);
		g.setComposite(savedComposite);
	}

	/** Copies the source rectangle into the scratch image with each channel multiplied by the tint. */
	private BufferedImage tint(BufferedImage src, int srcX, int srcY, int w, int h) {
		if (tintImage == null || tintImage.getWidth() < w || tintImage.getHeight() < h) {
			int tw = Math.max(w, tintImage == null ? 0 : tintImage.getWidth());
			int th = Math.max(h, tintImage == null ? 0 : tintImage.getHeight());
			tintImage = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB);
		}
		if (tintPixels.length < w * h)
			tintPixels = new int[w * h];
		int[] px = tintPixels;
		src.getRGB(srcX, srcY, w, h, px, 0, w);
		int tr = channel(color.r), tg = channel(color.g), tb = channel(color.b);
		for (int i = 0, n = w * h; i < n; i++) {
			int p = px[i];
			int r = ((p >> 16) & 0xff) * tr / 255, g = ((p >> 8) & 0xff) * tg / 255, b = (p & 0xff) * tb / 255;
			px[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
		}
		tintImage.setRGB(0, 0, w, h, px, 0, w);
		return tintImage;
	}

	private static int channel(float c) {
		return Math.round(Math.max(0, Math.min(1, c)) * 255);
	}
}
