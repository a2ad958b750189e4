/*
 * Plays levels reached through the real menus with a Recorder handler, then checks shots,
 * ragdolls, bombs, transporters, records and victory by reading the game's private fields. open
 * goes from the cover into a level, marking the earlier levels as played so it is unlocked, and
 * lets it settle for ten frames; shoot taps an aim point after a real pause. Several tests call
 * checkBomb, checkTrans, checkLevelFinish or destroyJoint directly on chosen bodies instead of
 * waiting for the physics to bring about a contact.
 */
package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.brivavan.crayoncannon.CrayonCannon;
import com.brivavan.crayoncannon.People;
import com.brivavan.crayoncannon.Trans;
import com.brivavan.physics.Bomb;
import com.brivavan.physics.CatWorld;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/** Playing levels: shots, physics, winning, records, bombs, transporters and ragdoll slots. */
public class PlayTest extends GameTestBase {
	private final Recorder handler = new Recorder();

	/** Opens a level from the level select, its earlier levels marked as played. */
	private void open(int level) {
		start(handler);
		cover();
		int[] best = get("bestShoot");
		// A level opens only once the level before it has a record, so every earlier one is
		// marked.
		for (int i = 0; i < level; i++) {
			best[i] = 1;
		}
		tap(400, 215);
		set("page", level / 30);
		// Levels lie 30 a page in a 10 by 3 grid, 60 apart across from x = 130 and 100 apart down
		// from y = 110; level 42 is page 1, index 12, tapped at (250, 210).
		int i = level % 30;
		tap(i % 10 * 60 + 130, i / 10 * 100 + 110);
		assertEquals(MAIN, state());
		assertEquals(level, (int) (Integer) get("level"));
		frames(10);
	}

