/*
 * Blends a particle's RGB color linearly between two packed 0xRRGGBB values by a percent, using
 * integer fixed point, and keeps the particle's current alpha; the initialize hook does nothing.
 */
package com.brivavan.particle.modifier;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.BaseSingleValueInitializer;

public class DGradualColorInitializer extends BaseSingleValueInitializer {
	private int colorBegin;
	private int colorEnd;

	public DGradualColorInitializer(final int pColorBegin, final int pColorEnd, final float pFromTime, final float pToTime) {
		super(pFromTime, pToTime);

		this.colorBegin = pColorBegin;
		this.colorEnd = pColorEnd;
	}

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pPercent) {
		/* Nothing. */
	}

	protected void onSetValueInternal(final Particle pParticle, final float pPercent) {
		final int cBegin = this.colorBegin;
		final int cEnd = this.colorEnd;

		// Only the low 24 bits are read, so any alpha bits in the packed ints have no effect.
		int rBegin = ((cBegin >> 16) & 0xff);
		int rEnd = ((cEnd >> 16) & 0xff);
		int gBegin = ((cBegin >> 8) & 0xff);
		int gEnd = ((cEnd >> 8) & 0xff);
		int bBegin = ((cBegin) & 0xff);
		int bEnd = ((cEnd) & 0xff);

		// Fixed-point blend factor, matched to the >> 16 below
		int BLEND_SCALE = 65536;
		// A pPercent of 0.5 gives p = 32768, so each channel moves half way; the shift floors, so
		// red going from 255 to 0 yields 255 + (-8355840 >> 16) = 255 - 128 = 127.
		int p = (int) (BLEND_SCALE * pPercent);

		float r = (float) (rBegin + ((((rEnd - rBegin) * p) >> 16)));
		float g = (float) (gBegin + ((((gEnd - gBegin) * p) >> 16)));
		float b = (float) (bBegin + ((((bEnd - bBegin) * p) >> 16)));

		Color a = pParticle.getColor();
		pParticle.setColor(r / 255.0f, g / 255.0f, b / 255.0f, a.a);
	}
}
