package org.cocos2dx.lua;

/**
 * The game's ids at UC. Placeholders: put the game's own ids here.
 */
public class SDKConstants {
	public static final int cpId = 1;
	public static final int gameId = 2;
	public static final int serverId = 3;
}
