/*
 * Desktop launcher that runs the game in a 533x320 JOGL window with itself as the platform
 * handler. It reports a lite build, prints toasts and ad requests to standard output, and leaves
 * scores, achievements, store links and online setup as no-ops.
 */
package com.brivavan.crayoncannon;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class CrayonCannonDesktop implements ICCActivityHandler {

	public static void main(String[] argv) {
		ICCActivityHandler handler = new CrayonCannonDesktop();
		new JoglApplication(new CrayonCannon(handler), "Ragdoll Cannon", 533,
				320, false);
	}

	public boolean isLiteVersion() {
		return true;
	}

	public void showToast(String toast) {
		System.out.println(toast);
	}

	public void showAds(boolean show) {
		System.out.println("show AD!");
	}

	public void checkVendor() {
	}

	public void init() {
	}

	/**
	 * Always false, so online setup never reports itself as done on desktop.
	 */
	public boolean isInited() {
		return false;
	}

	public void submitScore(int score, int board) {
	}

	public void achievement(int id) {
	}

	public void achievement(int id, float progress, int mode) {
	}

	public void getFullVersion() {
	}

	public void openFeint() {
	}

	public void showVendor() {
	}

	public void showLeaderBoards() {
	}

}
