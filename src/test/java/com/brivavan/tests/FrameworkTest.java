/*
 * Checks the framework beneath the game: frame timing and collision areas, sprite file loading, a
 * turned player's drawing, drag panning and pinch zoom on both stages, the physics world's step
 * rules and settings loading. Most tests first set the statics they rely on, Gdx.files, Gdx.input,
 * Sys's root suffix and Global's screen sizes, because these are static and one test's values are
 * still in place for the next.
 */
package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.StandInFiles;
import com.badlogic.gdx.backends.StandInInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brivavan.physics.CatWorld;

import cat.platform.android.PhysicsStageApplicationAdapter;
import cat.platform.android.StageApplicationAdapter;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Action;
import framework.animation.normal.ActionGroup;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Frame;
import framework.animation.normal.Playerr;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Rules of the author's framework that the screens rest on. */
public class FrameworkTest {

	@Test
	public void actionFramesWrapAroundTheirTotalDuration() {
		// lastTime gives a duration for each frame in frames, and getFrame maps a time onto the
		// frame running at that moment.
		Action action = new Action();
		action.frames = new Frame[] { new Frame(), new Frame(), new Frame() };
		action.lastTime = new short[] { 100, 150, 250 };
		assertSame(action.frames[0], action.getFrame(0));
		assertSame(action.frames[1], action.getFrame(2));
		assertSame(action.frames[2], action.getFrame(9));
		// 12 comes back to the second frame, as 2 does, so times past the last frame wrap around
		// instead of staying on it.
		assertSame(action.frames[1], action.getFrame(12));
	}

	@Test
	public void collisionAreaRangesIncludeTheirEnd() {
		Frame frame = new Frame();
		frame.collides = new CollisionArea[7];
		for (int i = 0; i < 7; i++) {
			frame.collides[i] = new CollisionArea();
		}
		// Both bounds are inclusive: indices 2 to 5 give four areas, the last of them collides[5].
		CollisionArea[] areas = frame.getCollisionAreas(2, 5);
		assertEquals(4, areas.length);
		assertSame(frame.collides[5], areas[3]);
		// reformCollisionAreas returns moved areas and leaves the inputs where they were; were
		// collides[2] shifted in place, the difference below would be 0 instead of 400.
		CollisionArea moved = Frame.reformCollisionAreas(areas, 400, 240)[0];
		assertEquals(400, moved.x - frame.collides[2].x);
	}

	@Test
	public void actionGroupsReadModulesFramesAndActionsInOrder() {
		final List<String> open = new ArrayList<String>();
		// Every internal file opened is listed until its stream is closed, so an empty list after
		// loading shows that ActionGroup closed each file it read.
		Gdx.files = new StandInFiles(null) {
			public FileHandle internal(final String path) {
				return new FileHandle(path, null) {
					public InputStream read() {
						open.add(path);
						return new FilterInputStream(super.read()) {
							public void close() throws IOException {
								open.remove(path);
								super.close();
							}
						};
					}
				};
			}
		};
		// Sys.spriteRoot is built from this suffix, so it must be set before the path below is
		// formed.
		Sys.setRootSuffix("cc/");
		ActionGroup scene = new ActionGroup(Sys.spriteRoot + "Scene", true);
		assertEquals(new ArrayList<String>(), open);
		assertEquals(7, scene.frames[11].getCollisionAreas().length);
		assertEquals(3, scene.frames[15].getCollisionAreas().length);
		// A module draws from the texture of the image its imgIndex names, so modules share the
		// group's loaded images.
		assertSame(scene.imgSource[scene.modules[13].imgIndex].texture,
				scene.modules[13].textureRegion.getTexture());
		// An action holds the group's own Frame objects, found by each frame's id, not copies.
		assertSame(scene.frames[scene.actions[0].frames[0].id], scene.actions[0].frames[0]);
	}

