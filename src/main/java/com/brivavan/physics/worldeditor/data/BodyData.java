package com.brivavan.physics.worldeditor.data;

import java.util.Vector;

/**
 * One level or one ragdoll: its rectangles (for a level rects 0-3 are the HUD areas, an optional
 * rect 4 places the cannon), its shapes and the joints between them.
 */
public class BodyData {
	public Vector<DataRect> rects = new Vector<DataRect>();
	public Vector<ShapeInBody> shapes = new Vector<ShapeInBody>();
	public Vector<JointData> joints = new Vector<JointData>();
}
