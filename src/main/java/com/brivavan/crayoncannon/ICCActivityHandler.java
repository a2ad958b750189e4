/*
 * Sets the contract the game uses to reach platform services such as toasts, ads, store links,
 * leaderboards and achievements, and holds the IDs those services need. The arrays are parallel by
 * index: leadings and blob share the lv constants 0 to 3, and achievement, achBlob and achBlob2
 * share ids 0 to 13.
 */
package com.brivavan.crayoncannon;

public interface ICCActivityHandler {
	/**
	 * Modes for the three-argument achievement call: ADD adds progress to the current percentage,
	 * and SET replaces it.
	 */
	public static final int MODE_ADD = 0;
	public static final int MODE_SET = 1;

	/**
	 * Board indexes into leadings and blob, so lv1_30 selects "844706" and "Level 1-30".
	 */
	public static final int lv1_30 = 0;
	public static final int lv30_60 = 1;
	public static final int lv60_90 = 2;
	public static final int lv_all = 3;
	public static final int lv_star = 4;
	final static String[] leadings = { 
		"844706", "844716", "844726", 
		"844736" };
	final static String[] blob = new String[] {
	"Level 1-30", "Level 31-60", "Level 61-90",
			"All Levels" };

	/**
	 * Fourteen achievement IDs whose index is the id passed to achievement().
	 */
	final static String[] achievement = {
	"1119662", "1119672", "1119682",
			"1119692", "1119702", "1119712",
			"1119722", "1119732", "1119742",
			"1119752", "1119762", "1119772",
			"1119782", "1119792",
	};

	final static String[] achBlob = new String[] {
	"Get Started!", "Genius Shooting Lv2!", "Genius Shooting Lv7!",
			"Exact explosion.", "Genius Shooting in Lv10!", "Genius Shooting in Lv18!",
			"Genius Shooting in Lv45!", "Careful Gunner.", "Long-range shooting.",
			"Genius Shooting in Lv61!", "Lucky man.", "Ragdoll Terminator.", "Addicted.",
			"Master Cannon Skill" };

	/**
	 * Longer descriptions, each prefixed with its index in the achievement array.
	 */
	final static String[] achBlob2 = new String[] {
			"0-Get Started!",
			"1-Genius Shooting Lv2!", "2-Genius Shooting Lv7!",
			"3-Explode all the bomb and pass the level in level 8.",
			"4-Genius Shooting in Lv10!", "5-Genius Shooting in Lv18!",
			"6-Genius Shooting in Lv45!",
			"7-Not make any explode in level 52.",
			"8-Explode all the bomb in level 60.", "9-Genius Shooting in Lv61!",
			"10-Finish level 85 with one shot.",
			"11-finish all level", "12-play 100 times.",
			"13-10000 shoot" };

	public boolean isLiteVersion();

	public void checkVendor();

	public void showVendor();

	public void getFullVersion();

	public void openFeint();

	public void showLeaderBoards();

	public void showToast(String toast);

	public void showAds(boolean show);

	/**
	 * Reports whether init has finished signing the user in.
	 */
	public boolean isInited();

	/**
	 * The Android implementation uses board as an index into leadings.
	 */
	public void submitScore(int score, int board);

	public void init();

	public void achievement(int id);

	/**
	 * Mode is MODE_ADD or MODE_SET.
	 */
	public void achievement(int id, float progress, int mode);
}
