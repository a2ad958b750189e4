/*
 * Walks the menus of a game built with a Recorder handler, checking by reflection which state each
 * tap leads to and, through the recorded calls, which handler hooks fire. Taps use each button's
 * place in the 800x480 game space, and the expected hook order follows the order of the taps.
 */
package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.Java2DGraphics;
import com.brivavan.crayoncannon.CrayonCannon;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Logo, cover, instructions, level select, victory and the Back key, with the lite rules. */
public class MenuTest extends GameTestBase {
	private final Recorder handler = new Recorder();

	@Test
	public void logoShowsFor120FramesThenTheCover() {
		start(handler);
		frames(100);
		assertEquals(LOGO, state());
		// Gdx.graphics here is the Java2D graphics, whose image holds the last frame; the centre
		// is sampled while the logo is up.
		BufferedImage screen = ((Java2DGraphics) Gdx.graphics).getImage();
		int centre = screen.getRGB(screen.getWidth() / 2, screen.getHeight() / 2);
		frames(22);
		assertEquals(COVER, state());
		// A centre unlike the corner shows the logo was drawn over the background.
		assertTrue("the logo was drawn", centre != screen.getRGB(1, 1));
	}

	@Test
	public void coverButtonsReachTheirScreensAndHandlerHooks() {
		start(handler);
		cover();
		tap(400, 335);
		tap(400, 395);
		tap(100, 450);
		tap(50, 50);
		// One call per tap, in tap order: leaderboards, vendor, dashboard, then the top-left
		// get-full corner.
		assertEquals("[showLeaderBoards, showVendor, openFeint, getFullVersion]", handler.calls.toString());

		boolean sound = (Boolean) get("enableSnd");
		tap(700, 450);
		assertEquals(!sound, get("enableSnd"));
		assertEquals(!sound, ((Music) get("mMusic")).isPlaying());
		// The second tap restores the sound setting so the later steps start as before.
		tap(700, 450);

		tap(400, 275);
		assertEquals(INTRO, state());
		tap(400, 420);
		assertEquals(COVER, state());
		tap(400, 215);
		assertEquals(SELECT, state());
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevelsAndStopsAtTheLitePageLimit() {
		start(handler);
		cover();
		tap(400, 215);
		frames(10);
		// Level 2 needs a record on level 1 in bestShoot[0], which a new save lacks.
		tap(190, 110); // level 2: locked
		assertEquals(SELECT, state());

		tap(750, 230);
		// The first tap goes to page 1; the second would pass the lite limit, so the page stays at
		// 1 and only the toast is sent.
		tap(750, 230);
		assertEquals(1, (int) (Integer) get("page"));
		assertEquals("[toast Get more levels in full version!]", handler.calls.toString());
		tap(50, 230);
		assertEquals(0, (int) (Integer) get("page"));

		int[] best = get("bestShoot");
		best[0] = 3;
		// Writing into best changes the game's state because get returns the game's own array.
		tap(190, 110); // level 2 opens once level 1 has a record
		assertEquals(MAIN, state());
		assertEquals(1, (int) (Integer) get("level"));
	}

	@Test
	public void victoryTapReturnsToTheCover() {
		start(handler);
		cover();
		set("state", VIC);
		// Two frames let the victory screen take over before the tap.
		frames(2);
		tap(600, 150);
		assertEquals(COVER, state());
	}

	@Test
	public void backKeyGoesBackAndExitsFromTheCover() {
		start(handler);
		cover();
		tap(400, 215);
		// Level 1 needs no record, so it opens at once.
		tap(130, 110);
		assertEquals(MAIN, state());
		back();
		assertEquals(SELECT, state());
		back();
		assertEquals(COVER, state());
		tap(400, 275);
		// Back from the instructions only returns to the cover; the activity finishes, and the
		// record file is written, only on a Back from the cover.
		back();
		assertEquals(COVER, state());
		assertFalse(controller.get().isFinishing());
		back();
		assertTrue(controller.get().isFinishing());
		assertTrue(Gdx.files.external(CrayonCannon.REC_FILE).exists());
	}
}
