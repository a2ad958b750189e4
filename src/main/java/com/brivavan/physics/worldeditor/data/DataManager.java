package com.brivavan.physics.worldeditor.data;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The BodyData of one .pwd file. The file is big-endian, as DataInputStream reads it:
 *
 * <pre>
 * int magic 0x50574431 ("PWD1"), int count, then count BodyData:
 *   short rects;  each: int x, y, width, height
 *   short shapes; each: UTF name, UTF textureName, byte kind (0 box, 1 circle),
 *                       byte physicsType (0 static, 1 dynamic, 2 kinematic, 3 sensor, 5 bomb),
 *                       float x, y, zoomX, zoomY, radius, power, threshold, toX, toY, speed
 *   short joints; each: byte type (0 revolute), short bodyA, short bodyB,
 *                       float ax, ay, bx, by, boolean enableLimit, float lowerAngle, upperAngle
 * </pre>
 *
 * Positions are screen pixels, y down.
 */
public class DataManager {
	private final Bodys bodys = new Bodys();

	/** The list of BodyData in file order. */
	public static class Bodys {
		private final Vector<BodyData> list = new Vector<BodyData>();

		public BodyData getBodyData(int index) {
			return list.get(index);
		}

		public int size() {
			return list.size();
		}
	}

	public Bodys getBodys() {
		return bodys;
	}

	/** Reads the whole stream and closes it. */
	public static DataManager createWorldData(DataInputStream din) throws IOException {
		try {
			din.readInt(); // magic
			DataManager dm = new DataManager();
			int count = din.readInt();
			for (int i = 0; i < count; i++) {
				dm.bodys.list.add(readBodyData(din));
			}
			return dm;
		} finally {
			din.close();
		}
	}

	private static BodyData readBodyData(DataInputStream din) throws IOException {
		BodyData bd = new BodyData();
		int n = din.readShort();
		for (int i = 0; i < n; i++) {
			bd.rects.add(new DataRect(din.readInt(), din.readInt(), din.readInt(), din.readInt()));
		}
		n = din.readShort();
		for (int i = 0; i < n; i++) {
			ShapeInBody s = new ShapeInBody();
			s.shapeData.name = din.readUTF();
			s.shapeData.textureName = din.readUTF();
			s.shapeData.kind = din.readByte();
			s.physicsType = din.readByte();
			s.x = din.readFloat();
			s.y = din.readFloat();
			s.zoomX = din.readFloat();
			s.zoomY = din.readFloat();
			s.radius = din.readFloat();
			s.power = din.readFloat();
			s.threshold = din.readFloat();
			s.toX = din.readFloat();
			s.toY = din.readFloat();
			s.speed = din.readFloat();
			bd.shapes.add(s);
		}
		n = din.readShort();
		for (int i = 0; i < n; i++) {
			JointData j = new JointData();
			j.type = din.readByte();
			j.bodyA = din.readShort();
			j.bodyB = din.readShort();
			j.ax = din.readFloat();
			j.ay = din.readFloat();
			j.bx = din.readFloat();
			j.by = din.readFloat();
			j.enableLimit = din.readBoolean();
			j.lowerAngle = din.readFloat();
			j.upperAngle = din.readFloat();
			bd.joints.add(j);
		}
		return bd;
	}
}
