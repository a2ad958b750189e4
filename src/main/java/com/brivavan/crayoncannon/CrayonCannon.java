/*
 * Runs a cannon game: the player taps to fire ragdolls from a cannon into a Box2D level, and a
 * level is won when an intact ragdoll touches a target. The state field picks which scene render
 * draws and which touch handler runs. Cover, level grid and intro act on touch release, while
 * shots fire on touch press. Each level rebuilds a physics world whose tracer callback collects
 * targets, teleport pairs and bombs. Contact callbacks only queue body pairs, and the world's
 * overridden step handles that queue before stepping. Best shot counts and stars persist in a
 * fixed binary record that is read at start and written on a level's first clear and on dispose.
 */
package com.brivavan.crayoncannon;

import cat.platform.android.StageApplicationAdapter;
import cat.platform.android.resource.ImageRegion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.brivavan.physics.Bomb;
import com.brivavan.physics.CatWorld;
import com.brivavan.physics.ObjectTracer;
import com.brivavan.physics.PhysicsWorldBuilder;
import com.brivavan.physics.worldeditor.data.BodyData;
import com.brivavan.physics.worldeditor.data.DataManager;
import com.brivavan.physics.worldeditor.data.DataRect;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import framework.Global;
import framework.Sys;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Frame;
import framework.animation.normal.Module;
import framework.animation.normal.Playerr;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The overridden adapter hooks (initGameSettings, render, the touch, key, pause, resume and
 * dispose methods) are the entry points. Everything private is reached from them, and all game
 * state lives in this one instance plus a few statics.
 */
public class CrayonCannon extends StageApplicationAdapter {
	
	/**
	 * Screen and world are both fixed at 800x480 in initGameSettings. The half sizes recentre
	 * scene collision areas and turn muzzle pixels into ragdoll spawn offsets.
	 */
	private static int SCREEN_WIDTH;
	private static int SCREEN_HEIGHT;
	private static int WORLD_WIDTH;
	private static int WORLD_HEIGHT;
	private static int HALF_SCREEN_WIDTH;
	private static int HALF_SCREEN_HEIGHT;
	private static int HALF_WORLD_WIDTH;
	private static int HALF_WORLD_HEIGHT;

	private static int DEV_SCREEN_WIDTH;
	private static int DEV_SCREEN_HEIGHT;

	private static final int CWJ_HEAP_SIZE = 8388608;
	private static final float TARGET_HEAP_UTILIZATION = 0.75F;

	// pixels per physics meter
	private static final float PPM = 32.0f;

	/**
	 * Distance in pixels from the cannon pivot to the muzzle, where a shot spawns and the flash
	 * plays.
	 */
	public static final int cannonLen = 50;
	/**
	 * Divisor that turns tap distance into launch speed; logicGameMain traces an example.
	 */
	public static final int speedPc = 200;
	/**
	 * Static, and overwritten from the handler in the constructor. It decides the page count, the
	 * level cap and the upgrade corner on the cover.
	 */
	private static boolean liteVersion = false;
	private static boolean enableSnd = true;

	/**
	 * Number of ragdoll slots that can exist in the world at once; shots cycle through them.
	 */
	public static final int peopleSum = 5;

	/**
	 * Per-level shot limits for three, two and one star, one row per level index. checkLevelFinish
	 * takes the first limit the best count does not exceed. With {2, 4, 6}, 3 shots matches index
	 * 1 and earns 3 - 1 = 2 stars, while 7 shots matches nothing and leaves the stored stars
	 * unchanged.
	 */
	public static final int[][] starJudge = { { 1, 2, 4 }, { 1, 2, 4 },
			{ 1, 2, 4 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 1, 2, 4 },
			{ 1, 2, 4 }, { 1, 2, 4 }, { 1, 2, 4 }, { 1, 2, 4 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 },
			{ 1, 2, 4 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 }, { 2, 4, 6 }, { 1, 2, 4 },
			{ 1, 2, 4 }, { 2, 4, 6 }, { 1, 2, 4 }, { 1, 2, 4 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 },
			{ 1, 2, 4 }, { 2, 4, 6 }, { 3, 6, 9 }, { 2, 4, 6 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 2, 4, 6 }, { 1, 2, 4 }, { 3, 6, 9 }, { 1, 2, 4 },
			{ 3, 6, 9 }, { 3, 6, 9 }, { 3, 6, 9 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 3, 6, 9 }, { 3, 6, 9 }, { 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 },
			{ 3, 6, 9 }, { 3, 6, 9 }, { 2, 4, 6 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 3, 6, 9 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 }, { 2, 4, 6 },
			{ 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 2, 4, 6 }, { 1, 2, 4 }, { 2, 4, 6 }, { 3, 6, 9 }, { 4, 8, 12 },
			{ 3, 6, 9 }, { 1, 2, 4 }, { 1, 2, 4 }, { 3, 6, 9 }, { 5, 10, 15 },
			{ 3, 6, 9 }, { 5, 10, 15 }, { 8, 16, 32 }, { 2, 4, 6 },
			{ 1, 2, 4 }, { 2, 4, 6 }, { 3, 6, 9 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 5, 10, 15 }, { 5, 10, 15 }, { 2, 4, 6 }, { 2, 4, 6 },
			{ 3, 6, 9 }, { 1, 2, 4 }, { 1, 2, 4 }, { 1, 2, 4 }, { 1, 2, 4 },
			{ 1, 2, 4 }, { 1, 2, 4 }, { 1, 2, 4 }, { 5, 10, 15 },
			{ 5, 10, 15 }, { 1, 2, 4 }, { 1, 2, 4 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 3, 6, 9 }, { 3, 6, 9 }, { 2, 4, 6 }, { 2, 4, 6 }, { 3, 6, 9 },
			{ 2, 4, 6 } };

	/**
	 * Record path on external storage; saveGame creates the directory when it is missing.
	 */
	public static String REC_FILE_DIR = "brivavan/ragdoll/";
	public static String REC_FILE = REC_FILE_DIR + "rec.dat";

	/**
	 * Scene states held in state; render, pTouchDown, pTouchUp and pKeyDown switch on them.
	 */
	private static final int GAME_COVER = 0;
	private static final int GAME_SELECTLV = 1;
	private static final int GAME_MAIN = 2;
	private static final int GAME_VIC = 3;
	private static final int GAME_INTRO = 6;
	private static final int GAME_LOGO = 7;

	private int state = GAME_LOGO;

	private boolean androidMarket = true;
	/**
	 * These initialisers run from the static flag before the constructor body, which recomputes
	 * them once the handler reports the edition: 2 pages of 30 levels (60) or 4 pages (120).
	 */
	private int pageSum = liteVersion ? 2 : 4;
	private int maxLevel = liteVersion ? 60 : 120;

	private ICCActivityHandler handler;

