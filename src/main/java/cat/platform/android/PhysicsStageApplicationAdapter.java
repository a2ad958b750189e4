/*
 * Abstract libGDX application base that is also an actor on its own root stage. create builds that
 * root stage and a HUD stage, and routes Gdx input through one MultiInputProcessor they are
 * registered with. Key events on root are remapped and passed to the pKey hooks. Touches are
 * flipped in y and recorded per pointer; when enabled, they drive one-finger panning and
 * two-finger pinch zoom before reaching the pTouch hooks. HUD touches go to the pHUD hooks. render
 * steps the game, eases the scale toward the pinch target, draws everything, then sleeps to hold
 * the frame rate.
 */
package cat.platform.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import framework.Global;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class PhysicsStageApplicationAdapter extends Actor implements ApplicationListener{
	
	/**
	 * Becomes Gdx's input processor in create; root, HUD and every stage passed to addStage are
	 * registered with it.
	 */
	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();
	private int dragPinchPointer;
	private float scale = 1.0f;
	private int screenOffsetX;
	private int screenOffsetY;
	private boolean enablePinchZoom;
	/**
	 * Set to the most recently constructed adapter, giving static access to it.
	 */
	public static PhysicsStageApplicationAdapter instance;
	/**
	 * Clamp bounds worked out in setScreenOffset; limitWidth and limitHeight default to the screen
	 * size in create.
	 */
	private int limitX, limitY;
	private boolean limitRect = true;
	private int limitWidth, limitHeight;
	/**
	 * Extra stages drawn after root each frame and registered for input; create adds HUD here.
	 */
	public Vector<Stage> stages = new Vector<Stage>();
	/**
	 * End of the previous frame, used by render to size the frame-limiting sleep.
	 */
	private long lastTime;
	private long lastFpsTime;
	/**
	 * 每秒多少帧数
	 */
	private int fps = 60;
	/**
	 * Frame budget in milliseconds: 60 fps gives 1000 / 60 = 16 by integer division.
	 */
	private int dur = 1000 / this.fps;
	public CatStage root;
	public CatStage HUD;
	public int currPoints;
	/**
	 * Size of the per-pointer arrays, so only pointers 0 to 4 fit; currPoints is also capped at
	 * this.
	 */
	private int maxPointsSum = 5;
	public Vector2[] downPoints = new Vector2[maxPointsSum];
	public Vector2[] dragPoints = new Vector2[maxPointsSum];
	/**
	 * Copy of each pointer's drag point, used for pinch spacing and zeroed on release.
	 */
	public Vector2[] pointsStatus = new Vector2[maxPointsSum];
	public Vector2 downPt;
	public Vector2 dragPt;
	public Vector2 upPt;
	protected float currDistance;
	/**
	 * Finger spacing recorded when the second finger lands; later spacings are divided by it to
	 * get the zoom ratio.
	 */
	protected float startDistance;
	protected float pinchSpeed;
	protected float pinchLimit;
	protected float maxPinchZoom;
	protected float minPinchZoom;
	/**
	 * Scale that render eases toward by pinchSpeed per frame.
	 */
	protected float targetPinchZoom ;
	public OrthographicCamera camera;
	public PhysicsStageApplicationAdapter() {
		super("Stage-MainGame");
		// Filled here because the touch handlers only call set on these entries and never allocate
		// them.
		for (int i = 0; i< downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i< dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		for (int i = 0; i< pointsStatus.length; i++) {
			pointsStatus[i] = new Vector2();
		}
		downPt = new Vector2();
		dragPt = new Vector2();
		upPt = new Vector2();
		
		pinchSpeed = 0.025f; 
		pinchLimit = 0.1f;
		maxPinchZoom = 5f;
		minPinchZoom = 1f;
		targetPinchZoom = 1f; 
		
		instance = this;
	}
	
	public void create () {
		
		// Subclass hook runs before root and HUD are built from Global.scrWidth and scrHeight.
		initGameSettings();
		
		// Each root key event first goes to this adapter's own key method, which remaps it and
		// calls a pKey hook, then to the stage's handling.
		root = new CatStage(Global.scrWidth, Global.scrHeight, true){
			@Override
			public boolean keyDown(int keycode) {
				PhysicsStageApplicationAdapter.this.keyDown(keycode);
				return super.keyDown(keycode);
			}
			@Override
			public boolean keyTyped(char character) {
				PhysicsStageApplicationAdapter.this.keyTyped(character);
				return super.keyTyped(character);
			}
			@Override
			public boolean keyUp(int keycode) {
				PhysicsStageApplicationAdapter.this.keyUp(keycode);
				return super.keyUp(keycode);
			}
		};
		// This adapter joins its own root stage; root's camera is the one that panning and zoom
		// move.
		root.addActor(this);
		camera = root.getCamera();
		
		// Each HUD touch is turned into stage coordinates, then into root's child space, flipped
		// in y and handed to a pHUD hook; it returns false, reporting the touch as not handled.
		HUD = new CatStage(Global.scrWidth, Global.scrHeight, true){
			final Vector2 point = new Vector2();
			final Vector2 coords = new Vector2();
			@Override
			public final boolean touchDown(int x, int y, int pointer, int button) {
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDTouchDown(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
			
			@Override
			public final boolean touchDragged(int x, int y, int pointer) {
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDTouchDragged(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
			@Override
			public final boolean touchUp(int x, int y, int pointer, int button) {
				
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDTouchUp(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
		};
		this.addStage(HUD);
		
		Gdx.input.setInputProcessor(multiInputProcessor);
		this.registerInputProcessor(root);
		this.registerInputProcessor(HUD);
		// Default clamp area is the screen size; call setLimitRect afterwards for a larger area.
		this.setLimitRect(Global.scrWidth, Global.scrHeight);
	}
	
	public void registerInputProcessor(InputProcessor pr) {
		multiInputProcessor.registerInputProcessor(pr);
	}
	public void unregisterInputProcessor(InputProcessor pr) {
		multiInputProcessor.unregisterInputProcessor(pr);
	}
	
	/**
	 * 设置显示缩放倍数
	 */
	public void setScreenScale(final float s) {
		
		scale = s;
		// Zoom is the inverse of scale: scale 2 gives zoom 0.5, so the view is magnified twice.
		camera.zoom = 1 / scale;
		setScreenOffset();
	}
	
	/**
	 * Turns scale and camera position into the pixel offset the root sprite batch clips with, then
	 * clamps offset and camera to the limit area. Example: DEV_WIDTH and scrWidth 480, scale 2 and
	 * camera x 240 give screenOffsetX 240 - (480 + 0) = -240.
	 */
	public void setScreenOffset() {
		//1、正比。未缩放前，这个坐标的位置。
		//2、正比。这个坐标点缩放此时的尺寸
		//3、正比。缩放这个2只会改变大小，不会改变原位置。与裁剪大小也有关系，所以要加上。
		screenOffsetX = Global.DEV_WIDTH/ 2- (int) ((Global.DEV_WIDTH / 2 * scale) + (camera.position.x- Global.scrWidth / 2) * Global.DEV_WIDTH / Global.scrWidth * scale);
		screenOffsetY = Global.DEV_HEIGHT / 2 -(int) ((Global.DEV_HEIGHT / 2 * scale) + (camera.position.y- Global.scrHeight / 2) * Global.DEV_HEIGHT / Global.scrHeight * scale);
		
		if (limitRect) {
			// The part of the scaled view that lies off screen: scale 1.5 with width 480 gives -240.
			this.limitX = -(int) ((scale - 1f) * limitWidth);
			this.limitY = -(int) ((scale - 1f) * limitHeight);
			// Offset is kept between limitX and 0: with limitX -240, an offset of -300 becomes
			// -240 and 10 becomes 0.
			if (screenOffsetX < limitX)
				screenOffsetX = limitX;
			else if (screenOffsetX > 0)
				screenOffsetX = 0;

			if (screenOffsetY < limitY)
				screenOffsetY = limitY;
			else if (screenOffsetY > 0)
				screenOffsetY = 0;
			
			// Camera centre is kept half a scaled view inside the limit area: scrWidth 480, scale
			// 2 and limitWidth 480 give bounds 120 and 360.
			float camLimitX1 = Global.scrWidth / 2 / scale;
			float camLimitX2 = this.limitWidth - camLimitX1;
			float camLimitY2 = Global.scrHeight / 2 / scale;
			float camLimitY1 = this.limitHeight - camLimitY2;

			if (camera.position.x < camLimitX1)
				camera.position.x = camLimitX1;
			else if (camera.position.x > camLimitX2)
				camera.position.x = camLimitX2;

			// For y the bounds are swapped by name: camLimitY1 is the upper one and camLimitY2 the
			// lower.
			if (camera.position.y > camLimitY1)
				camera.position.y = camLimitY1;
			else if (camera.position.y < camLimitY2)
				camera.position.y = camLimitY2;
			System.out.println(camera.position.y+ " cam view "   +   scale + " "   +   this.limitHeight  +" "+  camLimitY1+" "  +camLimitY2);
		}

		// Applied on every call; when limitRect is false the unclamped offset is used.
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY,scale,scale);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		
		// Returns false whatever pKeyDown returns.
		pKeyDown(convertKeyCode(keycode));
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		
		pKeyTyped(character);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		
		pKeyUp(convertKeyCode(keycode));
		return false;
	}
	
	// Remaps some key codes to the device key codes the game handles
	public int convertKeyCode(int keycode) {
		
		// Example: DEL arrives as BACK, codes 244, 245 and 246 become MENU, HOME and SEARCH, and
		// any other code is returned unchanged.
		if (keycode == Input.Keys.DEL)
			keycode = Input.Keys.BACK;
		else if (keycode == 244)
			keycode = Input.Keys.MENU;
		else if (keycode == 245)
			keycode = Input.Keys.HOME;
		else if (keycode == 246)
			keycode = Input.Keys.SEARCH;
		
		return keycode;
	}
	
	public boolean pKeyDown(int keycode) {
		
		return false;
	}

	public void pKeyTyped(char character) {
		
	}

	public void pKeyUp(int keycode) {
		
	}
	
	public void setEnableLimitRect(boolean limitRect) {
		
		this.limitRect = limitRect;
	}
	
	/**
	 * Takes effect on the next setScreenOffset call, for example the next scale change or pan.
	 */
	public void setLimitRect(final int gameWidth, final int gameHeight) {
		
		this.limitWidth = gameWidth;
		this.limitHeight = gameHeight;
	}
	
	public void addStage(final Stage stage) {
		
		// Also registers the stage for input; removeStage undoes both steps.
		stages.add(stage);
		this.registerInputProcessor(stage);
	}
	public void removeStage(final Stage stage) {
		
		stages.remove(stage);
		this.unregisterInputProcessor(stage);
	}

	public void dispose() {
		try {
			// If exiting through Gdx throws, the JVM is stopped directly.
			Gdx.app.exit();
		} catch (Exception e) {
			System.exit(0);
		}
	}
	
	public void render() {
		
		 step();
		 
		GL10 gl = Gdx.graphics.getGL10();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_BLEND);

		// 手势缩放。
		if (Math.abs(targetPinchZoom - scale) > pinchSpeed) {
			// Moves scale one pinchSpeed step toward the target: scale 1, target 2 and speed 0.025
			// give 1.025 this frame. Once the gap is one step or less, the else branch snaps to
			// the target exactly.
			float zoom = scale
					+ (targetPinchZoom > scale ? pinchSpeed : -pinchSpeed);
			this.setScreenScale(zoom);
		} else if (targetPinchZoom != scale) {
			this.setScreenScale(targetPinchZoom);
		}

		// Draw order is root, then the subclass render on root's batch, then renderHUD, then every
		// entry in stages, HUD included.
		root.draw();
		render(root.getSpriteBatch());
		
		renderHUD(HUD.getSpriteBatch());
		
		for (int i = 0; i < stages.size(); i++) {
			stages.get(i).draw();
		}
		
		// The local dur, time since the last frame ended, shadows the field. With a budget of 16
		// and 10 ms elapsed, the thread sleeps 6 ms; otherwise it sleeps for one nanosecond.
		long dur = System.currentTimeMillis() - lastTime;
		if (fps > 0) {
			// Sets a target frame rate
			if (dur < this.dur) {
				try {
					Thread.sleep(this.dur - dur);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0L, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		this.lastTime = System.currentTimeMillis();

		// Logs the measured frame rate at most once every 10 seconds.
		if (System.currentTimeMillis() - lastFpsTime > 10 * 1000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
	}
	/**
	 * 场景渲染前的预处理
	 */
	public void step() {
		
		
	}
	
	public void renderHUD(Graphics g){
		
	}
	
	public void setFps(int fps) {
		
		this.fps = fps;
		// a non-positive fps disables frame limiting in render()
		this.dur = fps > 0 ? 1000 / fps : 0;
	}
	
	/**
	 * Needs create to have run, since setScreenScale uses camera and root. The device size is
	 * updated first so the offset uses the new DEV_WIDTH and DEV_HEIGHT.
	 */
	public void resize(int width, int height) {
		
		Global.setDevSize(width, height);
		setScreenScale(scale);
	}
	
	public final boolean touchDown(float x, float y, int pointer) {
		// y is flipped against scrHeight. pointer indexes the five-slot arrays.
		y = Global.scrHeight - y;
		downPt.set(x, y);
		downPoints[pointer].set(x, y);
		// With pinch zoom on, the stored point is shifted by the camera's offset from screen
		// centre, matching what touchDragged stores.
		if (enablePinchZoom) {
			dragPoints[pointer].set(
					x - (camera.position.x - Global.scrWidth / 2),
					camera.position.y - Global.scrHeight / 2 + y);
		} else {
			dragPoints[pointer].set(x, y);
		}

		// Kept in the same space as dragPoints, which touchDragged also writes.
		pointsStatus[pointer].set(dragPoints[pointer]);
		currPoints = (currPoints + 1) > maxPointsSum ? maxPointsSum
				: currPoints + 1;
		
		// A first finger pins the zoom target to the current scale. A second finger records the
		// spacing of slots 0 and 1 as the base for later ratios.
		if(enablePinchZoom){
			if (currPoints == 1) {
				targetPinchZoom = scale;
			} else if (currPoints == 2) {
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scale;
			}		
		}

		return pTouchDown(x, y, pointer);
	}

	public void pHUDTouchDown(float x, float y, int pointer) {
		
	}
	
	public final boolean touchDragged(float x, float y, int pointer) {
		System.out.println("drag ="+ x +" "+ y +" "+pointer);
		y = Global.scrHeight - y;
		// World-space point, shifted by the camera's offset from screen centre: scrWidth 480,
		// camera x 340 and touch x 100 give xx 0.
		float xx = x - (camera.position.x - Global.scrWidth / 2);
		float yy = y + (camera.position.y - Global.scrHeight / 2);
		dragPt.set(xx, yy);

		if (enablePinchZoom) {

			// One finger pans: the camera moves by the gap between this point and the pointer's
			// previous stored point, then the offset is recomputed.
			if (currPoints == 1) {
				dragPinchPointer = pointer;
				Vector2 p1 = dragPoints[pointer];

				camera.position.add(p1.x - xx, yy - p1.y, 0f);
				this.setScreenOffset();
			} else if (startDistance != 0) {
				float lastDistancePinchZoom = targetPinchZoom;
				currDistance = pointsStatus[0].dst(pointsStatus[1]);

				if (Math.abs((currDistance / startDistance)
						- lastDistancePinchZoom) > pinchLimit) {
					targetPinchZoom = currDistance / startDistance;
					if (targetPinchZoom > maxPinchZoom)
						targetPinchZoom = maxPinchZoom;
					else if (targetPinchZoom < minPinchZoom)
						targetPinchZoom = minPinchZoom;
					System.out.println("distancePinchZoom=" + targetPinchZoom);
				}
			}
		}

		// Stored in the camera's space after panning, so the next delta is measured from this event.
		dragPoints[pointer].set(x - (camera.position.x - Global.scrWidth / 2), y + (camera.position.y - Global.scrHeight / 2));
		pointsStatus[pointer].set(dragPoints[pointer]);
		// This hook gets the world-space point, unlike pTouchDown and pTouchUp, which get flipped
		// screen points.
		return pTouchDragged(xx, yy, pointer);
	}

	public void pHUDTouchDragged(float x, float y, int pointer){
		
	}
	
	public final boolean touchUp(float x, float y, int pointer) {
		y = Global.scrHeight - y;
		upPt.set(x, y);
		// Clears the pointer's slots; the count below never drops under zero.
		downPoints[pointer].set(0f, 0f);
		pointsStatus[pointer].set(0f, 0f);
		currPoints = (currPoints - 1) < 0 ? 0 : currPoints - 1;
		
		if(enablePinchZoom){
			// When one finger remains, the target is pinned to the current scale, so render's
			// easing stops where it is.
			if (currPoints == 1) {
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scale;
			}
		}
		return pTouchUp(x, y, pointer);
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
		
	}
	
	public final boolean touchMoved(float x, float y) {
		// Only y is flipped; no pointer state changes.
		return pTouchMoved(x, Global.scrHeight - y);
	}

	public boolean pTouchDown(float x, float y, int pointer) {
		
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		
		return false;
	}

	public boolean pTouchMoved(float x, float y) {
		
		return false;
	}
	
	/**
	 * Off by default; each touch handler checks it on every event.
	 */
	public void setEnablePinchZoom(boolean enable){
		enablePinchZoom = enable;
	}
	
	/**
	 * Constructor defaults are min 1, max 5, speed 0.025 and limit 0.1.
	 */
	public void setPinchZoomSettings(float minPinchZoom, float maxPinchZoom, float pinchSpeed, float pinchLimit){
		this.maxPinchZoom = maxPinchZoom;
		this.minPinchZoom = minPinchZoom;
		this.pinchSpeed = pinchSpeed;
		this.pinchLimit = pinchLimit;
	}


	public void pause() {
		
	}

	public void resume() {
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}
	
	/**
	 * Called first in create, before any stage exists.
	 */
	public abstract void initGameSettings();
	
	/**
	 * Called every frame after root draws, with root's sprite batch.
	 */
	public abstract void render(Graphics g);
}
