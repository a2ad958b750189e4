/*
 * Draws a physics world's bodies as sprites, substituting a tinted copy of a shape's image where
 * one exists. The constructor fills a static table of tinted regions once, from rows 1 to 3 of
 * colorBoxes. initColorIndex then halves every fixture's friction and stores a random color slot
 * on each textured fixture. draw reads that slot every frame, finds the fixture's texture name in
 * row 0, and draws either the tinted region or the fixture's own region at the body's pose;
 * Playerr fixtures are animated and painted instead.
 */
package com.brivavan.crayoncannon;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.brivavan.physics.CatWorld;
import com.brivavan.physics.PhyTextureRegion;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.util.Tool;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CCWorld extends CatWorld {

	/**
	 * Static, so it is shared by every CCWorld; row i holds the images named in colorBoxes row
	 * i+1, and columns follow row 0.
	 */
	public static PhyTextureRegion colorImages[][];

	/**
	 * Row 0 holds the base names that shape data refers to; rows 1 to 3 hold the tinted files in
	 * the same column order, so column j names the same shape in every row.
	 */
	public final static String colorBoxes[][] = {
			{ "ball0.png", "ball1.png", "box0.png", "box1.png", "box2.png",
					"box3.png", "box4.png", "box5.png", "diamond.png",
					"diamond_s.png", "hexagon.png", "hexagon_s.png",
					"stick0.png", "stick1.png", "stick2.png", "stick3.png",
					"stick4.png", "stick5.png", "stick6.png", "stick7.png",
					"stick8.png", "triangle.png", "triangle_s.png", },
			{ "ball0_0.png", "ball1_0.png", "box0_0.png", "box1_0.png",
					"box2_0.png", "box3_0.png", "box4_0.png", "box5_0.png",
					"diamond_0.png", "diamond_s_0.png", "hexagon_0.png",
					"hexagon_s_0.png", "stick0_0.png", "stick1_0.png",
					"stick2_0.png", "stick3_0.png", "stick4_0.png",
					"stick5_0.png", "stick6_0.png", "stick7_0.png",
					"stick8_0.png", "triangle_0.png", "triangle_s_0.png", },
			{ "ball0_1.png", "ball1_1.png", "box0_1.png", "box1_1.png",
					"box2_1.png", "box3_1.png", "box4_1.png", "box5_1.png",
					"diamond_1.png", "diamond_s_1.png", "hexagon_1.png",
					"hexagon_s_1.png", "stick0_1.png", "stick1_1.png",
					"stick2_1.png", "stick3_1.png", "stick4_1.png",
					"stick5_1.png", "stick6_1.png", "stick7_1.png",
					"stick8_1.png", "triangle_1.png", "triangle_s_1.png", },
			{ "ball0_2.png", "ball1_2.png", "box0_2.png", "box1_2.png",
					"box2_2.png", "box3_2.png", "box4_2.png", "box5_2.png",
					"diamond_2.png", "diamond_s_2.png", "hexagon_2.png",
					"hexagon_s_2.png", "stick0_2.png", "stick1_2.png",
					"stick2_2.png", "stick3_2.png", "stick4_2.png",
					"stick5_2.png", "stick6_2.png", "stick7_2.png",
					"stick8_2.png", "triangle_2.png", "triangle_s_2.png", }, };

	public CCWorld(Vector2 gravity, boolean doSleep) {
		super(gravity, doSleep);
		// Only the first world built loads images; later worlds reuse the table.
		if (colorImages == null) {
			// Three rows, because colorBoxes row 0 serves as lookup keys and has no images loaded.
			colorImages = new PhyTextureRegion[3][colorBoxes[0].length];

			for (int i = 0; i < colorImages.length; i++) {
				for (int j = 0; j < colorImages[i].length; j++) {
					try {
						// The i + 1 offset skips the key row; for example, i=0 and j=2 loads
						// "box0_0.png".
						colorImages[i][j] = new PhyTextureRegion(
								Image.createImage(Sys.spriteRoot
										+ colorBoxes[i + 1][j]).region);
					} catch (IOException e) {
						// A failed load leaves that entry null, and draw then falls back to the
						// fixture's own region.
						e.printStackTrace();
					}
				}
			}
		}

	}

	public void initColorIndex() {
		Iterator<Body> b = world.getBodies();
		while (b.hasNext()) {
			Body body = b.next();
			body.getTransform();

			int len = body.getFixtureList().size();

			List<Fixture> fs = body.getFixtureList();

			for (int i = 0; i < len; i++) {
				Fixture f = fs.get(i);
				// Friction is multiplied each time this runs, so calling it twice leaves a quarter
				// of the original.
				f.setFriction(f.getFriction() * 0.5f);
				Object uD = f.getUserData();
				// Only region fixtures get a color slot; draw reads the slot back with
				// getUserData1.
				if (uD instanceof PhyTextureRegion) {
					((PhyTextureRegion) uD).setUserData1(Tool.getRandom(4));
				}
			}

		}
	}

	@Override
	public void draw(Graphics g) {
		Iterator<Body> b = world.getBodies();
		while (b.hasNext()) {
			Body body = b.next();
			body.getTransform();

			int len = body.getFixtureList().size();

			List<Fixture> fs = body.getFixtureList();

			for (int i = 0; i < len; i++) {
				Fixture f = fs.get(i);
				Object uD = f.getUserData();

				if (uD instanceof PhyTextureRegion) {
					PhyTextureRegion r = (PhyTextureRegion) uD;
					ShapeInBody s = (ShapeInBody) r.getUserData();
					// Returns -1 for textures that are not in row 0, and those are always drawn
					// untinted.
					int index = getTextureIndex(s.shapeData.textureName);
					if (index != -1) {
						int color = r.getUserData1();
						// Slot 3, or a tinted image that failed to load, keeps the fixture's own
						// region.
						if (color != 3 && colorImages[color][index] != null) {
							r = colorImages[color][index];

						}
					}
					// 57.295776 converts radians to degrees; the sign is flipped to match the y
					// flip below.
					r.setRotation(-body.getAngle() * 57.295776f);
					r.setScale(s.zoomX, s.zoomY);
					// Scales world units to pixels at 32 per unit.
					Vector2 v = body.getPosition().mul(32);
					// Centers the region and flips y to screen-down; a body at (5,3) with
					// scrHeight 320 and a 64px region lands at (128,192).
					r.setPosition(v.x - r.getRegionWidth() / 2, Global.scrHeight - v.y
							- r.getRegionHeight() / 2);
					r.draw(g);
				} else if (uD instanceof Playerr) {
					Playerr r = (Playerr) uD;
					r.playAction();
					ShapeInBody s = (ShapeInBody) r.getUserData();
					r.setScale(s.zoomX, s.zoomY);

					r.setRotate(-body.getAngle() * 57.295776f);
					Vector2 v = body.getPosition().mul(32);
					// Unlike regions, Playerr receives the scaled position without centering or
					// the y flip.
					r.paint(g, v.x, v.y);
				}
			}
		}
	}

	/**
	 * Linear search over the 23 base names, returning the first match or -1.
	 */
	public int getTextureIndex(String name) {
		for (int i = 0; i < colorBoxes[0].length; i++) {
			if (name.equals(colorBoxes[0][i]))
				return i;
		}
		return -1;
	}

}
