/*
 * Sets each new particle's velocity to a fixed speed whose direction turns by a fixed number of
 * degrees per particle, so successive particles fan around a circle.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.BaseDoubleValueInitializer;

public class DCircleInitializer extends BaseDoubleValueInitializer {
	private int angle;
	private float pVelocityX, pVelocityY, lSpeed;
	private int rSpeed;

	/**
	 * @param lSpeed
	 *            线速度
	 * @param rSpeed
	 *            旋转角速度
	 */
	public DCircleInitializer(float lSpeed, int rSpeed) {
		super(0, 0, 0, 0);
		this.lSpeed = lSpeed;
		this.rSpeed = rSpeed;
	}

	@Override
	public void onInitializeParticle(Particle pParticle, float pVelocityX, float pVelocityY) {
		// With rSpeed 90 and lSpeed 2, the first particle gets (2, 0) and the next gets (0, -2).
		angle = (angle + rSpeed) % 360;
		this.pVelocityX = (float) (Math.sin(Math.toRadians(angle)) * lSpeed);
		this.pVelocityY = (float) (Math.cos(Math.toRadians(angle)) * lSpeed);
		pParticle.setVelocity(this.pVelocityX, this.pVelocityY);
	}

}
