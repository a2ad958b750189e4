/*
 * A scene2d Button whose touchDown, touchUp and touchDragged all flip the incoming y against
 * Global.scrHeight before running the Button's own handling.
 */
package cat.platform.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Button;

import framework.Global;

public class CatButton extends Button{

	public CatButton(String name) {
		super(name);
	}

	public CatButton(String name, Texture texture) {
		super(name, texture);
	}

	public CatButton(String name, TextureRegion region) {
		super(name, region);
	}

	public CatButton(String name, TextureRegion upRegion,TextureRegion downRegion) {
		super(name, upRegion,downRegion);
	}

	/**
	 * Example: with scrHeight 800, a touch at y 100 reaches Button as y 700. All three handlers
	 * apply the same flip, so down, drag and up share one coordinate space.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return super.touchDown(x, Global.scrHeight - y, pointer);
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		return super.touchUp(x, Global.scrHeight - y, pointer);
	}
	
	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		return super.touchDragged(x, Global.scrHeight - y, pointer);
	}

}
