package javax.microedition.lcdui;

import cat.platform.android.resource.ImageRegion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;

/**
 * An image file loaded as a texture. region is the whole texture, or its top-left part when
 * ImageRegion knows a smaller real size (padded files).
 */
public class Image {
	public Texture texture;
	public TextureRegion region;
	private boolean recycled;

	public static Image createImage(String path) throws IOException {
		Image img = new Image();
		try {
			img.texture = new Texture(Gdx.files.internal(path));
		} catch (RuntimeException e) {
			throw new IOException("cannot load image " + path, e);
		}
		int width = img.texture.getWidth();
		int height = img.texture.getHeight();
		int index = ImageRegion.indexOf(path);
		if (index != -1) {
			width = ImageRegion.getWidth(index);
			height = ImageRegion.getHeight(index);
		}
		img.region = new TextureRegion(img.texture, 0, 0, width, height);
		return img;
	}

	/** true until recycle() */
	public boolean needRecycle() {
		return !recycled;
	}

	/** Frees the texture; the image must not be drawn afterwards. */
	public void recycle() {
		if (!recycled) {
			recycled = true;
			texture.dispose();
		}
	}
}
