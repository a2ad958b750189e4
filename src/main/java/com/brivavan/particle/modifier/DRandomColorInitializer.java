/*
 * Gives runs of particles one shared random RGB color, keeps each particle's alpha, and draws a
 * new color each time the counter reaches particleSum.
 */
package com.brivavan.particle.modifier;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.IParticleInitializer;

/**
 * 随机颜色的initializer，每初始化particleSum个particle后更换一次随机颜色。
 */
public class DRandomColorInitializer implements IParticleInitializer {
	private float r, g, b;
	private int changeSum, particleSum;

	/**
	 * 
	 * @param particleSum
	 *            每次发射的particle总数
	 */
	public DRandomColorInitializer(int particleSum) {
		this.particleSum = particleSum;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		// Before the first redraw the fields hold 0, so the first particleSum particles get (0, 0,
		// 0); with particleSum 0 the color is drawn only on the first call.
		if (changeSum == particleSum) {
			changeSum = 0;
			r = (float) Math.random();
			g = (float) Math.random();
			b = (float) Math.random();
		}
		Color a = pParticle.getColor();
		pParticle.setColor(r, g, b, a.a);
		changeSum++;
	}
}
