package framework.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle cut from one of the group's images. ActionGroup makes textureRegion after read.
 */
public class Module {
	public int imgIndex;
	public int x;
	public int y;
	public int width;
	public int height;
	public TextureRegion textureRegion;

	/**
	 * Stream layout: byte image index, then shorts x, y, width, height (pixels in the image, y
	 * down from its top).
	 */
	public void read(int id, DataInputStream din, ActionGroup ag) throws IOException {
		imgIndex = din.readByte();
		x = din.readShort();
		y = din.readShort();
		width = din.readShort();
		height = din.readShort();
	}

	/** (x, y) in screen space, y down; anchor as in Graphics.drawString. */
	public void paint(Graphics g, float x, float y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2f;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height / 2f;
		}
		g.draw(textureRegion, x, y, 0, 0, width, height, 1, 1, 0);
	}
}
