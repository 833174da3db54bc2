package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, which hosts the plug-in and is not rebuilt here. The host sets
 * currentActivity; UnitySendMessage only logs what Unity would receive.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity calls the named method on that object; nothing runs here.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
