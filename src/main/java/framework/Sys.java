/*
 * Holds the program's global configuration as mutable static fields: feature flags, timing values,
 * resource directory paths, default names and category prefixes, and fonts. The path fields are
 * all derived from rootSuffix, and setRootSuffix rebuilds every one of them, so it has to run
 * before any code reads a path it should change. loadSetting reads the file named by setting, so
 * calling setRootSuffix first also decides which file is parsed. Recognised keys in that file
 * overwrite the matching fields, and any other key is stored in properties, which getStrProperty
 * and getIntProperty read back.
 */
package framework;

import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * 系统--统一管理全局配置变量和资源路径
 * 
 */
public class Sys {
	public static final boolean DEFAULT_ENABLE_FREE_ROTATE = false;
	
	///////////////////////////////////////  基础成员变量  ///////////////////////////////////////
	/** 是否写日志 */
	public static boolean ENABLE_LOG = true;
	
	/** 是否启用透明效果 */
	public static boolean ALPHA = true;
	
	/** 显示调试信息 */
	public static boolean DEBUG_ON = true;
	
	/** 启用A*八方向搜索 */
	public static boolean ASTAR_8DIRECT = true;
	
	/** 逻辑帧之间的时间 */
	public static int FRAME_PER_MM = 50;
	
	/** 是否锁定FPS */
	public static boolean LIMIT_FPS = false;
	
	/** 动画帧之间的时间间隔 */
	public static int INTERVAL = 50;
	
	/** 是否显示地图名称 */
	public static boolean Show_MapName = true;
	
	/** 坐标修正-修正阴影的位置偏移量 */
	public static int SHADOW_DOWN_FIXPIX = -6;
	
	/** 阴影层透明度 */
	public static int alfLevel = 196;
	
//=========================================================================================================================
	
	/** 是否为J2ME平台 */
	public static boolean DEFINE_J2ME = true;

	/** 显示雷达地图 */
	public static boolean ENABLE_RADAR = true;
	
	/** 激活人物系统 */
	public static boolean ENABLE_AVATAR = false;
	
	/** 是否启用动作缓冲 */
	public static boolean USE_ACTION_BUF = true;

	/** 刷新敌人 */
	public static boolean ENABLE_REFRESHENEMY = true;

	/** NPC可碰撞 */
	public static boolean NPC_COLLIDABLE = true;

	/** NPC显示名称 */
	public static boolean NPC_SHOWNAME = true;
	
	/** 逻辑层用byte表示 */
	public static boolean BYTE_LOGIC_MAP = true;
	
	/** NPC对话的距离 */
	public static int NPC_CLOSE_DISTANCE = 32;
	
	public static boolean SHOW_TASK = false;
	
	/** 日志字符串 */
	public static String [] logString = new String[10];
	
	/** 自动攻击 */
	public static boolean AUTO_FIRE = false;
	
	/** 无敌模式 */
	public static boolean MODE_UNDEAD = false;
	
	/** 相机平移速度 */
	public static int cameraMoveStep = 10;
	
	///////////////////////////////////////  路径变量  ///////////////////////////////////////
	public static String rootSuffix = "td/";
	/**
	 * These paths are built once, when the class is initialised, from the default "td/", giving
	 * for example "td/rpg/map/". Assigning rootSuffix directly later leaves them unchanged; only
	 * setRootSuffix recomputes them.
	 */
	public static String avatarRoot = rootSuffix + "rpg/avatar/";
	public static String scriptRoot = rootSuffix + "rpg/script/";
	public static String spriteRoot = rootSuffix + "rpg/sprite/";
	public static String fontRoot = rootSuffix + "rpg/font/";
	public static String imgRoot = rootSuffix + "rpg/img/";
	public static String mapRoot = rootSuffix + "rpg/map/";
	public static String defRoot = rootSuffix + "rpg/def/";
	public static String soundRoot = rootSuffix + "rpg/sound/";
	public static String physicsRoot = rootSuffix + "rpg/physics/";
	public static String particleRoot = rootSuffix + "rpg/particle/";
	public static String sceneRoot = rootSuffix + "rpg/scene/";
	public static String infoRoot = rootSuffix + "rpg/";
	public static String addPngRoot = rootSuffix + "rpg/add/";
	public static String uiRoot = rootSuffix + "rpg/ui/";
	public static String xmlRoot = rootSuffix + "rpg/xml/";
	/**
	 * loadSetting reads its key/value lines from this path.
	 */
	public static String setting = rootSuffix + "rpg/setting.ini";
	public static String rmsRoot = rootSuffix + "rpg/";
	public static String debugFile = rootSuffix + "rpg/debug.property";
	
	/**
	 * 设置项目根目录
	 * @param rootSuffix 最后应该以斜杠结尾
	 */
	public static void setRootSuffix(String rootSuffix) {
		// The parameter shadows the field, so the field is written through the class name. Every
		// derived path below is then rebuilt from the parameter. For example, "game/" gives
		// mapRoot "game/rpg/map/", while "game" without the slash would give "gamerpg/map/".
		Sys.rootSuffix = rootSuffix;
		avatarRoot = rootSuffix + "rpg/avatar/";
		scriptRoot = rootSuffix + "rpg/script/";
		spriteRoot = rootSuffix + "rpg/sprite/";
		fontRoot = rootSuffix + "rpg/font/";
		imgRoot = rootSuffix + "rpg/img/";
		mapRoot = rootSuffix + "rpg/map/";
		defRoot = rootSuffix + "rpg/def/";
		soundRoot = rootSuffix + "rpg/sound/";
		physicsRoot = rootSuffix + "rpg/physics/";
		particleRoot = rootSuffix + "rpg/particle/";
		sceneRoot = rootSuffix + "rpg/scene/";
		infoRoot = rootSuffix + "rpg/";
		addPngRoot = rootSuffix + "rpg/add/";
		uiRoot = rootSuffix + "rpg/ui/";
		xmlRoot = rootSuffix + "rpg/xml/";
		setting = rootSuffix + "rpg/setting.ini";
		rmsRoot = rootSuffix + "rpg/";
		debugFile = rootSuffix + "rpg/debug.property";
	}
	
