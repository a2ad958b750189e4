// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * A width x height area (y up) stretched over the window, holding actors. Touches are converted to
 * stage coordinates and handed to every actor whatever hit() answers. Keys are NOT handed to actors
 * (the game's root stage passes them to its adapter itself; doing it here too would deliver each
 * key twice): the key methods answer false. Always draws with the batch field, which a subclass
 * may replace.
 */
public class Stage implements InputProcessor {
	protected Group root;
	protected SpriteBatch batch;
	private final float width, height;
	private final OrthographicCamera camera;
	private final Vector2 coords = new Vector2();

	/** stretch: batch space is always stretched over the whole window here. */
	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		camera = new OrthographicCamera(width, height);
		root = new Group("root");
		root.width = width;
		root.height = height;
		batch = new SpriteBatch();
		batch.setViewport(width, height);
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void draw() {
		batch.begin();
		for (Actor a : root.getActors())
			a.draw(batch, 1);
		batch.end();
	}

	/** Window pixels (y down) -> stage coordinates (y up), scaled by stage size / window size. */
	public void toStageCoordinates(int x, int y, Vector2 out) {
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		out.x = x * width / w;
		out.y = (h - y) * height / h;
	}

	private interface TouchCall {
		boolean call(Actor actor, float x, float y);
	}

	/** Converts (x, y) to stage coordinates and hands the touch to every actor, whatever hit() says. */
	private boolean toActors(int x, int y, TouchCall call) {
		toStageCoordinates(x, y, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, coords);
		boolean handled = false;
		for (Actor a : root.getActors())
			handled |= call.call(a, coords.x, coords.y);
		return handled;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		return toActors(x, y, (a, sx, sy) -> a.touchDown(sx, sy, pointer));
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		return toActors(x, y, (a, sx, sy) -> a.touchUp(sx, sy, pointer));
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return toActors(x, y, (a, sx, sy) -> a.touchDragged(sx, sy, pointer));
	}

	public boolean touchMoved(int x, int y) {
		return toActors(x, y, (a, sx, sy) -> a.touchMoved(sx, sy));
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
}
