package com.brivavan.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

/**
 * Told about every body PhysicsWorldBuilder adds, with the shape it was built from.
 */
public interface ObjectTracer {
	void OnObjectAdded(Body body, ShapeInBody shape);

	/** Called once after all bodies and joints of a build are in the world. */
	void OnObjectAddFinished();
}
