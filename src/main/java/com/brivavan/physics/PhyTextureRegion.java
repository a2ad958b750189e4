package com.brivavan.physics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite drawn for one fixture. userData holds the ShapeInBody it came from; userData1 picks
 * the colour (3 = own region, 0-2 = a tinted copy, see CCWorld).
 */
public class PhyTextureRegion extends Sprite {
	private Object userData;
	private int userData1;

	public PhyTextureRegion(TextureRegion region) {
		super(region);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public int getUserData1() {
		return userData1;
	}

	public void setUserData1(int userData1) {
		this.userData1 = userData1;
	}
}