	private void shoot(float x, float y) {
		try {
			Thread.sleep(210); // shots are at least 200 ms apart
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		tap(x, y);
	}

	private People ragdoll(int slot) {
		// bodies holds the ragdoll slots; a slot with no ragdoll is null.
		return ((People[]) get("bodies"))[slot];
	}

	private Body target() {
		return ((Vector<Body>) get("targets")).get(0);
	}

	private int bodyCount() {
		return ((CatWorld) get("ccWorld")).world.getBodyCount();
	}

	private void finishWithin(int frames) {
		// Stops as soon as levelFinished is set, so no frames run past the win.
		for (int i = 0; i < frames && !(Boolean) get("levelFinished"); i++) {
			frames(1);
		}
	}

	@Test
	public void winningLevelOneKeepsTheRecordAndOpensLevelTwo() throws IOException {
		open(0);
		shoot(230, 390);
		// shootTime counts the shots fired in this attempt.
		assertEquals(1, (int) (Integer) get("shootTime"));
		finishWithin(180);
		assertTrue((Boolean) get("levelFinished"));
		assertEquals(1, ((int[]) get("bestShoot"))[0]);
		assertEquals(3, ((int[]) get("stars"))[0]);
		// The record file starts with level 1's best shot count as an int.
		DataInputStream in = new DataInputStream(Gdx.files.external(CrayonCannon.REC_FILE).read());
		assertEquals(1, in.readInt());
		in.close();

		tap(730, 40); // Next Level
		assertEquals(1, (int) (Integer) get("level"));
		assertEquals(0, (int) (Integer) get("shootTime"));

		// A second start makes a new game that loads the file just written; level 2 reads -1, the
		// value for unplayed.
		start(handler); // the next start reads the record back
		assertEquals(1, ((int[]) get("bestShoot"))[0]);
		assertEquals(3, ((int[]) get("stars"))[0]);
		assertEquals(-1, ((int[]) get("bestShoot"))[1]);
	}

	@Test
	public void aShortRecordFileLeavesTheLevelsUnplayed() throws IOException {
		Host.next = handler;
		// Only create runs here, so the short file is in place before start, resume and visible
		// bring the game up and it reads the record; two bytes cannot hold the first int, and
		// every level stays -1.
		controller = org.robolectric.Robolectric.buildActivity(Host.class).create();
		Gdx.files.external(CrayonCannon.REC_FILE_DIR).mkdirs();
		DataOutputStream out = new DataOutputStream(Gdx.files.external(CrayonCannon.REC_FILE).write(false));
		out.writeShort(7);
		out.close();
		controller.start().resume().visible();
		attach(((Host) controller.get()).game);
		for (int best : (int[]) get("bestShoot")) {
			assertEquals(-1, best);
		}
	}

	@Test
	public void aShotFliesFromTheMuzzleTowardTheTapFasterTheFartherItIs() {
		open(0);
		shoot(150, 380);
		Vector2 near = ragdoll(0).body.get(0).getLinearVelocity();
		// The world's y grows downward (gravity gives a positive y speed in FrameworkTest), so y <
		// 0 means the shot leaves upward and to the right.
		assertTrue(near.x > 0 && near.y < 0);
		shoot(600, 100);
		Vector2 far = ragdoll(1).body.get(0).getLinearVelocity();
		assertTrue(far.len() > near.len());
		// A ragdoll is several bodies held by joints, and its first body has at least one.
		assertTrue(ragdoll(1).body.size() > 1);
		assertTrue(ragdoll(1).body.get(0).getJointList().size() > 0);
		assertEquals(2, (int) (Integer) get("shootTime"));
	}

	@Test
	public void resetAndSoundWorkInALevel() {
		open(0);
		shoot(300, 100);
		boolean sound = (Boolean) get("enableSnd");
		tap(95, 45);
		assertEquals(!sound, get("enableSnd"));
		assertEquals(!sound, ((Music) get("mMusic")).isPlaying());
		tap(95, 45);
		tap(730, 40); // Reset
		assertEquals(0, (int) (Integer) get("shootTime"));
		assertEquals(null, ragdoll(0));
	}

	@Test
	public void theSixthShotReusesTheOldestRagdoll() {
		open(0);
		shoot(300, 100);
		People first = ragdoll(0);
		for (int i = 0; i < 4; i++) {
			shoot(300, 100);
		}
		// Five shots fill five slots; the sixth reuses slot 0, so no bodies are added and
		// peopleIndex moves on to 1.
		int bodies = bodyCount();
		shoot(300, 100);
		assertEquals(bodies, bodyCount());
		assertSame(first, ragdoll(0));
		assertEquals(1, (int) (Integer) get("peopleIndex"));
	}

	@Test
	public void aBrokenRagdollComesBackWholeWhenItsSlotIsReused() {
		open(0);
		shoot(300, 100);
		int joints = ragdoll(0).body.get(0).getJointList().size();
		for (Body part : ragdoll(0).body) {
			// Breaking every joint leaves slot 0 in pieces until five more shots bring the slot
			// round again.
			call("destroyJoint", part);
		}
		for (int i = 0; i < 5; i++) {
			shoot(300, 100);
		}
		// The reused ragdoll's first part has as many joints as when it was new.
		assertEquals(joints, ragdoll(0).body.get(0).getJointList().size());
	}

	@Test
	public void aBombStruckHardExplodesAndBreaksTheRagdoll() {
		open(1);
		assertEquals(1, ((Vector<Bomb>) get("bombs")).size());
		shoot(300, 360);
		// Waits up to 60 frames for inLvExplodeTime to count the first explosion.
		for (int i = 0; i < 60 && (Integer) get("inLvExplodeTime") == 0; i++) {
			frames(1);
		}
		assertEquals(1, (int) (Integer) get("inLvExplodeTime"));
		assertTrue(((Vector<Bomb>) get("bombs")).isEmpty());
		boolean broken = false;
		for (Body part : ragdoll(0).body) {
			// A part with no joints left shows the blast split the ragdoll.
			broken |= part.getJointList().isEmpty();
		}
		assertTrue(broken);
	}

	@Test
	public void winningLevelNineAfterItsThreeBombsSendsAchievementThree() {
		open(8);
		assertEquals(3, ((Vector<Bomb>) get("bombs")).size());
		shoot(150, 230);
		// 180 frames after each shot give each of the three bombs time to go off.
		frames(180);
		shoot(230, 230);
		frames(180);
		shoot(310, 230);
		frames(180);
		assertEquals(3, (int) (Integer) get("inLvExplodeTime"));
		// With all three bombs gone, this shot wins the level, and the win sends achievement 3.
		shoot(150, 310);
		finishWithin(200);
		assertTrue(handler.calls.contains("achievement 3"));
	}

	@Test
	public void aBombTouchedGentlyStaysPut() {
		open(1);
		shoot(300, 100);
		Bomb bomb = ((Vector<Bomb>) get("bombs")).get(0);
		Body part = ragdoll(0).body.get(0);
		// Half the bomb's threshold speed is too little to set it off, so it stays in the list.
		part.setLinearVelocity(new Vector2(bomb.threshold / 2, 0));
		call("checkBomb", bomb.body, part);
		assertEquals(1, ((Vector<Bomb>) get("bombs")).size());
	}

	@Test
	public void aTransporterMovesTheWholeRagdollToItsExit() {
		open(2);
		Trans t = ((Vector<Trans>) get("trans")).get(0);
		shoot(270, 200);
		boolean moved = false;
		for (int i = 0; i < 90 && !moved; i++) {
			frames(1);
			// Both the first and fourth parts must come within 1 unit of the exit, so the whole
			// ragdoll moved, not only the part that touched.
			moved = ragdoll(0).body.get(0).getPosition().dst(t.body2.getPosition()) < 1
					&& ragdoll(0).body.get(3).getPosition().dst(t.body2.getPosition()) < 1;
		}
		assertTrue(moved);
	}

	@Test
	public void aTransporterLeavesABrokenRagdollAlone() {
		open(2);
		Trans t = ((Vector<Trans>) get("trans")).get(0);
		shoot(300, 100);
		Body part = ragdoll(0).body.get(1);
		call("destroyJoint", part);
		Vector2 before = ragdoll(0).body.get(0).getPosition();
		// With one joint gone, checkTrans leaves even the first part where it was.
		call("checkTrans", t.body1, part);
		assertEquals(before.x, ragdoll(0).body.get(0).getPosition().x, 0.001);
	}

	@Test
	public void bestShotsAndStarsOnlyImproveAndNeedAJointedPart() {
		open(0);
		shoot(300, 100);
		Body part = ragdoll(0).body.get(0);
		set("shootTime", 3);
		// Three shots give one star; the swapped body order in the next call gives the same
		// handling.
		call("checkLevelFinish", target(), part);
		assertEquals(3, ((int[]) get("bestShoot"))[0]);
		assertEquals(1, ((int[]) get("stars"))[0]);
		set("levelFinished", false);
		set("shootTime", 2);
		call("checkLevelFinish", part, target());
		assertEquals(2, ((int[]) get("bestShoot"))[0]);
		assertEquals(2, ((int[]) get("stars"))[0]);
		set("shootTime", 5);
		call("checkLevelFinish", target(), part);
		assertEquals(2, ((int[]) get("bestShoot"))[0]);
		assertEquals(2, ((int[]) get("stars"))[0]);

		set("levelFinished", false);
		// A part with its joints removed cannot finish the level.
		call("destroyJoint", part);
		call("checkLevelFinish", target(), part);
		assertFalse((Boolean) get("levelFinished"));
	}

	@Test
	public void winningTheLastLiteLevelShowsTheVictoryScreen() {
		// Level 60 is the last on the second and final lite page: page 1, index 29, tapped at
		// (670, 310).
		open(59);
		shoot(266, 440);
		for (int i = 0; i < 200 && state() == MAIN; i++) {
			frames(1);
		}
		assertEquals(VIC, state());
		assertEquals(1, ((int[]) get("bestShoot"))[59]);
		assertTrue(handler.calls.contains("score 30 1"));
	}
}
