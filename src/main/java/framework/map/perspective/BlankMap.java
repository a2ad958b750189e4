/*
 * Map whose view spans the whole map. loadMap reads a .map stream in a fixed order: base map, then
 * NPCs and events (skipped for transforming maps), then map links, then background and foreground.
 * It raises the loading progress between stages. paint clears the screen to bgColor and draws
 * tiles and sprite layers back to front in the map's offset frame.
 */
package framework.map.perspective;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.map.MapManager;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.script.ScInterPreter;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BlankMap extends PMap {
	public BlankMap(MapManager mapManager) {
		super(mapManager);
		this.roleList = new RoleList(this);
		mm = mapManager;
	}

	/**
	 * Loads at once, then sizes the view to the map's real size so the whole map is visible.
	 */
	public BlankMap(MapManager mapManager, String mapName, int x, int y, boolean isTransformingMap, boolean loadSubSys, int playerIndex) {
		this(mapManager);
		loadMap(mapName, y, y, isTransformingMap, loadSubSys);
		viewWidth = mapRealWidth;
		viewHeight = mapRealHeight;
	}
	
	@Override
	public void loadMap(String mapName, int x, int y, boolean isTransformingMap, boolean loadSubSys) {
		cleared = false;
		SimpleGame.setLoadingProgress(0);
		mm.game.repaint();
		// For example "town" becomes "town.map", and the suffixed name is what gets stored.
		if (!mapName.endsWith(".map")) {
			mapName += ".map";
		}
		this.mapName = mapName;
		DataInputStream init = Tool.getDataInputStream(Sys.mapRoot + mapName);
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		mm.game.forceRepaint();
		// Scripts, roles, blocks and events from the previous map are cleared before reading, so
		// none carry over.
		release();
		roleList.removeAll();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		evtList.removeAllElements();
		roleList.removeAll();
		// Progress steps 20, 70, 80, 90 and 100 are each followed by forceRepaint so the loading
		// screen shows them.
		SimpleGame.loadingStop = 20;
		mm.game.forceRepaint();
		try {
			loadBaseMap(init);
			adjustViewPort();
			// Skipping still consumes those records, so the next read lands on the link count.
			if (isTransformingMap) {
				skipNpc(init);
				skipEvent(init);
			} else {
				loadNpc(init);
				loadEvent(init, loadSubSys);
			}
			SimpleGame.loadingStop = 70;
			mm.game.forceRepaint();
			// Read as a signed byte, one link and one jump sprite per entry.
			int numOfTrans = init.readByte();
			mapLinkList = new MapLink[numOfTrans];
			jumpSprite = new Block[numOfTrans];
			for (int i = 0; i < numOfTrans; i++) {
				mapLinkList[i] = new MapLink();
				mapLinkList[i].read(init);
				AnimatedBlock spr = new AnimatedBlock();
				// Each sprite sits at the link's centre, e.g. x=32 and width=16 give x=40.
				spr.x = mapLinkList[i].x + mapLinkList[i].width / 2;
				spr.y = mapLinkList[i].y + mapLinkList[i].height / 2;
				Playerr ani = new Playerr(Sys.spriteRoot + Sys.mapLink);
				spr.setAni(ani, 0);
				jumpSprite[i] = spr;
			}
			mm.game.forceRepaint();
			loadBgNFg(init);
			SimpleGame.loadingStop = 80;
			mm.game.forceRepaint();
			mm.clearFollowPath();
			// Sized to hold every role plus every map sprite for the combined depth sort.
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			mm.game.forceRepaint();
			if (!isTransformingMap) {
				needResetOffset = true;
				setFocusByRole();
			}
			SimpleGame.loadingStop = 90;
			mm.game.forceRepaint();
			SimpleGame.loadingStop = 100;
			mm.game.forceRepaint();
			if (!isTransformingMap) {
				// The flags passed to setCurrSys depend on whether this manager is already the
				// game's current subsystem.
				if (mm.equals(mm.game.currSubSys)) {
					mm.game.setCurrSys(mm, 0, false, false, true);
				} else {
					mm.game.setCurrSys(mm, 0, true, true, true);
				}
			}
			if (loadSubSys) {
				runAutoEvent();
			}
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}
	
	@Override
	public void paint(Graphics g, int offsetWidth, int offsetHeight, boolean lightMode) {
		// The fill happens before translate, so the whole screen is covered whatever the offset.
		g.setColor2D(bgColor);
		g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);
		g.translate(offsetWidth, offsetHeight);
		// While shut down, only on-screen roles are drawn, and the translate is undone before the
		// early return.
		if (shutDownMap) {
			for (Role role = roleList.start; role != null; role = role.next) {
				if (role.inScreen(viewX, viewY, viewWidth, viewHeight)) {
					role.paint(g, viewX, viewY);
				}
			}
			g.translate(-offsetWidth, -offsetHeight);
			return;
		}
		drawBg(g, true);
		drawNormalTile(g, 0, 0);
		// Layers are sorted only when flagged, and the flag is cleared so later frames skip the
		// sort.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		// Back to front: bottom sprites, link sprites, roles with map sprites, top sprites, then
		// foreground.
		drawSprites(mapSprite_bottom, g, viewX, viewY, false);
		drawSprites(jumpSprite, g, viewX, viewY, false);
		drawSprites(roleList, mapSprite, g, viewX, viewY, lightMode);
		drawSprites(mapSprite_top, g, viewX, viewY, true);
		drawBg(g, false);
		g.translate(-offsetWidth, -offsetHeight);
		// Drawn after the translate is undone, so the radar uses screen coordinates.
		if (Sys.ENABLE_RADAR && openRadar) {
			drawSmallMap(g);
		}
	}
}
