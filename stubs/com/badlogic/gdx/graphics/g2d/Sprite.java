// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.graphics.g2d;

/**
 * A region with a position (lower-left corner, batch space), rotation and scale about its centre.
 */
public class Sprite extends TextureRegion {
	private float x, y, rotation, scaleX = 1, scaleY = 1;

	public Sprite(TextureRegion region) {
		super(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
				region.getRegionHeight());
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Draws in batch space as given, through the core draw (never the 9-float overload). */
	public void draw(SpriteBatch batch) {
		int w = getRegionWidth(), h = getRegionHeight();
		batch.draw(texture, x, y, w / 2f, h / 2f, w, h, scaleX, scaleY, rotation, getRegionX(), getRegionY(), w, h,
				false, false);
	}
}
