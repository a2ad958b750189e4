/*
 * Serves UI text from a static ResourceBundle, loaded when the class initializes and reloaded by
 * setBundleName, so all callers share one bundle. Missing keys come back wrapped in bangs, so
 * "title" yields "!title!".
 */
package com.brivavan.crayoncannon;

import java.io.UnsupportedEncodingException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	public static String BUNDLE_NAME = "com.brivavan.crayoncannon.messages-en";

	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(Messages.BUNDLE_NAME);

	/**
	 * Replaces the shared bundle for every caller, so strings fetched earlier keep the old
	 * language.
	 */
	public static void setBundleName(String newName) {
		BUNDLE_NAME = newName;
		RESOURCE_BUNDLE = ResourceBundle.getBundle(Messages.BUNDLE_NAME);
	}

	public static String getString(String key) {
		String str = null;
		try {
			str = RESOURCE_BUNDLE.getString(key);
			// bundle text is read as ISO-8859-1; reinterpret its bytes as UTF-8
			str = new String(str.getBytes("iso-8859-1"), "utf-8");
		} catch (MissingResourceException e) {
			// The marked key is returned instead of throwing, so a missing entry shows up on
			// screen instead of crashing.
			str = '!' + key + '!';
		} catch (UnsupportedEncodingException e) {
			str = '!' + key + '!';
			e.printStackTrace();
		}
		return str;
	}
}
