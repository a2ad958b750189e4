package cat.platform.android;

import com.badlogic.gdx.scenes.scene2d.Stage;

import javax.microedition.lcdui.Graphics;

/**
 * Stage whose batch is a Graphics, so the game can draw with the J2ME-style calls.
 */
public class CatStage extends Stage {

	public CatStage(float width, float height, boolean stretch) {
		super(width, height, stretch);
		batch = new Graphics();
		batch.setViewport(width, height);
	}

	public Graphics getSpriteBatch() {
		return (Graphics) batch;
	}
}
