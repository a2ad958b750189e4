// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** Handed to postSolve; nothing of it is read. */
public class ContactImpulse {
}
