package framework.animation.normal;

import framework.Global;
import framework.Sys;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Plays the actions of an ActionGroup. A tick is one playAction call; Action.getFrame turns ticks
 * into time (Sys.FRAME_PER_MM ms each).
 */
public class Playerr {
	/** Groups loaded with the share flag, found again by path. */
	private static Vector<ActionGroup> sharedGroups = new Vector<ActionGroup>();

	public ActionGroup ag;
	private Action action;
	private int tick;
	private int loops;
	private boolean end = true;
	private float rotate;
	private float scaleX = 1;
	private float scaleY = 1;
	private Object userData;

	/**
	 * With share, a group already loaded from the same path is reused, whatever its
	 * enableFreeRotate; otherwise it is loaded here.
	 */
	public Playerr(String path, boolean enableFreeRotate, boolean share) {
		if (share) {
			for (int i = 0; i < sharedGroups.size(); i++) {
				if (sharedGroups.get(i).path.equals(path)) {
					ag = sharedGroups.get(i);
					break;
				}
			}
		}
		if (ag == null) {
			ag = new ActionGroup(path, enableFreeRotate);
			if (share) {
				sharedGroups.add(ag);
			}
		}
		ag.addPlayer(this);
	}

	public Frame getFrame(int index) {
		return ag.frames[index];
	}

	/** Starts action id from its first frame; loops -1 plays forever. */
	public void setAction(int id, int loops) {
		action = ag.actions[id];
		this.loops = loops;
		tick = 0;
		end = loops == 0 || getDuration() <= 0;
	}

	/** Advances one tick; ends once the loops are used up. */
	public void playAction() {
		if (action == null || end) {
			return;
		}
		tick++;
		if (loops > 0 && tick * Sys.FRAME_PER_MM >= getDuration() * loops) {
			end = true;
		}
	}

	/** true before any setAction and after the last loop. */
	public boolean isEnd() {
		return end;
	}

	private int getDuration() {
		int total = 0;
		for (int i = 0; i < action.lastTime.length; i++) {
			total += action.lastTime[i];
		}
		return total;
	}

	/** The frame to show now: the last one once ended, none before any setAction. */
	private Frame currentFrame() {
		if (action == null || action.frames.length == 0) {
			return null;
		}
		if (end) {
			return action.frames[action.frames.length - 1];
		}
		return action.getFrame(tick);
	}

	/** Paints at the screen centre. */
	public void paint(Graphics g) {
		paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
	}

	/** Paints at (x, y) in screen space (y down), turned by the rotation about that point. */
	public void paint(Graphics g, float x, float y) {
		Frame frame = currentFrame();
		if (frame == null) {
			return;
		}
		// the scale applies to the modules' size (free-rotate groups only)
		float sx = frame.frameScaleX;
		float sy = frame.frameScaleY;
		frame.frameScaleX = sx * scaleX;
		frame.frameScaleY = sy * scaleY;
		frame.paintFrame(g, x, y, rotate, true);
		frame.frameScaleX = sx;
		frame.frameScaleY = sy;
	}

	/** Degrees; positive turns counter-clockwise on screen. */
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public Object getUserData() {
		return userData;
	}
}
