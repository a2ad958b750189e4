package com.brivavan.tests;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric always loads javax.* outside its sandbox, and with it the drawing layer
 * (javax.microedition.lcdui); every class that layer and the game share is loaded there too, so
 * the game, its framework and the non-Android stand-ins are one set of classes. Only the
 * Android host, the activity and the tests stay in the sandbox.
 */
public class GameRunner extends RobolectricTestRunner {
	private static final String[] SHARED = { "framework.", "cat.platform.android.",
			"com.brivavan.crayoncannon.", "com.brivavan.physics.", "org.jbox2d.",
			"com.badlogic.gdx.graphics.", "com.badlogic.gdx.math.", "com.badlogic.gdx.scenes.",
			"com.badlogic.gdx.physics.", "com.badlogic.gdx.files.", "com.badlogic.gdx.audio.",
			"com.badlogic.gdx.utils.", "com.badlogic.gdx.backends.jogl.", "com.badlogic.gdx.Gdx",
			"com.badlogic.gdx.Application", "com.badlogic.gdx.Graphics", "com.badlogic.gdx.Input",
			"com.badlogic.gdx.Files", "com.badlogic.gdx.Audio", "com.badlogic.gdx.backends.Java2DGraphics",
			"com.badlogic.gdx.backends.SilentAudio", "com.badlogic.gdx.backends.StandIn" };

	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		for (String prefix : SHARED) {
			b.doNotAcquirePackage(prefix);
		}
		return b.build();
	}
}
