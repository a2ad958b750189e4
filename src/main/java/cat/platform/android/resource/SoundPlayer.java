/*
 * Loads short sounds from internal files into an array that runs parallel to their paths, and
 * plays them at full volume by index or by ".ogg" name suffix, as MusicPlayer does.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
	public static String sndResStr[];
	public static Sound snds[];
	
	public static void init(String res[]) {
		sndResStr = res;
		snds = new Sound[sndResStr.length];
		// A sound that fails to load leaves a null slot, and play then skips that slot.
		for (int i = 0; i < snds.length; i++)
			try { snds[i] = Gdx.audio.newSound(Gdx.files.internal(sndResStr[i])); }
			catch (Exception e) { }
	}
	
	public static void play(int idx) {
		if (snds[idx] != null)
			snds[idx].play(1.0f);
	}
	
	public static void play(String res) {
		if (!res.endsWith(".ogg"))
			res += ".ogg";
		
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(res)) {
				SoundPlayer.play(i);
				break;
			}
		}
	}
}
