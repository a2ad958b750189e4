/*
 * Loads an animation file from internal assets and keeps decoded images shared across groups. The
 * stream is read in a fixed order: image names, then modules cut from those images, then frames
 * built from modules, then actions built from frames, since each part indexes the one before it. A
 * static, use-counted cache lets every group using the same image path share one image:
 * getTextureFromBuffer raises the count or loads the image, and clear lowers it and recycles the
 * image when the last user releases it. A growable array also tracks Playerr references.
 */
package framework.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Sys;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ActionGroup {
	/**
	 * Three parallel static lists: index j in each describes one cached image, giving its path,
	 * the image, and how many groups currently hold it.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();
	public String path;
	public String[] imgPath;
	public Image[] imgSource;
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;
	public boolean enableFreeRotate;
	public boolean isLinkFile;
	/**
	 * Set to the cache index on a hit, or -1 after a fresh load.
	 */
	private int loadedIndex;
	/**
	 * Starts at 16 and doubles whenever addPlayer finds the array full with no empty slot.
	 */
	public int PLAYER_BUFF_SIZE = 16;
	public Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
	public int playerBuffIndex = 0;
	public byte[] paletIndex = null;

	public ActionGroup(String path, boolean enableFreeRotate) {
		this.path = path;
		this.enableFreeRotate = enableFreeRotate;
		DataInputStream din;

		// Errors inside read are caught and printed, so a damaged file leaves the group with
		// partly filled arrays rather than throwing.
		InputStream in = Gdx.files.internal(path).read();
		din = new DataInputStream(in);
		read(din, enableFreeRotate);
		try {
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addPlayer(Playerr player) {
		// Once the index reaches the size, null slots left by removePlayer are reused first; only
		// if none exist is the array doubled. For example, with 16 full slots the array grows to
		// 32, the player goes into slot 16, and the index becomes 17, so later adds use the plain
		// branch again.
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = player;
					return;
				}
			}
			PLAYER_BUFF_SIZE <<= 1;
			Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
			System.arraycopy(this.players, 0, players, 0, this.players.length);
			this.players = players;
			this.players[PLAYER_BUFF_SIZE >> 1] = player;
			playerBuffIndex++;
		} else {
			players[playerBuffIndex] = player;
			playerBuffIndex++;
		}
	}

	public void removePlayer(Playerr player) {
		// Clears only the first matching slot and leaves playerBuffIndex unchanged; the freed slot
		// is refilled only after the index reaches the size.
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				if (players[i].equals(player)) {
					players[i] = null;
					break;
				}
			}
		}
	}

	private void read(DataInputStream din, boolean enableFreeRotate) {
		try {
			int size;
			// The image count is a signed byte.
			size = din.readByte();
			imgPath = new String[size];
			imgSource = new Image[size];

			for (int i = 0; i < size; i++) {
				imgPath[i] = Sys.spriteRoot + din.readUTF() + ".png";
				imgSource[i] = getTextureFromBuffer(imgPath[i]);
			}

			size = din.readShort();
			modules = new Module[size];
			for (int i = 0; i < size; i++) {
				modules[i] = new Module();
				modules[i].read(i, din, this);
				// Each module's region is cut from its image using the module's own rectangle, so
				// images must be loaded before modules are read.
				modules[i].textureRegion = new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width,
						modules[i].height);
			}

			size = din.readShort();
			frames = new Frame[size];
			for (int i = 0; i < size; i++) {
				frames[i] = new Frame();
				frames[i].read(i, din, this);
			}

			size = din.readShort();
			actions = new Action[size];
			for (int i = 0; i < size; i++) {
				actions[i] = new Action();
				actions[i].read(i, din, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		for (int i = 0; i < imgPath.length; i++) {
			int sum;
			for (int j = 0; j < textureKeys.size(); j++) {
				// Each key appears in the cache only once, because getTextureFromBuffer adds only
				// on a miss, so the loop can stop at the first match.
				if (textureKeys.get(j).equals(imgPath[i])) {
					System.out.println("ActionGroup.clear()" + imgPath.length);
					sum = textureSums.get(j);
					// The last holder removes the entry at the same index from all three lists,
					// which keeps them aligned, and recycles the image; other holders only lower
					// the count.
					if (sum == 1) {
						textureKeys.removeElementAt(j);
						textureSums.removeElementAt(j);
						textureBuffers.removeElementAt(j);
						imgSource[i].recycle();
					} else if (sum > 1) {
						textureSums.setElementAt(sum - 1, j);
					}
					break;
				}
			}
		}
		imgSource = null;
	}

	public Image getTextureFromBuffer(String key) {
		int targetIndex = -1;
		Image img;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(key)) {
				targetIndex = i;
				break;
			}
		}

		if (targetIndex != -1) {
			// A hit shares the cached image and adds one user, and clear must later balance this.
			textureSums.set(targetIndex, textureSums.get(targetIndex) + 1);
			loadedIndex = targetIndex;
			img = textureBuffers.get(targetIndex);
		} else {
			// A failed load returns null and is not cached, so a later load tries again.
			img = null;
			try {
				img = Image.createImage(key);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (img != null) {
				textureKeys.add(key);
				textureBuffers.add(img);
				textureSums.add(1);
			}
			loadedIndex = -1;
		}
		return img;
	}

	@Override
	public String toString() {
		return "frames=" + ((frames == null) ? "null" : "" + frames.length) + " action="
				+ ((actions == null) ? "null" : "" + actions.length);
	}

}
