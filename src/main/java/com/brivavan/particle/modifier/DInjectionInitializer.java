/*
 * Launches each particle at a random speed in a random direction inside a cone, using sine for the
 * x part and cosine for the y part.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.IParticleInitializer;

public class DInjectionInitializer implements IParticleInitializer {

	private float pHeading, pVelocityMin, pVelocityMax, pRange;

	public DInjectionInitializer(float pHeading, float pVelocityMin, float pVelocityMax, float pRange) {
		this.pHeading = pHeading;
		this.pVelocityMin = pVelocityMin;
		this.pVelocityMax = pVelocityMax;
		this.pRange = pRange;

	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		// way is a radian offset in [0, pRange) added to pHeading, and the speed falls in
		// [pVelocityMin, pVelocityMax).
		float way = (float) (pRange * Math.random());
		float velocity = pVelocityMin + (float) ((pVelocityMax - pVelocityMin) * Math.random());
		float pVelocityX = (float) (Math.sin(pHeading + way) * velocity);
		float pVelocityY = (float) (Math.cos(pHeading + way) * velocity);
		pParticle.setVelocity(pVelocityX, pVelocityY);
	}

}
