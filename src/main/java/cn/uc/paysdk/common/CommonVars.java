/*
 * Process-wide static values that pay SDK code reads without being passed them.
 */
package cn.uc.paysdk.common;

import android.content.Context;

/**
 * Set by the pay SDK when it starts.
 */
public class CommonVars {
	public static Context context;
	/**
	 * 1 when the SDK is built into a game; log events then carry GAME_ID.
	 */
	public static int INTEGRATION_MODE;
	public static String GAME_ID;
}
