/*
 * Loads textures from internal files with reference counting, so repeated loads of one path share
 * a single Texture. That Texture is disposed only when its last user unloads it. Three vectors
 * hold path, texture and count at the same index, and every add or remove touches all three
 * together to keep them aligned.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.Vector;

public class TextureManager {
	
	private static final boolean buffTexture = true;
	private static final boolean linear = false;
	
	private static Vector<String> texturesName = new Vector<String>();
	private static Vector<Texture> textures = new Vector<Texture>();
	private static Vector<Integer> texturesSum = new Vector<Integer>();
	
	/**
	 * A cached path returns the shared texture and adds one to its count. Only a cache miss
	 * creates a new Texture.
	 */
	public static Texture loadTexture(String texturePath) {
        if (buffTexture) {
	        for (int i = 0; i < texturesName.size(); i++) {
	        	if (texturePath.equals(texturesName.get(i))) {
	        		texturesSum.set(i, texturesSum.get(i) + 1);
	        		return textures.get(i);
	        	}
	        }
        }
        
        Texture t = new Texture(Gdx.files.internal(texturePath));
        
        textures.add(t);
        texturesName.add(texturePath);
        texturesSum.add(1);
        
        return t;
    }
	
	/**
	 * At count 1 the entry is removed from all three vectors and disposed. A higher count only
	 * drops by one, so "a.png" at 2 stays loaded at 1. A null or unknown path only prints an
	 * error.
	 */
	public static void unloadTexture(String texturePath) {
		boolean unloaded = false;
		
        if (texturePath != null && buffTexture) {
	        for (int i = 0; i < texturesName.size(); i++) {
	        	if (texturePath.equals(texturesName.get(i))) {
	        		int sum = texturesSum.get(i);
	        		if (sum == 1) {
	        			Texture t = textures.get(i);
	        			textures.removeElementAt(i);
	        			texturesName.removeElementAt(i);
	        			texturesSum.removeElementAt(i);
	        	        t.dispose();
	        		} else if (sum > 1) {
	        			texturesSum.set(i, texturesSum.get(i) - 1);
	        		}
	        		unloaded = true;
	        	}
	        }
        }
        
        if (!unloaded)
        	System.err.println("Unload Texture Error: No such texture[" + texturePath + "]!");
	}
	
	public static void unloadTexture(Texture t) {
		// indexOf finds the texture by the stored object, not by path. A texture that loadTexture
		// never returned logs an error and returns.
		int idx = textures.indexOf(t);
		
		if (idx == -1) {
			System.err.println("Unload Texture Error: No such texture[" + t + "]!");
			return;
		}
		
		int sum = texturesSum.get(idx);
        if (sum == 1) {
			Texture texture = textures.get(idx);
			textures.removeElementAt(idx);
			texturesName.removeElementAt(idx);
			texturesSum.removeElementAt(idx);
	        texture.dispose();
		} else if (sum > 1) {
			texturesSum.set(idx, texturesSum.get(idx) - 1);
		}
	}
}
