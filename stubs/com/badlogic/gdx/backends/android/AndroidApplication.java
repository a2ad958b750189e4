// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.Java2DGraphics;
import com.badlogic.gdx.backends.SilentAudio;
import com.badlogic.gdx.backends.StandInFiles;
import com.badlogic.gdx.backends.StandInInput;

/**
 * Android backend. initializeForView returns a plain View; when it first gets a size it makes the
 * Java2D back buffer (Gdx.graphics is a Java2DGraphics: getImage()), calls create()
 * and resize(w, h), then renders a frame every 16 ms from the main looper into that buffer (nothing
 * is drawn on the Android canvas). Frames stop while paused and for good once the activity is
 * finishing or destroyed; delta time follows SystemClock.uptimeMillis(). Touches (pointer id,
 * view pixels) go to the input processor's touchDown/touchDragged/touchUp; keys pressed on the
 * view go to keyDown/keyUp with their Android codes. The activity takes the Back key (4) itself in
 * dispatchKeyEvent while the game catches it, so it arrives once whatever has the focus.
 * Lifecycle: onPause -> pause(), onResume -> resume() (both only after create()). dispose() is
 * never called here: the game's own dispose saves and calls Gdx.app.exit(), and exit() finishes
 * the activity. Files: internal from the classpath, external under the external storage
 * directory. Audio is silent.
 */
public class AndroidApplication extends Activity implements Application {
	private ApplicationListener listener;
	private Java2DGraphics graphics;
	private StandInInput input;
	private Handler handler;
	private boolean created, paused, destroyed, looping;

	private final Runnable frame = new Runnable() {
		public void run() {
			looping = false;
			if (paused || destroyed || isFinishing())
				return;
			graphics.frameStart();
			listener.render();
			if (!paused && !destroyed && !isFinishing()) {
				looping = true;
				handler.postDelayed(this, 16);
			}
		}
	};

	public View initializeForView(ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		graphics = new Java2DGraphics(0, 0, () -> SystemClock.uptimeMillis() * 1_000_000L);
		input = new StandInInput();
		handler = new Handler(Looper.getMainLooper());
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new StandInFiles(Environment.getExternalStorageDirectory());
		Gdx.audio = new SilentAudio();
		return new GameView(this);
	}

	public void exit() {
		finish();
	}

	private void startFrames() {
		if (!looping && created && !paused && !destroyed) {
			looping = true;
			handler.post(frame);
		}
	}

	private void stopFrames() {
		handler.removeCallbacks(frame);
		looping = false;
	}

	protected void onPause() {
		super.onPause();
		paused = true;
		if (created) {
			stopFrames();
			listener.pause();
		}
	}

	protected void onResume() {
		super.onResume();
		paused = false;
		if (created) {
			listener.resume();
			startFrames();
		}
	}

	protected void onDestroy() {
		destroyed = true;
		if (handler != null)
			stopFrames();
		super.onDestroy();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && input != null && input.isCatchBackKey()) {
			key(event);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** Hands a key press or release to the processor; true if it handled it. */
	private boolean key(KeyEvent event) {
		InputProcessor p = input.getInputProcessor();
		if (p == null || !created)
			return false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean handled = p.keyDown(event.getKeyCode());
			int c = event.getUnicodeChar();
			if (c != 0)
				handled |= p.keyTyped((char) c);
			return handled;
		}
		if (event.getAction() == KeyEvent.ACTION_UP)
			return p.keyUp(event.getKeyCode());
		return false;
	}

	private class GameView extends View {
		GameView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (w <= 0 || h <= 0)
				return;
			graphics.resize(w, h);
			if (!created) {
				created = true;
				listener.create();
			}
			listener.resize(w, h);
			startFrames();
		}

		public boolean onTouchEvent(MotionEvent e) {
			InputProcessor p = input.getInputProcessor();
			if (p == null || !created)
				return true;
			int index = e.getActionIndex();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				p.touchDown((int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < e.getPointerCount(); i++)
					p.touchDragged((int) e.getX(i), (int) e.getY(i), e.getPointerId(i));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				p.touchUp((int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0);
				break;
			}
			return true;
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is the game's only while it catches it; otherwise the activity's default runs too.
			boolean handled = key(event);
			if (keyCode == KeyEvent.KEYCODE_BACK)
				return input.isCatchBackKey();
			return handled || super.onKeyDown(keyCode, event);
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean handled = key(event);
			if (keyCode == KeyEvent.KEYCODE_BACK)
				return input.isCatchBackKey();
			return handled || super.onKeyUp(keyCode, event);
		}
	}
}
