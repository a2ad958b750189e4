/*
 * Drives the full-version activity that Robolectric creates, starts and resumes, and checks its
 * window flags, toasts, store links, score and achievement calls, dashboards and the exit path.
 * Each test begins in startActivity, which takes the game the activity built and hands it to
 * GameTestBase.attach, so the shared frame, tap and reflection helpers work on it. Network and
 * store conditions are changed through Robolectric shadows before the activity call under test.
 */
package com.brivavan.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;
import android.widget.Toast;

import cat.platform.android.StageApplicationAdapter;

import com.badlogic.gdx.Gdx;
import com.brivavan.crayoncannon.CrayonCannon;
import com.brivavan.crayoncannon.ICCActivityHandler;
import com.brivavan.crayoncannonpro.CrayonCannonActivity;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import org.brivavan.vendor.Vendor;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The Android start: the activity as Robolectric builds it, running the full game. */
public class CrayonCannonActivityTest extends GameTestBase {
	private CrayonCannonActivity activity;

	@Before
	public void startActivity() {
		// setup() runs create, start, resume and visible, so the game view exists and is laid out
		// before attach searches for it.
		controller = Robolectric.buildActivity(CrayonCannonActivity.class).setup();
		activity = (CrayonCannonActivity) controller.get();
		// The activity does not hand out its game; the adapter's static instance is the one its
		// onCreate just built, so this has to run after setup.
		attach((CrayonCannon) StageApplicationAdapter.instance);
	}

	@Test
	public void onCreateRunsTheFullGameFullscreen() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		cover();
		assertEquals(COVER, state());
		// Both values are private and read by reflection; 120 levels over 4 pages is 30 a page,
		// the grid that PlayTest.open taps.
		assertEquals(120, (int) (Integer) get("maxLevel"));
		assertEquals(4, (int) (Integer) get("pageSum"));
		tap(50, 50); // no get-full corner in the full version
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showToastShowsALongToast() {
		activity.showToast("Get more levels");
		// The toast is posted to the main looper, so the looper must be idled before the shadow
		// can report it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Get more levels", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void storeLinksOpenTheMarketOrSayItIsNeeded() {
		activity.getFullVersion();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Vendor.ragdollpro, intent.getDataString());
		activity.showVendor();
		assertEquals(Vendor.vendor, shadowOf(activity).getNextStartedActivity().getDataString());

		// With checkActivities on, starting an intent that no activity resolves throws, which
		// drives showVendor to the short toast below instead of opening the store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.showVendor();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Need Android Market.", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void scoresAndAchievementsGoToTheServiceWithANetwork() {
		// The second argument picks the board: a score sent with 1 is read back under leadings[1].
		activity.submitScore(42, 1);
		assertEquals(42L, (long) Leaderboard.best(ICCActivityHandler.leadings[1]));
		activity.achievement(4);
		assertTrue(new Achievement(ICCActivityHandler.achievement[4]).isUnlocked());
		// MODE_SET puts the progress at 30 and MODE_ADD adds 20 to it, so the expected percent is
		// 30 + 20 = 50.
		activity.achievement(13, 30, ICCActivityHandler.MODE_SET);
		activity.achievement(13, 20, ICCActivityHandler.MODE_ADD);
		assertEquals(50, new Achievement(ICCActivityHandler.achievement[13]).percentComplete, 0.001);
	}

	@Test
	public void withoutANetworkNothingIsSent() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity treat itself as offline, so neither the score
		// nor the achievement below may arrive.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.submitScore(99, 2);
		activity.achievement(5);
		assertNull(Leaderboard.best(ICCActivityHandler.leadings[2]));
		assertFalse(new Achievement(ICCActivityHandler.achievement[5]).isUnlocked());
	}

	@Test
	public void dashboardOpensAndSignInIsReported() {
		activity.openFeint();
		assertEquals("dashboard", Dashboard.shown);
		activity.showLeaderBoards();
		assertEquals("leaderboards", Dashboard.shown);
		// isInited stays false after dashboards have opened and only turns true once a login is
		// reported.
		assertFalse(activity.isInited());
		OpenFeint.login();
		assertTrue(activity.isInited());
	}

	@Test
	public void backOnTheCoverSavesAndEndsTheProcess() {
		cover();
		// One Back on the cover both writes the record file and kills the process, so both checks
		// follow a single key press.
		back();
		assertTrue(Gdx.files.external(CrayonCannon.REC_FILE).exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
