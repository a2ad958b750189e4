/*
 * Fans each input event out to every registered processor and returns true when at least one
 * reports handling it. Registrations live in a duplicate-free Vector, and each event walks an
 * array copy of it, so a handler that registers or unregisters processors changes only later
 * events, not the current loop.
 */
package cat.platform.android;

import com.badlogic.gdx.InputProcessor;

import java.util.Vector;

/**
 * Hands every input event to each registered processor, in registration order. The result is
 * true when any of them handled it.
 */
public class MultiInputProcessor implements InputProcessor {
	private Vector<InputProcessor> processors = new Vector<InputProcessor>();

	public void registerInputProcessor(InputProcessor processor) {
		// A second registration of the same processor is ignored, so it never receives one event
		// twice.
		if (!processors.contains(processor)) {
			processors.add(processor);
		}
	}

	public void unregisterInputProcessor(InputProcessor processor) {
		processors.remove(processor);
	}

	// a copy, so a handler may (un)register processors
	private InputProcessor[] list() {
		return processors.toArray(new InputProcessor[processors.size()]);
	}

	@Override
	public boolean keyDown(int keycode) {
		// With no processors registered, every event returns false.
		boolean handled = false;
		for (InputProcessor p : list()) {
			// The non-short-circuit |= keeps calling later processors even after an earlier one
			// returned true.
			handled |= p.keyDown(keycode);
		}
		return handled;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.keyUp(keycode);
		}
		return handled;
	}

	@Override
	public boolean keyTyped(char character) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.keyTyped(character);
		}
		return handled;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.touchDown(x, y, pointer, button);
		}
		return handled;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.touchUp(x, y, pointer, button);
		}
		return handled;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.touchDragged(x, y, pointer);
		}
		return handled;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		boolean handled = false;
		for (InputProcessor p : list()) {
			handled |= p.touchMoved(x, y);
		}
		return handled;
	}
}
