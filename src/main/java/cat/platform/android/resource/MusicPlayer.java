/*
 * Loads music tracks from internal files into a static array that runs parallel to their paths,
 * then plays, pauses or stops them by index or by name. init must run before any other call,
 * because every other method reads the arrays it sets.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {
	public static String musicResStr[];
	public static Music musics[];
	
	/**
	 * Every track is set to loop. The two-argument init sets looping per track instead.
	 */
	public static void init(String res[]) {
		musicResStr = res;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(musicResStr[i]));
			musics[i].setLooping(true); // default
		}
	}
	
	/**
	 * loop[i] applies to res[i], so loop needs at least as many entries as res.
	 */
	public static void init(String res[], boolean loop[]) {
		musicResStr = res;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(musicResStr[i]));
			musics[i].setLooping(loop[i]);
		}
	}
	
	public static void play(int idx) {
		musics[idx].play();
	}
	
	public static void pause(int idx) {
		musics[idx].pause();
	}
	
	public static void stop(int idx) {
		musics[idx].stop();
	}
	
	/**
	 * The name gets ".ogg" added if it lacks it and is matched as a path suffix, so "theme"
	 * matches "music/theme.ogg". The first match wins, and no match does nothing. pause and stop
	 * by name work the same way.
	 */
	public static void play(String res) {
		if (!res.endsWith(".ogg"))
			res += ".ogg";
		
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(res)) {
				MusicPlayer.play(i);
				break;
			}
		}
	}
	
	public static void pause(String res) {
		if (!res.endsWith(".ogg"))
			res += ".ogg";
		
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(res)) {
				MusicPlayer.pause(i);
				break;
			}
		}
	}
	
	public static void stop(String res) {
		if (!res.endsWith(".ogg"))
			res += ".ogg";

		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(res)) {
				MusicPlayer.stop(i);
				break;
			}
		}
	}
}
