/*
 * Runs a libGDX application whose listener is also an actor, and turns raw touches into game
 * callbacks with one-finger camera panning and two-finger pinch zoom. create builds a root stage
 * and a HUD stage and feeds all input through one MultiInputProcessor. The touch handlers flip y
 * against Global.scrHeight and track each pointer in fixed five-slot arrays. They pan the camera
 * directly and set targetPinchZoom. render moves scale toward that target, draws every stage and
 * the subclass hooks, then sleeps to hold the frame rate. Subclasses supply initGameSettings and
 * render, and override the p-prefixed hooks to receive input.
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

public abstract class StageApplicationAdapter extends Actor implements ApplicationListener {
	/**
	 * Gdx input goes here, and the root, HUD and any stage passed to addStage are registered on it
	 * in that order.
	 */
	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();
	
	/**
	 * Set by the constructor, so it holds the most recently constructed adapter.
	 */
	public static StageApplicationAdapter instance;
	public OrthographicCamera camera;
	/**
	 * Current magnification; setScreenScale keeps camera.zoom at 1/scale, and render moves it
	 * toward targetPinchZoom.
	 */
	private float scale = 1f;
	/**
	 * When true, setScreenOffset clamps the camera so the view stays inside limitWidth by
	 * limitHeight.
	 */
	private boolean limitRect = true;
	private int limitWidth;
	private int limitHeight;
	/** 屏幕偏移 **/
	private int screenOffsetX;
	private int screenOffsetY;
	
	/** 所有g2d Scene2d对象 **/
	public Vector<Stage> stages = new Vector<Stage>();
	/** 游戏层主舞台 **/
	public CatStage root;
	/** 游戏界面的HUD层舞台 **/
	public CatStage HUD;
	
	
	/**
	 * With the default 60, dur is the integer 1000/60 = 16 ms; setFps recomputes both.
	 */
	private int fps = 60;
	/**每帧的消耗时间**/
	private int dur = 1000/fps;
	/**
	 * Starts at 0, so the first frame measures a huge duration and only yields briefly.
	 */
	private long lastTime;
	private long lastFpsTime;
	
	/** 当前界面上存在的点个数 **/
	public int currPoints;
	/** 最大监听点数 **/
	private int maxPointsSum = 5;
	/** down下去的监听点信息 **/
	public Vector2[] downPoints = new Vector2[maxPointsSum];
	/** drag的监听点信息 **/
	public Vector2[] dragPoints = new Vector2[maxPointsSum];
	/** 各监听点在界面上的状态 **/
	public Vector2[] pointsStatus = new Vector2[maxPointsSum];

	public Vector2 downPt;
	public Vector2 dragPt;
	public Vector2 upPt;
	
	/** 在开启多点触控放大功能后，在touchDragged中存储的单点拖动的pointer的值 **/
	private int dragPinchPointer;
	/** 是否开启多点触控功能 **/
	private boolean enablePinchZoom;
	/** 当前drag时两点之间的距离 **/
	protected float currDistance;
	/** 开启多点触控功能以后，第二点down时刻两点之间的距离 **/
	protected float startDistance;
	/** 放大缩小的幅度 **/
	protected float pinchSpeed = 0.025f;
	/** 放大缩小的上限 **/
	protected float maxPinchZoom = 5.0f;
	/** 放大缩小的下限 **/
	protected float minPinchZoom = 1.0f;
	/** 放大缩小的目标幅度,目标幅度与目前现有幅度的差额不能超过pinchSpeed，否则会按照pinchSpeed来进行放大缩小 **/
	protected float targetPinchZoom = 1;

	
	/**
	 * Fills every pointer slot up front so the touch handlers can call set without null checks; a
	 * pointer index of 5 or more would throw ArrayIndexOutOfBoundsException.
	 */
	public StageApplicationAdapter() {
		super("Stage-MainGame");
		for (int i = 0; i < downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i < dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		for (int i = 0; i < pointsStatus.length; i++) {
			pointsStatus[i] = new Vector2();
		}
		downPt = new Vector2();
		dragPt = new Vector2();
		upPt = new Vector2();
		instance = this;
	}
	
	@Override
	public void create() {
		// Runs before any stage exists, so root, HUD and camera are still null during this call.
		initGameSettings();
		// Key events reaching the root stage are first converted and passed to the p-key hooks,
		// then handled by the stage as usual.
		root = new CatStage(Global.scrWidth, Global.scrHeight, true) {
			@Override
			public boolean keyDown(int keycode) {
				StageApplicationAdapter.this.keyDown(keycode);
				return super.keyDown(keycode);
			}
			@Override
			public boolean keyTyped(char character) {
				StageApplicationAdapter.this.keyTyped(character);
				return super.keyTyped(character);
			}
			@Override
			public boolean keyUp(int keycode) {
				StageApplicationAdapter.this.keyUp(keycode);
				return super.keyUp(keycode);
			}
		};
		// Puts this adapter into the root stage as an actor.
		root.addActor(this);
		camera = root.getCamera();
		
		// The HUD stage maps each touch into the root's child coordinates, flips y and forwards it
		// to the pHUD hooks; all three handlers return false.
		HUD = new CatStage(Global.scrWidth, Global.scrHeight, true) {
			final Vector2 point = new Vector2();
			final Vector2 coords = new Vector2();
			public final boolean touchDown (int x, int y, int pointer, int button) {
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				StageApplicationAdapter.this.pHUDTouchDown(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
			
			public final boolean touchDragged (int x, int y, int pointer) {
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				StageApplicationAdapter.this.pHUDTouchDragged(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
			
			public final boolean touchUp (int x, int y, int pointer, int button) {
				toStageCoordinates(x, y, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				StageApplicationAdapter.this.pHUDTouchUp(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
		};
		// Installed before registration so that root, HUD and later stages all receive input
		// through the one processor.
		Gdx.input.setInputProcessor(multiInputProcessor);
		registerInputProcessor(root);
		registerInputProcessor(HUD);
		// By default the limit is one screen, so with limiting on, the camera cannot pan while
		// scale is 1.
		setLimitRect(Global.scrWidth, Global.scrHeight);
	}
	
	/** 注册用以接收输入事件的对象 **/
	public void registerInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.registerInputProcessor(inputProcessor);
	}
	
	/** 注销用以接收输入事件的对象 **/
	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.unregisterInputProcessor(inputProcessor);
	}
	
	/**
	 * Example: scale 2 gives camera.zoom 0.5, so half the world width fills the screen.
	 */
	public void setScreenScale(float scale) {
		this.scale = scale;
		camera.zoom = 1f / scale;
		setScreenOffset();
	}
	
	public void setScreenOffset() {
		// Device-pixel position of the scaled view. Example: DEV_WIDTH 480, scrWidth 480, camera x
		// 240, scale 2 gives 240 - 480 = -240.
		screenOffsetX = Global.DEV_WIDTH / 2 - (int)(Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2) * Global.DEV_WIDTH / Global.scrWidth * scale);
		screenOffsetY = Global.DEV_HEIGHT / 2 - (int)(Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2) * Global.DEV_HEIGHT / Global.scrHeight * scale);
		
		System.out.println("screenOffset=" + screenOffsetX + " " + screenOffsetY);
		if(limitRect) {
			// Example: scrWidth 480, scale 2, limitWidth 960 keeps camera x within 120..840. In y,
			// camLimitY1 reduces to scrHeight minus half the visible height, so limitHeight only
			// moves the lower bound.
			float camLimitX1 = (Global.scrWidth / 2) / scale;
			float camLimitX2 = limitWidth - camLimitX1;
			float screenPix = Global.scrHeight / scale;
			float halfScreen = screenPix / 2;
			float halfCamHeight = ((Global.scrHeight / 2) / scale);
			float camLimitY2 = (Global.scrHeight + halfScreen) - limitHeight;
			float camLimitY1 = limitHeight + camLimitY2 - screenPix;
			
			if (camera.position.x < camLimitX1) {
				camera.position.x = camLimitX1;
			}else if (camera.position.x > camLimitX2) {
				camera.position.x = camLimitX2;
			}
			
			if (camera.position.y > camLimitY1) {
				camera.position.y = camLimitY1;
			} else if (camera.position.y < camLimitY2) {
				camera.position.y = camLimitY2;
			}
			// Recomputed because the clamp may have moved the camera since the first computation.
			screenOffsetX = Global.DEV_WIDTH / 2 - (int)(Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2) * Global.DEV_WIDTH / Global.scrWidth * scale);
			screenOffsetY = Global.DEV_HEIGHT / 2 - (int)(Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2) * Global.DEV_HEIGHT / Global.scrHeight * scale);
		}
		// Hands the offset and scale to the root batch's clipping.
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale, scale);
	}
	
	@Override
	public boolean keyDown(int keycode) {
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
	
	/**
	 * Maps DEL to BACK and three raw codes to MENU, HOME and SEARCH; every other code is returned
	 * unchanged.
	 */
	public int convertKeyCode(int keycode) {
		if(keycode == Input.Keys.DEL)
			keycode = Input.Keys.BACK;
		else if(keycode == 244)
			keycode = Input.Keys.MENU;
		else if(keycode == 245)
			keycode = Input.Keys.HOME;
		else if(keycode == 246)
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
	
	/** 设置是否开启地图边界限制镜头移动 **/
	public void setEnableLimitRect(boolean limitRect) {
		this.limitRect = limitRect;
	}
	
	/** 设置游戏屏幕可显示的最大宽度和高度 **/
	public void setLimitRect(int limitWidth, int limitHeight) {
		this.limitWidth = limitWidth;
		this.limitHeight = limitHeight;
	}
	
	/** 添加一个自定义的g2d Scene2d对象 **/
	public void addStage(Stage stage) {
		stages.add(stage);
		registerInputProcessor(stage);
	}
	
	/** 移除一个自定义的g2d Scene2d对象 **/
	public void removeStage(Stage stage) {
		stages.remove(stage);
		unregisterInputProcessor(stage);
	}
	
	/**
	 * Falls back to System.exit when Gdx.app.exit throws.
	 */
	@Override
	public void dispose() {
		try {
			Gdx.app.exit();
		} catch (Exception e) {
			System.exit(0);
		}
	}

	@Override
	public void render() {
		step();
		GL10 gl = Gdx.graphics.getGL10();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_BLEND);
		// Moves scale by at most pinchSpeed per frame. Example: scale 1.0, target 1.1, speed 0.025
		// goes 1.025, 1.05, 1.075, then snaps exactly to 1.1.
		if(Math.abs(targetPinchZoom - scale) > pinchSpeed) {
			float zoom = scale + (targetPinchZoom > scale ? pinchSpeed : -pinchSpeed);
			setScreenScale(zoom);
		} else if(targetPinchZoom != scale) {
			setScreenScale(targetPinchZoom);
		}
		// Draw order is root, HUD, the render and renderHUD hooks, then the added stages, each
		// later one on top.
		root.draw();
		HUD.draw();
		render(root.getSpriteBatch());
		renderHUD(HUD.getSpriteBatch());
		for (int i = 0; i < stages.size(); i++) {
			stages.get(i).draw();
		}
		// Time since lastTime, which was set after the previous sleep, so it covers all work
		// between frames. Example: at 60 fps a 10 ms frame sleeps 6 ms.
		long dur = System.currentTimeMillis() - lastTime;
		if (fps > 0) {
			if (dur < this.dur) {
				try {
					Thread.sleep(this.dur - dur);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {		//帧耗时已超出时仍短暂让出CPU
				try {
					// Yields for one nanosecond even when the frame is already over budget.
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		lastTime = System.currentTimeMillis();
		//fps
		if (System.currentTimeMillis() - lastFpsTime > 10*1000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
	}
	
	public void step() {
		
	}

	public abstract void initGameSettings();
	
	public abstract void render(Graphics batch);
	
	public void renderHUD(Graphics batch) {
		
	}

	@Override
	public void pause() {
		
	}
	
	/**
	 * A value of 0 or less sets dur to 0 and turns off the sleeping in render.
	 */
	public void setFps(int fps) {
		this.fps = fps;
		dur = fps > 0 ? 1000 / fps : 0;
	}

	@Override
	public void resize(int width, int height) {
		// Updates the device size, then reapplies the current scale so the offset and camera clamp
		// use the new size.
		Global.setDevSize(width, height);
		setScreenScale(scale);
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public Actor hit (float x, float y) {
		return null;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer) {
		// Flips y to a bottom-up origin against scrHeight.
		y = Global.scrHeight - y;
		downPt.set(x, y);
		downPoints[pointer].set(x, y);
		if(enablePinchZoom) {
			// With pinch zoom on, the stored drag point is shifted by the camera offset in the
			// same way touchDragged shifts incoming points, so the first drag delta is measured in
			// one space.
			dragPoints[pointer].set(x - (camera.position.x - Global.scrWidth / 2), camera.position.y - (Global.scrHeight / 2) + y);
		} else {
			dragPoints[pointer].set(x, y);
		}
		// Kept in the same space as dragPoints, which touchDragged also writes.
		pointsStatus[pointer].set(dragPoints[pointer]);
		// Counts fingers, capped at 5, the number of slots.
		currPoints = currPoints + 1 > maxPointsSum ? maxPointsSum : currPoints + 1;
		if(enablePinchZoom) {
			// A new touch freezes the zoom target at the current scale. A second finger records
			// the distance between slots 0 and 1 as the pinch baseline, whichever pointers those
			// are.
			if(currPoints == 1) {
				targetPinchZoom = scale;
			} else if(currPoints == 2) {
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				System.out.println("startDistance=" + startDistance);
				targetPinchZoom = scale;
			}
		}
		return pTouchDown(x, y, pointer);
	}

	public void pHUDTouchDown(float x, float y, int pointer) {
		
	}

	/**
	 * pTouchDragged receives coordinates flipped and shifted by the camera offset, not raw screen
	 * positions.
	 */
	@Override
	public final boolean touchDragged(float x, float y, int pointer) {
		// y is flipped against scrHeight and then shifted by the camera offset. pTouchDragged
		// receives these shifted values; the stored points also take in any pan below.
		y = Global.scrHeight - y;
		x = (x - (camera.position.x - Global.scrWidth / 2));
		y = (y + (camera.position.y - Global.scrHeight / 2));
		float camX = camera.position.x, camY = camera.position.y;
		dragPt.set(x, y);
		if(enablePinchZoom) {
			if(currPoints == 1) {
				dragPinchPointer = pointer;
				Vector2 vec = dragPoints[pointer];
				// One-finger pan moves the camera opposite the finger in x and with it in flipped
				// y. Example: the stored x is 100 and the new x is 110, so camera x drops by 10
				// and the content follows the finger.
				camera.position.add(vec.x - x, y - vec.y, 0);
				setScreenOffset();
			} else if(currPoints == 2) {
				currDistance = pointsStatus[0].dst(pointsStatus[1]);
				// The target is the raw distance ratio, clamped to min and max. Example: a
				// baseline of 100 and a current distance of 150 give a target of 1.5, whatever the
				// scale was.
				targetPinchZoom = currDistance / startDistance;
				if(targetPinchZoom > maxPinchZoom) {
					targetPinchZoom = maxPinchZoom;
				} else if(targetPinchZoom < minPinchZoom) {
					targetPinchZoom = minPinchZoom;
				}
			}
		}
		// Stored in the camera's space after panning, so the next delta is measured from this event.
		dragPoints[pointer].set(x - (camera.position.x - camX), y + (camera.position.y - camY));
		pointsStatus[pointer].set(dragPoints[pointer]);
		return pTouchDragged(x, y, pointer);
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
		
	}

	@Override
	public final boolean touchUp(float x, float y, int pointer) {
		y = Global.scrHeight - y;
		upPt.set(x, y);
		// Clears the down and status slots but leaves dragPoints as they were.
		downPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);
		// Never drops below 0, even if more ups arrive than downs.
		currPoints = currPoints - 1 < 0 ? 0 : currPoints - 1;
		if(enablePinchZoom) {
			// When one finger remains, the baseline is recomputed from slots 0 and 1 and the zoom
			// target freezes at the current scale.
			if(currPoints == 1) {
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scale;
			}
		}
		return pTouchUp(x, y, pointer);
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
		
	}
	
	@Override
	public final boolean touchMoved(float x, float y) {
		// Hover positions are only flipped in y and get no camera shift.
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
	 * 是否开启多点触控功能
	 */
	public void setEnablePinchZoom(boolean enablePinchZoom) {
		// Enabling this also changes touchDown and touchDragged to store points shifted by the
		// camera offset.
		this.enablePinchZoom = enablePinchZoom;
	}
	
	/**
	 * 多点触控的设置，开启多点触控且未调用此接口的情况下将使用默认值
	 * @param minPinchZoom 最小放大比例
	 * @param maxPinchZoom 最大放大比例
	 * @param pinchSpeed 放大速度
	 */
	public void setPinchZoomSettings(float minPinchZoom, float maxPinchZoom, float pinchSpeed) {
		// The new values take effect at the next drag and frame; a target already set is not
		// clamped again.
		this.minPinchZoom = minPinchZoom;
		this.maxPinchZoom = maxPinchZoom;
		this.pinchSpeed = pinchSpeed;
	}
}
