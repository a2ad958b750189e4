// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** Wraps a JBox2D contact for the length of one callback. */
public class Contact {
	final org.jbox2d.dynamics.contacts.Contact contact;

	Contact(org.jbox2d.dynamics.contacts.Contact contact) {
		this.contact = contact;
	}

	public Fixture getFixtureA() {
		return (Fixture) contact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) contact.getFixtureB().getUserData();
	}
}
