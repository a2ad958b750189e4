// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** Wraps a JBox2D contact impulse; nothing of it is read. */
public class ContactImpulse {
	final org.jbox2d.callbacks.ContactImpulse impulse;

	ContactImpulse(org.jbox2d.callbacks.ContactImpulse impulse) {
		this.impulse = impulse;
	}
}
