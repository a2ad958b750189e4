/*
 * Desktop entry point that starts the game in a 533×320 JOGL window. It passes this handler to
 * CrayonCannon as its platform hooks. The handler reports a lite version that is never inited,
 * prints toasts and score submissions to standard output, and does nothing for vendor,
 * achievement, leaderboard and ad calls.
 */
package com.brivavan.crayoncannon;

import com.badlogic.gdx.backends.jogl.JoglApplication;

import javax.microedition.lcdui.Graphics;

public class CrayonCannonFreeDesktop implements ICCActivityHandler {

	public static void main(String[] argv) {
		CrayonCannonFreeDesktop activity = new CrayonCannonFreeDesktop();
		new JoglApplication(new CrayonCannon(activity), "Ragdoll Cannon", 533, 320, false);
	}

	@Override
	public void checkVendor() {
	}

	@Override
	public boolean isInited() {
		return false;
	}

	@Override
	public boolean isLiteVersion() {
		return true;
	}

	@Override
	public void showToast(String text) {
		System.out.println(text);
	}

	@Override
	public void init() {
	}

	@Override
	public void submitScore(int score, int board) {
		System.out.println("submit score " + score + " " + board);
	}

	@Override
	public void achievement(int id) {
	}

	@Override
	public void achievement(int id, float progress, int mode) {
	}

	@Override
	public void getFullVersion() {
	}

	@Override
	public void openFeint() {
	}

	@Override
	public void showVendor() {
	}

	@Override
	public void showLeaderBoards() {
	}

	@Override
	public void showAds(boolean show) {
	}

	public void setLanguage() {
		Graphics.setFontName("font", "font_bold", "font_italic");
		// Reloading through Messages makes every later getString call read the English bundle.
		Messages.setBundleName("com.brivavan.crayoncannon.messages-en");
	}

}
