/*
 * Base for the game tests: it builds an activity running CrayonCannon, advances the main looper in
 * 16 ms frames, turns 800x480 game coordinates into touches on the game's view, and reads, writes
 * or calls the game's private members by reflection. A test calls start, or builds an activity
 * itself and then calls attach, before any frames, taps or field access, since these all use
 * controller, view and game. Recorder captures the handler hooks the game calls, so tests can
 * compare them with the order of their taps.
 */
package com.brivavan.tests;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.crayoncannon.CrayonCannon;
import com.brivavan.crayoncannon.CrayonCannonDesktop;
import com.brivavan.crayoncannon.ICCActivityHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs CrayonCannon, built with a launcher's handler as the launchers build it, on the
 * framework's Android host under Robolectric; touches are given in the game's 800x480 space.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public abstract class GameTestBase {
	/**
	 * Values of the game's private state field on the screens the tests reach.
	 */
	static final int COVER = 0, SELECT = 1, MAIN = 2, VIC = 3, INTRO = 6, LOGO = 7;

	protected ActivityController<? extends AndroidApplication> controller;
	protected CrayonCannon game;
	protected View view;

	/** Records the handler calls the game makes; lite rules as on the desktop. */
	public static class Recorder extends CrayonCannonDesktop {
		/**
		 * Each overridden hook adds a string here instead of acting, in the order the game calls
		 * them.
		 */
		public final List<String> calls = new ArrayList<String>();

		public void showToast(String toast) {
			calls.add("toast " + toast);
		}

		public void getFullVersion() {
			calls.add("getFullVersion");
		}

		public void openFeint() {
			calls.add("openFeint");
		}

		public void showVendor() {
			calls.add("showVendor");
		}

		public void showLeaderBoards() {
			calls.add("showLeaderBoards");
		}

		public void submitScore(int score, int id) {
			calls.add("score " + score + " " + id);
		}

		public void achievement(int id) {
			calls.add("achievement " + id);
		}
	}

	public static class Host extends AndroidApplication {
		/**
		 * Static because Robolectric creates the activity itself; start sets it just before
		 * building, and onCreate reads it to make the game.
		 */
		static ICCActivityHandler next;
		CrayonCannon game;

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			game = new CrayonCannon(next);
			// initializeForView wraps the game in the view that becomes the content; attach later
			// walks down to it.
			setContentView(initializeForView(game, false));
		}
	}

	protected void start(ICCActivityHandler handler) {
		Host.next = handler;
		ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
		controller = c;
		attach(c.get().game);
	}

	protected void attach(CrayonCannon game) {
		this.game = game;
		game.setFps(0);
		view = controller.get().findViewById(android.R.id.content);
		// Follows the first child down to the first view that is not a group: the view the game
		// draws on and takes touches from.
		while (view instanceof ViewGroup) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		// One frame lets the game run its first update before the test acts.
		frames(1);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each step moves the looper's clock on 16 ms and runs what falls due, which the tests
			// count as one game frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Runs past the logo to the cover. */
	protected void cover() {
		// The logo stays for 120 frames, so 122 lands on the cover; MenuTest sees the logo still
		// up at 100.
		frames(122);
	}

	protected void tap(float x, float y) {
		// Scales game coordinates to the view's pixels, e.g. x = 400 on a 1600-pixel-wide view
		// becomes 800.
		float vx = x * view.getWidth() / 800f, vy = y * view.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// Down and up share one time and place, so the game sees a tap with no drag; the frame
		// after it lets the game respond.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, vx, vy, 0));
		frames(1);
	}

	protected void back() {
		// Back is sent to the activity as a press and a release, then one frame runs so the game
		// handles it.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	protected int state() {
		return (Integer) get("state");
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(String name) {
		try {
			Field f = CrayonCannon.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected void set(String name, Object value) {
		try {
			Field f = CrayonCannon.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(game, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected Object call(String name, Object... args) {
		try {
			for (Method m : CrayonCannon.class.getDeclaredMethods()) {
				// Matches by name and argument count only, so the first declared method with that
				// count is called; primitive parameters take the boxed arguments and invoke
				// unboxes them.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(game, args);
				}
			}
			throw new AssertionError("no method " + name);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