	///////////////////////////////////////  定义变量  ///////////////////////////////////////
	/** 表情包名(默认为Emo00). */
	public static String roleEmo = "Emo00";

	/** 任务精灵包名(默认task). */
	public static String roleTask = "task";
	
	/** 地图传送精灵名(默认fire). */
	public static String mapLink = "fire";
	
	/** 初始化脚本名 */
	public static String initScript = "init";
	
	/** 初始化地图 */
	public static String initMap = "map01";
	
	/** 普通箱子形象 */
	public static String boxSpr = "Nxz";
	
	/** 主角初始化X */
	public static int initX = 0;
	
	/** 主角初始化Y */
	public static int initY = 0;
	
///////////////////////////////////////  定义类别变量 ///////////////////////////////////////
	/** 道具类别前缀. 默认为"Item". */
	public static String defItem = "Item";
	
	/** Buff类别前缀. 默认为"Buf". */
	public static String defBuf = "Buf";
	
	/** 任务类别前缀. 默认为"Mission". */
	public static String defMission = "Mission";
	
	/** NPC类别前缀. 默认为"Npc". */
	public static String defNpc = "Npc";
	
	/** 敌人类别前缀. 默认为"Enemy". */
	public static String defEnemy = "Enemy";
	
	/** 箱子类别前缀. 默认为"Box". */
	public static String defBox = "Box";
	
	/** 配置文件中的其他属性 */
	public static Hashtable properties = new Hashtable();


//=========================================================================================================================
	
	/** 默认字体 */
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/** 字体高度 */
	public static int fontHeight = font.getHeight();
	
	/** 字体宽度 */
	public static int fontWidth = font.charWidth('啊');
	
	public static Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	
	public static Font fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	
	public static Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public static Font fontFree = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 32);
	
	/**
	 * Parses the setting file line by line. Each line is a key followed by a value, and only the
	 * first two tokens of a line are used. Fields whose keys are not in the file keep their
	 * current values.
	 */
	public static void loadSetting() {
		try {
			DataInputStream din = Tool.getDataInputStream(setting);
			// The buffer is sized from available() and filled by a single read call. The bytes are
			// then decoded with the platform default charset.
			byte[] b = new byte[din.available()];
			din.read(b);
			// Lines are separated on CRLF.
			String[] infos = Tool.split(new String(b), "\r\n");
			for (int i = 0; i < infos.length; i++) {
				// Tokens are separated by single spaces. For example, "initX 120" becomes
				// ["initX", "120"] and sets initX to 120.
				String[] string = Tool.split(infos[i], " ");
				for (int j = 0; j < string.length; j++) {
					string[j] = string[j].trim();
				}
				// Blank lines, and lines holding only a key, are skipped.
				if (string.length < 2) {
					continue;
				}
				// Keys are matched case-sensitively. If a key appears more than once, the last
				// occurrence wins.
				if (string[0].equals("item")) {
					defItem = string[1];
				} else if (string[0].equals("enemy")) {
					defEnemy = string[1];
				} else if (string[0].equals("mission")) {
					defMission = string[1];
				} else if (string[0].equals("npc")) {
					defNpc = string[1];
				} else if (string[0].equals("box")) {
					defBox = string[1];
				} else if (string[0].equals("task")) {
					roleTask = string[1];
				} else if (string[0].equals("mapLink")) {
					mapLink = string[1];
				} else if (string[0].equals("roleEmo")) {
					roleEmo = string[1];
				} else if (string[0].equals("map")) {
					initMap = string[1];
				} else if (string[0].equals("initScript")) {
					initScript = string[1];
				} else if (string[0].equals("initX")) {
					// A non-numeric value makes parseInt throw NumberFormatException. That
					// exception is unchecked, so the IOException handler does not catch it, and it
					// leaves the method.
					initX = Integer.parseInt(string[1]);
				} else if (string[0].equals("initY")) {
					initY = Integer.parseInt(string[1]);
				} else if (string[0].equals("boxSpr")) {
					boxSpr = string[1];
				} else if (string[0].equals("debug")) {
					// Only the exact string "true" turns the log, alpha and debug flags on
					// together. Any other value, such as "TRUE" or "1", turns all three off.
					if (string[1].equals("true")) {
						ENABLE_LOG = true;
						ALPHA = true;
						DEBUG_ON = true;
					} else {
						ENABLE_LOG = false;
						ALPHA = false;
						DEBUG_ON = false;
					}
				} else if (string.length >= 2) {
					System.out.println("put attr " + string[0] + " value " + string[1]);
					properties.put(string[0], string[1]);
				}
			}
			din.close();
		} catch (IOException e) {
			// Open and read failures are passed to CatLog. Any lines parsed before the failure
			// have already updated the fields.
			CatLog.printError(e);
		}
	}
	
	public static String getStrProperty(String key) {
		// Returns null when the key was never loaded.
		return (String)properties.get(key);
	}
	
	public static int getIntProperty(String key) {
		// A missing key makes parseInt receive null, which throws NumberFormatException. A
		// non-numeric stored value throws the same exception.
		return Integer.parseInt((String)properties.get(key));
	}
}
