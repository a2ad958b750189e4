/*
 * Runs the free desktop launcher's handler with the game and checks the line it prints for a score
 * and the messages its language setting loads. System.out is replaced by a buffer before each test
 * and restored after, so printed text can be searched.
 */
package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.crayoncannon.CrayonCannonFreeDesktop;
import com.brivavan.crayoncannon.Messages;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The two desktop launchers' handlers as the game calls them. */
public class LauncherTest extends GameTestBase {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void capture() {
		// Autoflush is on, so each printed line is in the buffer as soon as it is written.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void release() {
		System.setOut(console);
	}

	@Test
	public void freeLauncherPrintsEachScoreWithItsBoard() {
		CrayonCannonFreeDesktop handler = new CrayonCannonFreeDesktop();
		start(handler);
		handler.submitScore(30, 0);
		assertTrue(printed.toString().contains("submit score 30 0"));
	}

	@Test
	public void freeLauncherLanguageLoadsTheEnglishMessages() {
		new CrayonCannonFreeDesktop().setLanguage();
		assertEquals("Ragdoll Cannon", Messages.getString("title"));
		assertEquals("!nothing!", Messages.getString("nothing"));
	}
}
