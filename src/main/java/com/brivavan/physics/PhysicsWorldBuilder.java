package com.brivavan.physics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.brivavan.physics.worldeditor.data.BodyData;
import com.brivavan.physics.worldeditor.data.DataManager;
import com.brivavan.physics.worldeditor.data.JointData;
import com.brivavan.physics.worldeditor.data.ShapeData;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import framework.Sys;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Builds BodyData into a CatWorld: one body per shape, sized from its texture (pixels / 32 =
 * meters), then the joints between them.
 */
public class PhysicsWorldBuilder {
	public static final float PPM = 32;

	private HashMap<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
	private ObjectTracer tracer;

	public void setTracer(ObjectTracer tracer) {
		this.tracer = tracer;
	}

	/** Loads every texture the data uses, once. */
	public void buffWorld(DataManager dm) {
		for (int i = 0; i < dm.getBodys().size(); i++) {
			BodyData data = dm.getBodys().getBodyData(i);
			for (int j = 0; j < data.shapes.size(); j++) {
				getTexture(data.shapes.get(j).shapeData.textureName);
			}
		}
	}

	/** Builds a level where its data lies; clear empties the world first. */
	public void buildWorld(BodyData data, CatWorld world, boolean clear) {
		if (clear) {
			world.clear();
			world.getMoveKinematicBodies().clear();
			world.init();
		}
		addToWorld(world, data, 0, 0);
	}

	/**
	 * Adds every shape moved by (offx, offy) pixels and the joints; body i is built from shape i.
	 */
	public Vector<Body> addToWorld(CatWorld world, BodyData data, float offx, float offy) {
		Vector<Body> bodies = new Vector<Body>();
		for (int i = 0; i < data.shapes.size(); i++) {
			bodies.add(addShape(world, data.shapes.get(i), offx, offy));
		}
		addJoint(world, data, bodies);
		if (tracer != null) {
			for (int i = 0; i < bodies.size(); i++) {
				tracer.OnObjectAdded(bodies.get(i), data.shapes.get(i));
			}
			tracer.OnObjectAddFinished();
		}
		return bodies;
	}

	/**
	 * Joins the bodies as data's joints say. Anchors are taken relative to shape bodyA, so the
	 * bodies only need to lie as the shapes do, wherever that is.
	 */
	public void addJoint(CatWorld world, BodyData data, Vector<Body> bodies) {
		for (int i = 0; i < data.joints.size(); i++) {
			JointData j = data.joints.get(i);
			Body a = bodies.get(j.bodyA);
			Body b = bodies.get(j.bodyB);
			ShapeInBody sa = data.shapes.get(j.bodyA);
			RevoluteJointDef def = new RevoluteJointDef();
			def.initialize(a, b, worldPoint(a, j.ax - sa.x, j.ay - sa.y));
			def.enableLimit = j.enableLimit;
			def.lowerAngle = j.lowerAngle;
			def.upperAngle = j.upperAngle;
			world.createJoint(def);
		}
	}

	private Body addShape(CatWorld world, ShapeInBody s, float offx, float offy) {
		TextureRegion region = getTexture(s.shapeData.textureName);
		float w = region.getRegionWidth() * Math.abs(s.zoomX) / PPM;
		float h = region.getRegionHeight() * Math.abs(s.zoomY) / PPM;

		BodyDef bd = new BodyDef();
		if (s.physicsType == ShapeInBody.TYPE_DYNAMIC) {
			bd.type = BodyType.DynamicBody;
		} else if (s.physicsType == ShapeInBody.TYPE_KINEMATIC) {
			bd.type = BodyType.KinematicBody;
		} else {
			bd.type = BodyType.StaticBody;
		}
		bd.position.set((s.x + offx) / PPM, (s.y + offy) / PPM);
		Body body = world.createBody(bd);

		Shape shape;
		if (s.shapeData.kind == ShapeData.KIND_CIRCLE) {
			CircleShape c = new CircleShape();
			c.setRadius(w / 2);
			shape = c;
		} else {
			PolygonShape p = new PolygonShape();
			p.setAsBox(w / 2, h / 2);
			shape = p;
		}
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = 1;
		fd.friction = 0.6f;
		fd.restitution = 0.1f;
		fd.isSensor = s.physicsType == ShapeInBody.TYPE_SENSOR;
		Fixture f = body.createFixture(fd);
		shape.dispose();

		PhyTextureRegion r = new PhyTextureRegion(region);
		r.setUserData(s);
		r.setUserData1(3);
		f.setUserData(r);

		if (s.physicsType == ShapeInBody.TYPE_KINEMATIC) {
			world.addMoveKinematicBody(new BackForwordBody(body, bd.position, new Vector2(
					(s.toX + offx) / PPM, (s.toY + offy) / PPM), s.speed / PPM));
		}
		return body;
	}

	/** The world point (dx, dy) pixels from body's centre in its own frame. */
	private Vector2 worldPoint(Body body, float dx, float dy) {
		float a = body.getAngle();
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		float lx = dx / PPM, ly = dy / PPM;
		return body.getPosition().add(cos * lx - sin * ly, sin * lx + cos * ly);
	}

	private TextureRegion getTexture(String name) {
		TextureRegion region = textures.get(name);
		if (region == null) {
			try {
				region = Image.createImage(Sys.spriteRoot + name).region;
				textures.put(name, region);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return region;
	}
}