	/**
	 * Cannon pivot in pixels: x from the left edge, y measured up from the bottom edge. loadLevel
	 * replaces both for each level.
	 */
	public static int cannonLocX = 50;
	public static int cannonLocY = 35;

	private int[] txtColors = { -15301336, -65536, -14836225, -6994432,
			-1284693, -12076338, -6269744, -1604499, -12497438 };

	private int[] title1Colors;
	private int[] title2Colors;
	private int[] menuColors;

	/**
	 * Touch and layout regions read from scene frames and shifted by half the world size in
	 * initGameResource; index meanings follow the frame data.
	 */
	private CollisionArea[] titleCa;
	private CollisionArea[] menuCa;
	private CollisionArea[] lvCa;
	private CollisionArea[] mainCa;
	private CollisionArea[] introCa;
	private CollisionArea feintCa;

	/**
	 * Frames of this player serve as backdrops: 0 for play, 11 for the cover, 12 for the intro, 14
	 * for victory, 15 for level select, and 17 plus the star count for the star badge.
	 */
	private Playerr scene_cover;

	private Playerr cannon;
	private Playerr cannon2;
	private Playerr explo;
	private Playerr aim;
	public Image bg;
	public Image logo;
	public Image getFull;
	/**
	 * Transition overlay started by setAction(0, 1) on scene changes and drawn by render until it
	 * ends. Shots wait for it to finish.
	 */
	private Playerr scene_next;

	/**
	 * Fewest shots per level, where -1 means not yet cleared. It also drives unlocking, since a
	 * level opens once the level before it has a record.
	 */
	private int[] bestShoot = new int[120];
	private int[] stars = new int[120];

	private int page = 0;
	private int level;

	/**
	 * Level layouts, one BodyData per level. Its first four rects place the HUD texts, and an
	 * optional fifth rect places the cannon.
	 */
	private DataManager levelDM;
	private DataRect[] uiRect;
	/**
	 * Five explosion animations used as a ring, so up to five bomb blasts can play at once at
	 * their own positions.
	 */
	private Playerr[] explo2 = new Playerr[5];
	private Vector2[] bombExploPos = new Vector2[5];
	private int explodeIndex;
	/**
	 * Bomb explosions in the current attempt; loadSceneGame zeroes it and checkLevelFinish tests
	 * it for achievements.
	 */
	private int inLvExplodeTime;

	/**
	 * Filled by the tracer while a level is built. targets are bodies that win the level, bombs
	 * explode on hard contact, and trans pairs an entry body with an exit body.
	 */
	private Vector<Body> targets = new Vector<Body>();
	private Vector<Bomb> bombs = new Vector<Bomb>();
	private Vector<Trans> trans = new Vector<Trans>();

	/**
	 * Shots in the current attempt, the time of the last shot (used for a 200 ms gap between
	 * shots), and whether this attempt already cleared the level.
	 */
	private int shootTime;
	private long lastHitTime;
	private boolean levelFinished;

	/**
	 * Holds a half-built teleport pair between tracer callbacks until its other end is reported.
	 */
	public Trans tempTrans;

	/**
	 * Countdown from 120 that drives the full-screen white flash on a level clear. Limit1 and
	 * limit2 split it into a fade-out part and a fade-in part.
	 */
	private float flushWhiteStep;
	private float flushWhiteLimit1 = 80;
	private float flushWhiteLimit2 = 40;
	private float flushWhiteTotal = flushWhiteLimit1 + flushWhiteLimit2;
	/**
	 * Counter bouncing between 1 and 40 that pulses the "Next Level" text, with the flag giving
	 * its direction.
	 */
	private float txtFlushWhiteStep;
	private boolean txtFlushWhiteAdd;

	/**
	 * Body pairs queued by beginContact. The same index in both lists is one contact, and the
	 * lists are drained in the world's step.
	 */
	private ArrayList<Body> body1s = new ArrayList<Body>();
	private ArrayList<Body> body2s = new ArrayList<Body>();

	// physics
	private PhysicsWorldBuilder worldBuilder;
	/**
	 * Ragdoll templates for new and reused slots, and the five live ragdoll slots filled by
	 * addPeople.
	 */
	private BodyData[] bodyData;
	private People bodies[] = new People[peopleSum];
	private CCWorld ccWorld;
	// sound
	private Sound mBtnSound;
	private Sound mShootSound;
	private Sound mVicSound;
	private Music mMusic;

	/**
	 * Aim marker position, next ragdoll slot to fill, and the logo frame counter.
	 */
	private float aimX, aimY;
	private int peopleIndex;
	private int logoStep;

	/**
	 * Prepares the five explosion positions before anything indexes them and lets the handler
	 * initialise. It then fixes the edition-dependent limits; resources load later in
	 * initGameSettings.
	 */
	public CrayonCannon(ICCActivityHandler handler) {
		for (int i = 0; i < bombExploPos.length; i++) {
			bombExploPos[i] = new Vector2();
		}
		this.handler = handler;
		handler.init();
		handler.checkVendor();

		initTxtColors();
		liteVersion = handler.isLiteVersion();
		pageSum = liteVersion ? 2 : 4;
		maxLevel = liteVersion ? 60 : 120;

	}

	/**
	 * Picks random palette entries: six for each title word and four for the menu. drawCover
	 * indexes menuColors by menu position, so it needs one entry per menu item (four at most).
	 */
	private void initTxtColors() {
		title1Colors = new int[6];
		for (int i = 0; i < title1Colors.length; i++) {
			title1Colors[i] = txtColors[Tool.getRandom(txtColors.length)];
		}
		title2Colors = new int[6];
		for (int i = 0; i < title2Colors.length; i++) {
			title2Colors[i] = txtColors[Tool.getRandom(txtColors.length)];
		}
		menuColors = new int[4];
		for (int i = 0; i < menuColors.length; i++) {
			menuColors[i] = txtColors[Tool.getRandom(txtColors.length)];
		}
	}