	@Test
	public void aTurnedPlayerTurnsItsModulesAsItMovesTheirCentres() {
		// An earlier test may have set Gdx.files already; only a missing one is filled in.
		if (Gdx.files == null) {
			Gdx.files = new StandInFiles(null);
		}
		Sys.setRootSuffix("cc/");
		Playerr cannon = new Playerr(Sys.spriteRoot + "Cannon", true, true);
		cannon.setAction(1, -1);
		Frame frame = cannon.ag.actions[1].frames[0];
		// The frame's 30 degrees add to the player's 60; the frame is set back to 0 after painting
		// so the loaded data is left as it was.
		frame.rotateAngle = 30;
		final float[] rotation = new float[1];
		cannon.setRotate(60);
		// The Graphics subclass keeps only the rotation passed to the last draw call.
		cannon.paint(new Graphics() {
			public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
					float height, float scaleX, float scaleY, float rotation1) {
				rotation[0] = rotation1;
			}
		}, 0, 0);
		frame.rotateAngle = 0;
		// the centre moves by -(30 + 60) degrees in y-down terms, and so does the module
		assertEquals(-90, rotation[0], 0.001);
	}

	@Test
	public void physicsStagePansByEachDragAndLimitsTheScaledView() throws Exception {
		Gdx.input = new StandInInput();
		Global.setScreenResolution(800, 480);
		Global.setDevSize(800, 480);
		// Empty overrides: only the stage's camera and touch handling are under test.
		PhysicsStageApplicationAdapter physics = new PhysicsStageApplicationAdapter() {
			public void initGameSettings() {
			}

			public void render(Graphics g) {
			}
		};
		physics.create();
		physics.setEnablePinchZoom(true);
		physics.setScreenScale(1.5f);
		// screenOffsetX is private and read by reflection; at scale 1.5 the 800-wide view is 1200
		// wide, and centring it puts it (1200 - 800) / 2 = 200 to the left.
		Field offset = PhysicsStageApplicationAdapter.class.getDeclaredField("screenOffsetX");
		offset.setAccessible(true);
		assertEquals(-200, offset.getInt(physics)); // centred: a quarter screen off each side
		// Two 10-pixel drags to the left move the camera 20 to the right, 400 to 420; measuring
		// each drag from the touch-down would give 10 + 20 and 430.
		physics.touchDown(400, 240, 0);
		physics.touchDragged(390, 240, 0);
		physics.touchDragged(380, 240, 0);
		assertEquals(420, physics.camera.position.x, 0.001);
	}

	@Test
	public void stagePansByEachDragAndPinchesAgainstTheLandingDistance() {
		Gdx.input = new StandInInput();
		Global.setScreenResolution(800, 480);
		Global.setDevSize(800, 480);
		final float[] target = new float[1];
		StageApplicationAdapter stage = new StageApplicationAdapter() {
			public void initGameSettings() {
			}

			public void render(Graphics batch) {
			}

			// pTouchDragged is the hook the stage calls on a drag; it records targetPinchZoom as
			// it stands at that moment.
			public boolean pTouchDragged(float x, float y, int pointer) {
				target[0] = targetPinchZoom;
				return false;
			}
		};
		stage.create();
		stage.setEnablePinchZoom(true);
		// Scale 2 is the zoom the pinch starts from.
		stage.setScreenScale(2);
		stage.touchDown(400, 240, 0);
		stage.touchDragged(390, 240, 0);
		stage.touchDragged(380, 240, 0);
		assertEquals(420, stage.camera.position.x, 0.001);
		stage.touchDown(500, 240, 1); // 120 from the first finger
		stage.touchDragged(620, 240, 1);
		stage.touchDragged(620, 240, 1); // measured from the points before this event: 240
		assertEquals(2, target[0], 0.001);
	}

	/**
	 * One dynamic circle with density 1, so it has mass and gravity moves it.
	 */
	private static Body ball(CatWorld world) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(def);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = new CircleShape();
		fixture.density = 1;
		body.createFixture(fixture);
		return body;
	}

	@Test
	public void worldStepsScaleThenClampThenSplit() {
		CatWorld world = new CatWorld(CatWorld.gEarth, false);
		Body body = ball(world);
		// The rate applies before the cap: 0.05 * 0.5 = 0.025 is cut to 0.02, giving a speed of
		// 9.8 * 0.02; capping first would give 0.02 * 0.5 = 0.01 and half that speed.
		world.setWorldRate(0.5f);
		world.setTimeMaxStep(0.02f);
		world.step(0.05f); // 0.025 after the rate, clamped to 0.02
		assertEquals(9.8f * 0.02f, body.getLinearVelocity().y, 0.0001);

		CatWorld split = new CatWorld(CatWorld.gEarth, false);
		body = ball(split);
		split.setStepsInStep(3, 0.02f);
		// The factors 1, 2 and 3 appear because each substep adds to the speed before moving the
		// ball by it.
		split.step(0.03f); // three steps of 0.01: the ball falls 9.8 * 0.0001 * (1 + 2 + 3)
		assertEquals(9.8f * 0.0006f, body.getPosition().y, 0.00001);
	}

	@Test
	public void settingsApplyKnownKeysAndKeepTheRest() {
		// The finally puts back the cc/ root the other tests load assets from, even when an
		// assertion fails.
		try {
			Sys.setRootSuffix("test/");
			Sys.loadSetting();
			assertEquals("Sword", Sys.defItem);
			assertEquals(12, Sys.initX);
			// speed matches no field that Sys sets, yet it can still be read through
			// getIntProperty.
			assertEquals(3, Sys.getIntProperty("speed"));
		} finally {
			Sys.setRootSuffix("cc/");
		}
	}
}
