/*
 * Declares one callback, showAds, whose flag asks to show or hide ads.
 */
package cat.platform.android;

public interface IActivityRequestHandler {

	public void showAds (boolean show);	

}
