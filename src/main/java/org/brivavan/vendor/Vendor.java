package org.brivavan.vendor;

/**
 * Store links the games open: the full version's page and the author's other games.
 */
public class Vendor {
	public static final String ragdollpro = "market://details?id=com.brivavan.crayoncannonpro";
	public static final String vendor = "market://search?q=pub:brivavan";
}
