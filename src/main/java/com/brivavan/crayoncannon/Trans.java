package com.brivavan.crayoncannon;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A transporter pair: a ragdoll touching body1 comes out at body2 with speed (speedX, speedY)
 * in m/s.
 */
public class Trans {
	public Body body1, body2;
	public float speedX, speedY;
}
