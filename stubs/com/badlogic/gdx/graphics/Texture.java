// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * An image to draw with SpriteBatch. Stand-in members: Texture(BufferedImage) and getImage().
 */
public class Texture {
	private BufferedImage image;

	/** Loads a PNG (or any ImageIO format). */
	public Texture(FileHandle file) {
		BufferedImage loaded;
		try (InputStream in = file.read()) {
			loaded = ImageIO.read(in);
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot load texture: " + file.path(), e);
		}
		if (loaded == null)
			throw new GdxRuntimeException("Not an image: " + file.path());
		// Premultiplied int ARGB is the fastest source for Java2D's transformed draws.
		image = new BufferedImage(loaded.getWidth(), loaded.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = image.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
	}

	/** Stand-in: wraps an image made in memory (kept as is, not copied). */
	public Texture(BufferedImage image) {
		this.image = image;
	}

	/** Stand-in: the pixels this texture draws. */
	public BufferedImage getImage() {
		return image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** Frees the image's cached resources; the pixels stay so a shared texture can still draw. */
	public void dispose() {
		image.flush();
	}
}