	/**
	 * Back walks up one scene: from the game to level select, from victory, select or intro to the
	 * cover, and from the cover to dispose. It consumes the key in every state.
	 */
	public boolean pKeyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (state == GAME_VIC || state == GAME_SELECTLV
					|| state == GAME_INTRO) {
				state = GAME_COVER;
			} else if (state == GAME_MAIN) {
				state = GAME_SELECTLV;
				// Leaving a level reports achievement 13 with total shots in hundreds, so 250
				// shots gives 2 by integer division.
				handler.achievement(13, totalShoot / 100, 1);
			} else if (state == GAME_COVER) {
				dispose();
			}
			return true;
		}
		return false;
	}

	public void onLoadComplete() {

	}

	/**
	 * Music is paused with the app; resume restarts it only if sound is enabled.
	 */
	@Override
	public void pause() {
		super.pause();
		if (mMusic != null)
			mMusic.pause();
	}

	public void resume() {
		super.resume();
		if (enableSnd && mMusic != null) {
			// Any exception from restarting the music is swallowed, so resume never fails on
			// audio.
			try {
				mMusic.play();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void initGameSettings() {
		Gdx.input.setCatchBackKey(true);

		Global.setRootSuffix("cc/");
		Global.setScreenResolution(800, 480);
		// Region tables must be registered before initGameResource loads any image.
		ImageRegion.set(Regions.paths, Regions.widths, Regions.heights);

		SCREEN_WIDTH = 800;
		SCREEN_HEIGHT = 480;
		WORLD_WIDTH = SCREEN_WIDTH;
		WORLD_HEIGHT = SCREEN_HEIGHT;

		HALF_SCREEN_WIDTH = SCREEN_WIDTH >> 1;
		HALF_SCREEN_HEIGHT = SCREEN_HEIGHT >> 1;
		HALF_WORLD_WIDTH = WORLD_WIDTH >> 1;
		HALF_WORLD_HEIGHT = WORLD_HEIGHT >> 1;
		loadGame();
		initGameResource();
	}

	@Override
	public void step() {
		super.step();
	}

	@Override
	public void render(Graphics g) {
		// Clears to the backdrop colour, draws the current scene, then the transition overlay on
		// top of whichever scene is showing.
		g.begin();
		g.setColor2D(-15301336);
		switch (state) {
		case GAME_LOGO:
			drawLogo(g);
			break;
		case GAME_COVER:
			drawCover(g);
			break;
		case GAME_SELECTLV:
			drawSceneLvSelect(g);
			break;
		case GAME_MAIN:
			drawMainGame(g);
			break;
		case GAME_VIC:
			drawSceneVic(g);
			break;
		case GAME_INTRO:
			drawSceneIntro(g);
			break;
		}

		if (!scene_next.isEnd()) {
			scene_next.paint(g);
			scene_next.playAction();
		}

		g.end();
	}

	/**
	 * Persisted with the record: how many times the game has been opened, and the running sum of
	 * best counts added on each first clear.
	 */
	private static int gameOpenTime;
	private static int totalShoot;

	/**
	 * Restores progress from the record and counts this launch.
	 */
	private void loadGame() {
		DataInputStream din = null;
		int i;

		// Defaults to "no record" for every level, so a missing file leaves all levels locked
		// except the first.
		for (i = 0; i < bestShoot.length; i++) {
			bestShoot[i] = -1;
		}

		try {
			// Field order must match saveGame exactly: 120 best counts, 120 star counts, the sound
			// flag, the open count and the shot total.
			din = new DataInputStream(Gdx.files.external(REC_FILE).read());

			for (i = 0; i < 120; i++) {
				bestShoot[i] = din.readInt();
			}
			for (i = 0; i < 120; i++) {
				stars[i] = din.readInt();
			}
			enableSnd = din.readBoolean();
			gameOpenTime = din.readInt() + 1;
			totalShoot = din.readInt();
			din.close();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (din != null)
					din.close();
			} catch (IOException e1) {
			}
		}
		// Open count is reported clamped to 100; for example, 140 launches report 100.
		handler.achievement(12, gameOpenTime < 100 ? gameOpenTime : 100, 1);

	}

	/**
	 * Writes the fixed-size record: 240 ints, one boolean and two ints, 969 bytes in total.
	 * Exceptions are printed and otherwise ignored.
	 */
	private void saveGame() {
		DataOutputStream dou;
		try {
			if (!Gdx.files.external(REC_FILE_DIR).exists())
				Gdx.files.external(REC_FILE_DIR).mkdirs();
			dou = new DataOutputStream(
					Gdx.files.external(REC_FILE).write(false));
			int i;
			for (i = 0; i < 120; i++) {
				dou.writeInt(bestShoot[i]);
			}

			for (i = 0; i < 120; i++) {
				dou.writeInt(stars[i]);
			}
			dou.writeBoolean(enableSnd);
			dou.writeInt(gameOpenTime);
			dou.writeInt(totalShoot);
			dou.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawCover(Graphics g) {

		scene_cover.getFrame(11).paintFrame(g);

		g.setFont(Global.fontLarge);
		g.drawString("CRAYON", titleCa[0].centerX(), titleCa[0].centerY(),
				Graphics.VCENTER | Graphics.HCENTER, title1Colors);
		g.drawString("CANNON", titleCa[1].centerX(), titleCa[1].centerY(),
				Graphics.VCENTER | Graphics.HCENTER, title2Colors);
		String[] menus;
		// Menu length decides how many menuCa entries are drawn; logicGameCover tests menuCa[3]
		// only under the same flag.
		if (androidMarket) {
			menus = new String[] { "Play", "Instruction", "Leaderboards",
					"More Games" };
		} else {
			menus = new String[] { "Play", "Instruction", "Leaderboards" };
		}

		for (int i = 0; i < menus.length; i++) {
			g.setFont(Global.fontMedium);
			g.setColor2D(menuColors[i]);
			g.drawString(menus[i], menuCa[i].centerX(), menuCa[i].centerY(),
					Graphics.VCENTER | Graphics.HCENTER);
		}
		g.setColor2D(-15301336);
		g.setFont(Global.fontSmall);
		// The sound label sits on mainCa[0], the same area logicGameCover toggles.
		g.drawString(enableSnd ? "Sound:ON" : "Sound:OFF", mainCa[0].centerX(),
				mainCa[0].centerY(), Graphics.VCENTER | Graphics.HCENTER);

		if (liteVersion) {
			// Drawn at the top-left, matching the 200x200 corner that logicGameCover treats as the
			// upgrade button.
			g.drawImage(getFull, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		// logo and bg are drawn only by drawLogo, so once the cover shows they can be released.
		if (logo.needRecycle()) {
			logo.recycle();
			bg.recycle();
		}
	}

	/**
	 * Shows the logo over a white fill and switches to the cover after 121 frames; it advances per
	 * rendered frame, not per second.
	 */
	private void drawLogo(Graphics g) {
		logoStep++;
		g.setColor2D(0xffffff);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.drawImage(bg, Global.scrWidth / 2, Global.scrHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(logo, Global.scrWidth / 2, Global.scrHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		if (logoStep > 120) {
			state = GAME_COVER;
		}
	}

	private void drawSceneVic(Graphics g) {
		scene_cover.getFrame(14).paintFrame(g);
	}

	/**
	 * Draws a 10-by-3 grid of the current page's 30 levels. Each cell is 60x100 pixels starting at
	 * (100, 80), which logicGameSelectLv inverts for touches.
	 */
	private void drawSceneLvSelect(Graphics g) {
		scene_cover.getFrame(15).paintFrame(g);

		g.setFont(Global.fontMedium);
		g.drawString("Choose Level", HALF_WORLD_WIDTH, g.getFont().getHeight(),
				Graphics.VCENTER | Graphics.HCENTER);

		Module region = scene_cover.ag.modules[13];
		Module region2 = scene_cover.ag.modules[14];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 3; j++) {

				int x = i * 60 + 100 + 30;
				int y = j * 100 + 80 + 30;
				String best;
				// Level index for column i and row j. On page 1, column 2, row 2 gives 30 + 2 + 20
				// = 52, labelled 53.
				int index = page * 30 + i + j * 10;

				if (bestShoot[index] == -1) {
					best = "Na";
				} else {
					// Shows this level's best over the summed bests of levels 0 through this one.
					best = bestShoot[index] + "/" + getTotalScore(0, index + 1);
				}

				// Draws the locked look when this level and the previous one both have no record;
				// level 0 is never locked.
				if (!(index != 0 && bestShoot[index] == -1 && bestShoot[index - 1] == -1)) {
                    region.paint(g, x, y, Graphics.VCENTER | Graphics.HCENTER);
				} else {
                    region2.paint(g, x, y, Graphics.VCENTER | Graphics.HCENTER);
				}

				String str;

				Global.fontFree.setTrueTypeSize(24);
				g.setFont(Global.fontFree);
				str = "" + (page * 30 + (j * 10 + i + 1));
				g.drawString(str, x, y, Graphics.VCENTER | Graphics.HCENTER);

				if (!best.equals("Na")) {
					// Badge frame 17 + stars, so 0 to 3 stars pick frames 17 to 20.
					scene_cover.getFrame(stars[index] + 17).paintFrame(g, x,
							y + 25);
				}
				g.drawString(best, x, y + 45, Graphics.VCENTER
						| Graphics.HCENTER);
			}

		}

		Global.fontFree.setTrueTypeSize(24);
		g.setFont(Global.fontFree);
		String[] lvStr = new String[] { "Back", "Pre", "Next" };

		for (int i = 0; i < lvStr.length; i++) {
			g.drawString(lvStr[i], lvCa[i].centerX(), lvCa[i].centerY(),
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Starts or restarts a level. It zeroes the attempt counters, drops the bomb list and all
	 * ragdoll slots so addPeople builds fresh ragdolls, then builds the world.
	 */
	private void loadSceneGame(int level) {
		state = GAME_MAIN;
		shootTime = 0;
		levelFinished = false;
		inLvExplodeTime = 0;
		bombs.clear();

		for (int i = 0; i < bodies.length; i++) {
			if (bodies[i] != null) {
				bodies[i].body.clear();
				bodies[i] = null;
			}
		}
		loadLevel(level);

		// The level's first four rects place the HUD. drawMainGame and logicGameMain index uiRect
		// 0 to 3, so every level needs at least four rects.
		BodyData bodyData = levelDM.getBodys().getBodyData(level);
		uiRect = new DataRect[] { bodyData.rects.get(0),// Sound and level
				bodyData.rects.get(1), // Shoots
				bodyData.rects.get(2), // Total shoots
				bodyData.rects.get(3), // Reset / next level
		};

	}

	/**
	 * Draws the backdrop, cannon, explosions and HUD, then steps and draws physics, with the white
	 * flash drawn last over everything.
	 */
	private void drawMainGame(Graphics g) {
		scene_cover.getFrame(0).paintFrame(g);

		// Base and barrel share the pivot. The barrel's rotation is set by logicGameMain when
		// firing.
		cannon.setAction(0, -1);
		cannon.paint(g, cannonLocX, WORLD_HEIGHT);

		cannon2.setAction(1, -1);
		cannon2.paint(g, cannonLocX, WORLD_HEIGHT - cannonLocY);

		if (!explo.isEnd()) {
			explo.playAction();
			explo.paint(g, exploX, exploY);
		}

		for (int i = 0; i < explo2.length; i++) {
			if (!explo2[i].isEnd()) {
				explo2[i].playAction();
				explo2[i].paint(g, bombExploPos[i].x, bombExploPos[i].y);
			}
		}
		aim.getFrame(0).paintFrame(g, aimX, aimY);

		g.drawString(enableSnd ? "Sound:On" : "Sound:Off", uiRect[0].centerX(),
				uiRect[0].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		g.drawString("Level:" + (level + 1), uiRect[0].centerX(),
				uiRect[0].centerY() + g.getFont().getHeight(), Graphics.VCENTER
						| Graphics.HCENTER);
		g.drawString("Shoots:" + shootTime, uiRect[1].centerX(),
				uiRect[1].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		g.drawString("Total Shoots:" + getTotalScore(0, level),
				uiRect[2].centerX(), uiRect[2].centerY(), Graphics.VCENTER
						| Graphics.HCENTER);

		// While cleared, the counter bounces between 1 and 40 so the "Next Level" text pulses in
		// and out.
		if (levelFinished) {
			if (txtFlushWhiteAdd) {
				if (txtFlushWhiteStep < flushWhiteLimit2) {
					txtFlushWhiteStep++;
				} else {
					txtFlushWhiteAdd = false;
				}
			} else {
				if (txtFlushWhiteStep > 1) {
					txtFlushWhiteStep--;
				} else {
					txtFlushWhiteAdd = true;
				}
			}
			// Alpha in the top byte with red full. At step 20, alpha is 20 * 255 / 40 = 127, about
			// half.
			int intBits = (int) (txtFlushWhiteStep * 255 / flushWhiteLimit2) << 24;
			intBits |= 0x00ff0000;
			g.setColor2D(intBits);
			g.drawString("Next Level", uiRect[3].centerX(),
					uiRect[3].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		} else {
			g.drawString("Reset", uiRect[3].centerX(), uiRect[3].centerY(),
					Graphics.VCENTER | Graphics.HCENTER);
		}

		// Physics advances once per drawn frame by the frame's delta. Queued contacts are handled
		// inside this call.
		ccWorld.step(Gdx.graphics.getDeltaTime());
		ccWorld.draw(g);

		if (flushWhiteStep > 1) {
			flushWhiteStep--;
			float alpha;
			// Over the 120-step countdown, alpha rises while step goes from 120 to 80, then falls.
			// At step 100 it is (120 - 100) / 40 = 0.5; at step 40 it is 40 / 80 = 0.5.
			if (flushWhiteStep > flushWhiteLimit1) {
				alpha = (flushWhiteTotal - flushWhiteStep) / flushWhiteLimit2;
			} else {
				alpha = flushWhiteStep / flushWhiteLimit1;
			}
			int intBits = (int) (255 * alpha) << 24;
			intBits |= 0x00ff0000 | 0x0000ff00 | 0x000000ff;
			g.setColor2D(intBits);
			g.fillRect(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
		}
	}

	/**
	 * Builds the physics world for one level and wires contact queueing. targets and tempTrans are
	 * reset here because the tracer from initGameResource adds to them as objects are reported.
	 */
	private void loadLevel(int level) {
		this.level = level;
		targets.clear();
		tempTrans = null;
		BodyData bodyData = levelDM.getBodys().getBodyData(level);
		// Without a fifth rect the cannon stays at (50, 35). Otherwise it uses that rect's centre
		// x and its bottom as the height.
		if (bodyData.rects.size() < 5) {
			cannonLocX = 50;
			cannonLocY = 35;
		} else {
			cannonLocX = bodyData.rects.get(4).centerX();
			cannonLocY = bodyData.rects.get(4).bottom();
		}

		if (ccWorld != null) {
			ccWorld.clear();
			ccWorld = null;
		}
		// Queued contacts are processed before super.step so teleports, explosions and wins act on
		// the positions that made the contact.
		ccWorld = new CCWorld(CatWorld.gEarth, true) {

			@Override
			public void step(float timeStep) {
				for (int i = 0; i < body1s.size(); i++) {
					Body body1 = body1s.get(i);
					Body body2 = body2s.get(i);
					checkTrans(body1, body2);
					checkBomb(body1, body2);
					checkLevelFinish(body1, body2);
				}
				// Both lists are cleared together so their indexes stay paired for the next frame.
				body1s.clear();
				body2s.clear();
				super.step(timeStep);
			}

		};

		worldBuilder.buildWorld(bodyData, ccWorld, false);
		ccWorld.initColorIndex();
		ccWorld.setVelocityIterations(8);
		ccWorld.setPositionIterations(8);
		// Eight velocity and eight position iterations plus split sub-steps trade speed for
		// steadier ragdoll joints.
		ccWorld.setStepsInStep(3, 0.02f);

		ccWorld.world.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
				if (state == GAME_MAIN) {
					Body body1 = contact.getFixtureA().getBody();
					Body body2 = contact.getFixtureB().getBody();
					body1s.add(body1);
					body2s.add(body2);
				}
			}
		});

	}

	/**
	 * When a contact involves a teleport entry body, the ragdoll on the other side jumps to the
	 * exit body with the pair's fixed velocity. If several pairs match, the last one in the list
	 * decides.
	 */
	private void checkTrans(Body body1, Body body2) {

		People bodyPeople = null;
		Vector2 position = null;
		Vector2 speed = null;
		int i;
		for (i = 0; i < trans.size(); i++) {
			Trans temp = trans.get(i);
			if (temp.body1.equals(body1)) {
				bodyPeople = getPeople(body2);
				position = new Vector2(temp.body2.getPosition().x * PPM,
						temp.body2.getPosition().y * PPM);
				speed = new Vector2(temp.speedX, temp.speedY);
			} else if (temp.body1.equals(body2)) {
				bodyPeople = getPeople(body1);
				position = new Vector2(temp.body2.getPosition().x * PPM,
						temp.body2.getPosition().y * PPM);
				speed = new Vector2(temp.speedX, temp.speedY);
			}
		}

		// A ragdoll with any part lacking joints is left alone, so only intact ragdolls teleport.
		if (bodyPeople != null) {
			for (i = 0; i < bodyPeople.body.size(); i++) {
				Body body = bodyPeople.body.get(i);
				if (body.getJointList().size() == 0)
					return;
			}
			for (i = 0; i < bodyPeople.body.size(); i++) {
				Body body = bodyPeople.body.get(i);
				body.setLinearVelocity(speed);
				body.setAngularVelocity(0);
				// Every part moves to the same point with angle 0. The exit position was converted
				// to pixels above, and 1 / PPM converts it back, so an exit at 3 m becomes 96 px
				// and then 3 m again.
				body.setTransform(position.cpy().mul(1 / PPM), 0);
			}
		}

	}

	/**
	 * Finds which ragdoll slot owns a body by scanning every part of every filled slot; it returns
	 * null for level geometry.
	 */
	private People getPeople(Body body) {
		for (int i = 0; i < bodies.length; i++) {
			for (int j = 0; bodies[i] != null && j < bodies[i].body.size(); j++) {
				if (bodies[i].body.get(j).equals(body)) {
					return bodies[i];
				}
			}
		}

		return null;
	}

	/**
	 * A bomb goes off when it is in a contact and either body moves faster than the bomb's
	 * threshold. With threshold 5, a ragdoll arriving at 6 triggers it even if the bomb is at
	 * rest.
	 */
	private void checkBomb(Body body1, Body body2) {
		Bomb explode = null;
		int i;
		for (i = 0; i < bombs.size(); i++) {
			Bomb bomb = bombs.get(i);
			Body bombBody = bomb.body;
			if (body1.equals(bombBody)
					&& (body1.getLinearVelocity().len() > bomb.threshold || body2
							.getLinearVelocity().len() > bomb.threshold)) {
				explode = bomb;
				break;
			} else if (body2.equals(bombBody)
					&& (body1.getLinearVelocity().len() > bomb.threshold || body2
							.getLinearVelocity().len() > bomb.threshold)) {
				explode = bomb;
				break;
			}
		}
		if (explode != null) {
			Vector2 center = explode.body.getWorldCenter();
			// Takes the next of the five animation slots, so a sixth blast restarts the oldest
			// one.
			explodeIndex = (explodeIndex + 1) % explo2.length;
			bombExploPos[explodeIndex].set(center.x * PPM, center.y * PPM);
			explo2[explodeIndex].setAction(0, 1);
			explode(center, explode.radius, explode.power);
			bombs.remove(explode);
			// Removed from the list, then parked at (1000, 1000) meters, far outside the 800x480
			// view, which is 25x15 meters at 32 px per meter.
			explode.body.setTransform(1000, 1000, 0);
		}
	}

	/**
	 * Flings every body whose centre lies within the radius and breaks its joints, which is how
	 * bombs tear ragdolls apart. The shot sound doubles as the blast sound.
	 */
	private void explode(Vector2 center, float radius, float power) {
		inLvExplodeTime++;
		if (enableSnd) {
			mShootSound.play();
		}

		// Compares squared distances so no square root is needed.
		float radius2 = radius * radius;
		Iterator<Body> iter = ccWorld.world.getBodies();
		while (iter.hasNext()) {
			Body body = iter.next();
			if (body != null) {
				Vector2 dst = body.getWorldCenter();
				if (center.dst2(dst) <= radius2) {
					// Speed per axis is inversely proportional to the offset on that axis, so
					// nearer bodies fly faster. With power 320 and a body 2 m to the right, accx
					// is 320 / 32 / 2 = 5.
					float accx = power * (1 / PPM) / (dst.x - center.x);
					float accy = power * (1 / PPM) / (dst.y - center.y);
					// A body exactly level with or above the centre divides by zero on that axis;
					// it is skipped rather than given an infinite speed.
					if (Float.isInfinite(accx) || Float.isNaN(accx)
							|| Float.isInfinite(accy) || Float.isNaN(accy)) {
						continue;
					}
					Vector2 speed = new Vector2(accx, accy);
					body.setLinearVelocity(speed);
					destroyJoint(body);
				}
			}
		}
	}

	/**
	 * The loop ends only because destroyJointSafely removes the joint from the body's list; each
	 * pass destroys the current first joint.
	 */
	private void destroyJoint(Body body) {
		while (body.getJointList().size() > 0) {
			ccWorld.destroyJointSafely(body.getJointList().get(0).joint);
		}

	}

	public boolean collideTarget(Body body) {
		for (int i = 0; i < targets.size(); i++) {
			if (body.equals(targets.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A win needs one side of the contact to be a target and the other to be a ragdoll part that
	 * still has a joint. Broken-off limbs do not count.
	 */
	private void checkLevelFinish(Body body1, Body body2) {
		Body bodyPeople = null;
		if (collideTarget(body1)) {
			bodyPeople = body2;
		} else if (collideTarget(body2)) {
			bodyPeople = body1;
		}

		if (bodyPeople != null && bodyPeople.getJointList().size() > 0) {
			for (int i = 0; i < bodies.length; i++) {
				for (int j = 0; bodies[i] != null && j < bodies[i].body.size(); j++) {
					if (bodies[i].body.get(j).equals(bodyPeople)) {
						// Keeps the lowest shot count and recomputes stars only when the record
						// improves.
						if (bestShoot[level] == -1
								|| bestShoot[level] > shootTime) {
							bestShoot[level] = shootTime;

							for (int j2 = 0; j2 < starJudge[level].length; j2++) {
								if (bestShoot[level] <= starJudge[level][j2]) {
									stars[level] = 3 - j2;
									break;
								}
							}
						}

						// report score

						int newLv = level + 1;
						if (maxLevel >= newLv) {
							// The bookkeeping runs once per attempt. Later touches of the target
							// in the same attempt only re-run the record check above.
							if (!levelFinished) {
								levelFinished = true;
								flushWhiteStep = flushWhiteLimit1
										+ flushWhiteLimit2;
								// Adds the level's best count, which may be an older and lower
								// record than this attempt's shots.
								totalShoot += bestShoot[level];
								saveGame();

								// Leaderboard 0 to 2 get the sums of levels 0-29, 30-59 and 60-89,
								// and board 3 gets the sum over all levels, each on clearing that
								// block's last level.
								if (level == 29) {
									int total = getTotalScore(0, 30);
									handler.submitScore(total, 0);
								} else if (level == 59) {
									int total = getTotalScore(30, 60);
									handler.submitScore(total, 1);
								} else if (level == 89) {
									int total = getTotalScore(60, 90);
									handler.submitScore(total, 2);
								} else if (level == maxLevel - 1) {
									int total = getTotalScore(0, maxLevel);
									handler.submitScore(total, 3);
								}

								// Progress is reported only when the next level has no record yet, or
								// for the last level. Winning level 29 of 120 reports 30 * 100 / 120 = 25.
								if (newLv == maxLevel || bestShoot[newLv] == -1) {
									handler.achievement(11, (level + 1) * 100.0f
											/ maxLevel, 1);
								}
								// Achievements 3, 7 and 8 depend on how many bombs went off in the
								// attempt. The ones below need a single shot on specific levels.
								if (inLvExplodeTime == 3 && level == 8) {
									handler.achievement(3);
								}
								if (inLvExplodeTime == 0 && level == 51) {
									handler.achievement(7);
								}
								if (inLvExplodeTime == 6 && level == 59) {
									handler.achievement(8);
								}

								if (shootTime == 1) {
									if (level == 1) {
										handler.achievement(1);
									} else if (level == 6) {
										handler.achievement(2);
									} else if (level == 9) {
										handler.achievement(4);
									} else if (level == 17) {
										handler.achievement(5);
									} else if (level == 44) {
										handler.achievement(6);
									} else if (level == 60) {
										handler.achievement(9);
									} else if (level == 84) {
										handler.achievement(10);
									}
								}
							}
							if (newLv == maxLevel) {
								// After the bookkeeping above, winning the last level shows the victory screen.
								state = GAME_VIC;
							}
						}
						return;
					}
				}

			}
		}

	}

	/**
	 * Sums recorded bests over [fromLv, toLv), skipping uncleared levels. Bests 3, none, 2 give 5.
	 */
	private int getTotalScore(int fromLv, int toLv) {
		int i;
		int total = 0;
		for (i = fromLv; i < toLv; i++) {
			if (bestShoot[i] != -1) {
				total += bestShoot[i];
			}
		}
		return total;
	}

	/**
	 * Dragging moves the aim marker in any state.
	 */
	@Override
	public boolean pTouchMoved(float x, float y) {
		aimX = x;
		aimY = y;
		return super.pTouchMoved(x, y);
	}

	/**
	 * Firing and leaving the victory screen act on press, while the cover, level select and intro
	 * act on release in pTouchUp.
	 */
	@Override
	public boolean pTouchDown(float x, float y, int button) {
		switch (state) {
		case GAME_MAIN:
			logicGameMain(x, y);
			break;
		case GAME_VIC:
			state = GAME_COVER;
			scene_next.setAction(0, 1);
			break;
		}

		return super.pTouchDown(x, y, button);
	}

	/**
	 * Handles the Back, Pre and Next buttons, then tests the level grid. A button touch and a grid
	 * touch can both act if the areas overlap.
	 */
	private void logicGameSelectLv(float x, float y) {
		if (lvCa[0].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			state = GAME_COVER;
			scene_next.setAction(0, 1);
		} else if (lvCa[1].contains(x, y)) {
			if (page > 0) {
				if (enableSnd)
					mBtnSound.play();
				page--;
				scene_next.setAction(0, 1);
			}
		} else if (lvCa[2].contains(x, y)) {
			if (page < pageSum - 1) {
				if (enableSnd)
					mBtnSound.play();
				page++;
				scene_next.setAction(0, 1);
			} else if (liteVersion) {
				handler.showToast("Get more levels in full version!");
			}
		}

		// Inverts the grid layout. On page 1, a touch at (250, 290) gives column 150 / 60 = 2 and
		// row 210 / 100 = 2, so the level is 30 + 2 + 20 = 52.
		float ptx = x - 100;
		float pty = y - 80;
		if (ptx > 0 && pty > 0 && ptx < 600 && pty < 300) {
			int level = page * 30 + ((int) ptx / 60) + ((int) pty / 100) * 10;
			// Opens level 0, or any level below the edition's cap whose predecessor has a record.
			if (level == 0 || (bestShoot[level - 1] != -1 && level < maxLevel)) {
				if (enableSnd)
					mBtnSound.play();
				loadSceneGame(level);
				scene_next.setAction(0, 1);
			}
		}
	}

	@Override
	public boolean pTouchUp(float x, float y, int button) {
		switch (state) {
		case GAME_COVER:
			logicGameCover(x, y);
			break;
		case GAME_SELECTLV:
			logicGameSelectLv(x, y);
			break;
		case GAME_INTRO:
			logicGameIntro(x, y);
			break;
		}
		return super.pTouchUp(x, y, button);
	}

	private void logicGameIntro(float x, float y) {
		if (introCa[2].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			state = GAME_COVER;
		}
	}

	/**
	 * Checks areas in a fixed order, so the upgrade corner, then the sound label, then the menu
	 * items take priority where they overlap.
	 */
	private void logicGameCover(float x, float y) {
		if (liteVersion && x < 200 && y < 200) {
			handler.getFullVersion();
		} else if (mainCa[0].contains(x, y)) {
			enableSnd = !enableSnd;
			setSoundState(enableSnd);
		} else if (menuCa[0].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			state = GAME_SELECTLV;
			scene_next.setAction(0, 1);
		} else if (menuCa[1].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			state = GAME_INTRO;
		} else if (menuCa[2].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			handler.showLeaderBoards();
		} else if (androidMarket && menuCa[3].contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			handler.showVendor();
		} else if (feintCa.contains(x, y)) {
			if (enableSnd)
				mBtnSound.play();
			handler.openFeint();
		}
	}

	/**
	 * Music follows the flag; sound effects check enableSnd at each play.
	 */
	private void setSoundState(boolean enableSnd) {
		if (enableSnd) {
			mMusic.play();
		} else {
			mMusic.pause();
		}
	}

	/**
	 * Draws the cover first so the instructions panel overlays it.
	 */
	private void drawSceneIntro(Graphics g) {
		drawCover(g);
		scene_cover.getFrame(12).paintFrame(g);
		g.setFont(Global.fontLarge);
		g.drawString("Instructions", introCa[0].centerX(),
				introCa[0].centerY(), Graphics.VCENTER | Graphics.HCENTER);

		String[] intros = new String[] { "Shoot the crayon ragdoll from the",

				"cannon. Hit the target to go to the",

				"next level.", "",

				"Try to make as little shoots as",

				"possible. Like in the golf.", "",

				"120 levels.", "" };

		g.setFont(Global.fontSmall);
		for (int i = 0; i < intros.length; i++) {
			g.drawString(intros[i], introCa[1].centerX(), introCa[1].y
					+ g.getFont().getHeight() * i, Graphics.VCENTER
					| Graphics.HCENTER);
		}

	}

	/**
	 * A touch toggles sound, resets or advances the level, or fires a shot. Firing needs the
	 * transition to be finished and at least 200 ms since the last shot.
	 */
	private void logicGameMain(float x, float y) {
		if (ccWorld == null) {
			return;
		}

		if (uiRect[0].contains(x, y)) {
			enableSnd = !enableSnd;
			setSoundState(enableSnd);
		} else if (uiRect[3].contains(x, y)) {
			scene_next.setAction(0, 1);
			// After a clear, the same button loads the next level. On the last level of the lite
			// edition it shows the upgrade toast instead.
			if (levelFinished) {
				levelFinished = false;
				int newLv = level + 1;
				if (newLv < maxLevel) {
					loadSceneGame(newLv);
				} else if (liteVersion) {
					handler.showToast("Get more levels in full version!");
				}
			} else {
				loadSceneGame(level);
			}
		} else if (scene_next.isEnd() && System.currentTimeMillis() - lastHitTime > 200) {
			aimX = x;
			aimY = y;
			if (enableSnd) {
				mShootSound.play();
			}

			// Offset from the cannon pivot to the touch with y pointing up, and alp is the angle
			// from vertical. A touch straight above gives alp = 0, and one level to the right
			// gives alp = pi/2.
			float x1 = x - cannonLocX;
			float y1 = WORLD_HEIGHT - cannonLocY - y;
			float alp = (float) Math.atan2(x1, y1);

			// Converts to degrees for the sprite. Straight up gives 90 and level to the right
			// gives 0.
			cannon2.setRotate(-alp * 57.295776f + 90);

			double xx = Math.sin(alp) * cannonLen;
			double yy = Math.cos(alp) * cannonLen;
			// Launch speed is tap distance times cannonLen / speedPc. A touch 400 px away gives a
			// velocity of length 50 * 400 / 200 = 100.
			double speed = Math.sqrt(x1 * x1 + y1 * y1) / speedPc;

			exploX = cannonLocX + (float) xx;
			exploY = WORLD_HEIGHT - cannonLocY - (float) yy;

			explo.setAction(0, 1);

			Vector2 vspeed = new Vector2((float) (xx * speed), (float) (-yy * speed));

			// Ragdoll shapes are placed relative to the world centre, so the muzzle's pixel
			// position is shifted by half the world size.
			addPeople(exploX - HALF_WORLD_WIDTH, exploY - HALF_WORLD_HEIGHT, vspeed);

			shootTime++;
			lastHitTime = System.currentTimeMillis();
		}
	}

	private float exploX, exploY;

	/**
	 * Places a ragdoll at the muzzle in the next of five slots. An empty slot gets a new ragdoll;
	 * a filled slot has its existing bodies reset and reused.
	 */
	private void addPeople(float offx, float offy, Vector2 speed) {
		BodyData bodyData;
		if (bodies[peopleIndex] != null) {
			// reuse the ragdoll in this slot
			bodyData = this.bodyData[Tool.getRandom(this.bodyData.length)];
			boolean broken = false;
			int i;
			for (i = 0; i < bodies[peopleIndex].body.size(); i++) {
				Body body = bodies[peopleIndex].body.get(i);
				if (body.getJointList().size() == 0) {
					broken = true;
				}

				body.setLinearVelocity(new Vector2());
				body.setAngularVelocity(0);

				float xx = bodyData.shapes.get(i).x;
				float yy = bodyData.shapes.get(i).y;
				body.setTransform(new Vector2(xx + offx, yy + offy).mul(1 / PPM), 0);
			}

			// If any part had lost all its joints, every joint of the ragdoll is removed and
			// rebuilt from the template, so a blown-apart ragdoll comes back whole.
			if (broken) { // rebuild the joints of a broken ragdoll
				for (i = 0; i < bodies[peopleIndex].body.size(); i++) {
					Body body = bodies[peopleIndex].body.get(i);
					destroyJoint(body);
				}
				worldBuilder.addJoint(ccWorld, bodyData, bodies[peopleIndex].body);
			}
		} else {
			// A new slot uses the template of the same index; slot 4 shares template 0.
			bodyData = this.bodyData[peopleIndex];
			bodies[peopleIndex] = new People(
					worldBuilder.addToWorld(ccWorld, bodyData, offx, offy));
		}

		// Only the first body gets the launch velocity, and the joints drag the rest along.
		bodies[peopleIndex].body.get(0).setLinearVelocity(speed);

		// The sixth shot reuses slot 0, so at most five ragdolls are ever live.
		peopleIndex = (peopleIndex + 1) % peopleSum;
	}

	/**
	 * Loads images, animation players, layout areas, level and ragdoll data, the tracer and the
	 * sounds.
	 */
	private void initGameResource() {
		getFull = Tool.getImage(Sys.spriteRoot + "getfull.png");
		logo = Tool.getImage(Sys.spriteRoot + "logo.png");
		bg = Tool.getImage(Sys.spriteRoot + "bg.png");
		cannon = new Playerr(Sys.spriteRoot + "Cannon", true, true);
		cannon2 = new Playerr(Sys.spriteRoot + "Cannon", true, true);
		explo = new Playerr(Sys.spriteRoot + "Explo", false, true);
		aim = new Playerr(Sys.spriteRoot + "Aim", false, true);
		scene_cover = new Playerr(Sys.spriteRoot + "Scene", true, true);
		scene_next = new Playerr(Sys.spriteRoot + "Scene", false, true);
		for (int i = 0; i < explo2.length; i++) {
			explo2[i] = new Playerr(Sys.spriteRoot + "Explo", false, true);
		}

		// Frame collision areas are shifted by half the world size, which puts the frame's
		// centre-based coordinates into screen coordinates.
		titleCa = Frame.reformCollisionAreas(scene_cover.getFrame(11)
				.getCollisionAreas(0, 1), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		menuCa = Frame.reformCollisionAreas(scene_cover.getFrame(11)
				.getCollisionAreas(2, 5), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		feintCa = Frame.reformCollisionArea(scene_cover.getFrame(11)
				.getCollisionArea(6), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		lvCa = Frame.reformCollisionAreas(scene_cover.getFrame(15)
				.getCollisionAreas(0, 2), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		introCa = Frame.reformCollisionAreas(scene_cover.getFrame(12)
				.getCollisionAreas(0, 2), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		mainCa = Frame.reformCollisionAreas(scene_cover.getFrame(16)
				.getCollisionAreas(0, 3), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		try {
			DataInputStream din = Tool.getDataInputStream(Sys.physicsRoot
					+ "Levels.pwd");
			levelDM = DataManager.createWorldData(din);

			// Four template files fill five slots; slot 4 repeats template 0.
			bodyData = new BodyData[peopleSum];
			DataManager bodyDM = DataManager.createWorldData(Tool
					.getDataInputStream(Sys.physicsRoot + "Body.pwd"));
			bodyData[0] = bodyDM.getBodys().getBodyData(0);

			DataManager bodyDM1 = DataManager.createWorldData(Tool
					.getDataInputStream(Sys.physicsRoot + "Body1.pwd"));
			bodyData[1] = bodyDM1.getBodys().getBodyData(0);
			DataManager bodyDM2 = DataManager.createWorldData(Tool
					.getDataInputStream(Sys.physicsRoot + "Body2.pwd"));
			bodyData[2] = bodyDM2.getBodys().getBodyData(0);
			DataManager bodyDM3 = DataManager.createWorldData(Tool
					.getDataInputStream(Sys.physicsRoot + "Body3.pwd"));
			bodyData[3] = bodyDM3.getBodys().getBodyData(0);
			bodyData[4] = bodyData[0];

			worldBuilder = new PhysicsWorldBuilder();
			// Every data set is buffered with the builder before buildWorld or addToWorld draws on
			// it.
			worldBuilder.buffWorld(levelDM);
			worldBuilder.buffWorld(bodyDM);
			worldBuilder.buffWorld(bodyDM1);
			worldBuilder.buffWorld(bodyDM2);
			worldBuilder.buffWorld(bodyDM3);

			worldBuilder.setTracer(new ObjectTracer() {
				@Override
				public void OnObjectAdded(Body body, ShapeInBody shape) {
					// Sorts built objects by shape name into targets, teleport pairs and bombs for
					// the current level.
					if (shape.shapeData.name.equals("target")) {
						targets.add(body);
					} else if (shape.shapeData.name.equals("trans-in-right")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
						}
						tempTrans.body1 = body;
					} else if (shape.shapeData.name.equals("trans-out-right")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
						}
						tempTrans.body2 = body;
						tempTrans.speedX = 20;
						trans.add(tempTrans);
						tempTrans = null;
					} else if (shape.shapeData.name.equals("trans-in-left")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.body1 = body;
						}
					} else if (shape.shapeData.name.equals("trans-out-left")) {
						if (tempTrans != null) {
							tempTrans.body2 = body;
							tempTrans.speedX = -20;
							trans.add(tempTrans);
							tempTrans = null;
						}
					} else if (shape.shapeData.name.equals("trans-in-up")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.body1 = body;
						}
					} else if (shape.shapeData.name.equals("trans-out-up")) {
						if (tempTrans != null) {
							tempTrans.body2 = body;
							tempTrans.speedY = -50;
							trans.add(tempTrans);
							tempTrans = null;
						}
					} else if (shape.shapeData.name.equals("trans-in-down")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.body1 = body;
						}
					} else if (shape.shapeData.name.equals("trans-out-down")) {
						if (tempTrans != null) {
							tempTrans.body2 = body;
							tempTrans.speedY = 20;
							trans.add(tempTrans);
							tempTrans = null;
						}
					}
					// Shapes with physicsType 5 become bombs carrying their own radius, power and
					// speed threshold.
					if (shape.physicsType == 5) {
						bombs.add(new Bomb(body, shape.radius, shape.power,
								shape.threshold));
					}
				}

				@Override
				public void OnObjectAddFinished() {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		mShootSound = Gdx.audio.newSound(Gdx.files.internal(Sys.soundRoot
				+ "bang.ogg"));
		mBtnSound = Gdx.audio.newSound(Gdx.files.internal(Sys.soundRoot
				+ "btn.ogg"));
		mVicSound = Gdx.audio.newSound(Gdx.files.internal(Sys.soundRoot
				+ "vic.ogg"));
		mMusic = Gdx.audio.newMusic(Gdx.files.internal(Sys.soundRoot
				+ "bg.ogg"));
		// Music loops. It is created paused when the loaded record has sound off.
		mMusic.setLooping(true);
		if (enableSnd) {
			mMusic.play();
		} else {
			mMusic.pause();
		}
	}

	@Override
	public void dispose() {
		saveGame();
		super.dispose();
	}

}
