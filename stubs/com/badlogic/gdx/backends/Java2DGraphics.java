// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.function.LongSupplier;

/**
 * Stand-in renderer shared by both backends: a back buffer (BufferedImage, TYPE_INT_RGB) of the
 * window/view size that SpriteBatch draws into through getCanvas(); GL10 only clears it. Frame
 * timing comes from the clock the backend gives (nanoseconds). Members a backend calls:
 * resize(w, h) (new buffer) and frameStart() (before each render). Members tests may use, through
 * a cast of Gdx.graphics: getImage() (the back buffer).
 */
public class Java2DGraphics implements Graphics {
	private final LongSupplier nanoClock;
	private BufferedImage image;
	private Graphics2D canvas;
	private int width, height;
	private float deltaTime = 1 / 60f;
	private long lastFrame = -1, fpsStart;
	private int frames, fps;

	private final GL10 gl = new GL10() {
		public void glClear(int mask) {
			if ((mask & GL_COLOR_BUFFER_BIT) != 0 && image != null)
				Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0);
		}

		public void glEnable(int cap) {
			// Blending is always on in Java2D (SrcOver).
		}
	};

	public Java2DGraphics(int width, int height, LongSupplier nanoClock) {
		this.nanoClock = nanoClock;
		resize(width, height);
	}

	/** A new back buffer of width x height (none while either is 0). */
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		if (canvas != null)
			canvas.dispose();
		image = null;
		canvas = null;
		if (width <= 0 || height <= 0)
			return;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		canvas = image.createGraphics();
		canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	/** Starts a frame: delta time since the previous one (first 1/60 s), frames per second. */
	public void frameStart() {
		long now = nanoClock.getAsLong();
		if (lastFrame < 0) {
			deltaTime = 1 / 60f;
			fpsStart = now;
		} else {
			deltaTime = (now - lastFrame) / 1e9f;
		}
		lastFrame = now;
		// Frames started in the last whole second.
		if (now - fpsStart >= 1_000_000_000L) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
		frames++;
	}

	/** Stand-in: the back buffer (null before the size is known). */
	public BufferedImage getImage() {
		return image;
	}

	public Graphics2D getCanvas() {
		return canvas;
	}

	public GL10 getGL10() {
		return gl;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return fps;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
