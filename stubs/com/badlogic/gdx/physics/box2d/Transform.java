// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.physics.box2d;

/** What getTransform answers; nothing of it is read. */
public class Transform {
}
