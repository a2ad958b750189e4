package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.StandInFiles;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brivavan.physics.CatWorld;

import framework.Sys;
import framework.animation.normal.Action;
import framework.animation.normal.ActionGroup;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Frame;

import org.junit.Test;

/** Rules of the author's framework that the screens rest on. */
public class FrameworkTest {

	@Test
	public void actionFramesWrapAroundTheirTotalDuration() {
		Action action = new Action();
		action.frames = new Frame[] { new Frame(), new Frame(), new Frame() };
		action.lastTime = new short[] { 100, 150, 250 };
		assertSame(action.frames[0], action.getFrame(0));
		assertSame(action.frames[1], action.getFrame(2));
		assertSame(action.frames[2], action.getFrame(9));
		assertSame(action.frames[1], action.getFrame(12));
	}

	@Test
	public void collisionAreaRangesIncludeTheirEnd() {
		Frame frame = new Frame();
		frame.collides = new CollisionArea[7];
		for (int i = 0; i < 7; i++) {
			frame.collides[i] = new CollisionArea();
		}
		CollisionArea[] areas = frame.getCollisionAreas(2, 5);
		assertEquals(4, areas.length);
		assertSame(frame.collides[5], areas[3]);
		CollisionArea moved = Frame.reformCollisionAreas(areas, 400, 240)[0];
		assertEquals(400, moved.x - frame.collides[2].x);
	}

	@Test
	public void actionGroupsReadModulesFramesAndActionsInOrder() {
		if (Gdx.files == null) {
			Gdx.files = new StandInFiles(null);
		}
		Sys.setRootSuffix("cc/");
		ActionGroup scene = new ActionGroup(Sys.spriteRoot + "Scene", true);
		assertEquals(7, scene.frames[11].getCollisionAreas().length);
		assertEquals(3, scene.frames[15].getCollisionAreas().length);
		assertSame(scene.imgSource[scene.modules[13].imgIndex].texture,
				scene.modules[13].textureRegion.getTexture());
		assertSame(scene.frames[scene.actions[0].frames[0].id], scene.actions[0].frames[0]);
	}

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
		world.setWorldRate(0.5f);
		world.setTimeMaxStep(0.02f);
		world.step(0.05f); // 0.025 after the rate, clamped to 0.02
		assertEquals(9.8f * 0.02f, body.getLinearVelocity().y, 0.0001);

		CatWorld split = new CatWorld(CatWorld.gEarth, false);
		body = ball(split);
		split.setStepsInStep(3, 0.02f);
		split.step(0.03f); // three steps of 0.01: the ball falls 9.8 * 0.0001 * (1 + 2 + 3)
		assertEquals(9.8f * 0.0006f, body.getPosition().y, 0.00001);
	}

	@Test
	public void settingsApplyKnownKeysAndKeepTheRest() {
		try {
			Sys.setRootSuffix("test/");
			Sys.loadSetting();
			assertEquals("Sword", Sys.defItem);
			assertEquals(12, Sys.initX);
			assertEquals(3, Sys.getIntProperty("speed"));
		} finally {
			Sys.setRootSuffix("cc/");
		}
	}
}
